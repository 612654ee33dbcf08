/*
 * Guide page with a skip button: tapping the image starts HomePageActivity and finishes the host
 * activity, so Back does not lead back to the guide.
 */
package com.telvolia.android.luhe.fragment.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.index.HomePageActivity;

/**
 * 引导页第一张图片，带有跳过按钮
 *
 */
public class FragmentGuideOne extends Fragment {

    private ImageView ivJump;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_guide_one, container, false);
        ivJump = (ImageView)view.findViewById(R.id.iv_guide_jump);

        // The listener is set on every new view, because onCreateView inflates a fresh layout each
        // time.
        ivJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HomePageActivity.class);
                startActivity(intent);
                getActivity().finish();

            }
        });
        return view;
    }

}
