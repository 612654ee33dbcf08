/*
 * Guide page whose examination text acts as the exit: tapping it starts HomePageActivity and
 * finishes the host activity, which closes the guide.
 */
package com.telvolia.android.luhe.fragment.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.index.HomePageActivity;

/**
 * 引导页第二张图片,带有就诊服务说明
 *
 */
public class FragmentGuideTwo extends Fragment {

    private  TextView mExamination;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_guide_two, container, false);
        mExamination=(TextView)view.findViewById(R.id.tv_examination);
        mExamination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HomePageActivity.class);
                startActivity(intent);
                // Finishing the host after starting the home page takes the guide off the back
                // stack.
                getActivity().finish();
            }
        });

        return view;
    }

}
