/*
 * Settings screen: the back button closes it and the about-us row opens AboutUsActivity.
 */
package com.telvolia.android.luhe.activity.persion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.BaseActivity;
import com.telvolia.android.luhe.view.titleview.TitleView;

public class SetupActivity extends BaseActivity implements TitleView.OnCommonTitleClickListener,
        View.OnClickListener {

    TitleView mTitleView;
    private RelativeLayout rlAboutUs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_up);
        initView();
        setOnClickListener();
    }

    private void setOnClickListener() {
        rlAboutUs.setOnClickListener(this);
    }

    private void initView() {
        mTitleView = (TitleView) findViewById(R.id.title_view);
        mTitleView.setTitleName("设置");
        mTitleView.setTitleLeftImage(R.drawable.titleview_left);
        // The activity is itself the title's click listener, so onCommonTitleClick below gets the
        // title's button events.
        mTitleView.setTitleClickListener(this);

        rlAboutUs = (RelativeLayout) findViewById(R.id.rl_about_us);
    }

    @Override
    public void onCommonTitleClick(int buttonType) {
        switch (buttonType) {
            case TitleView.COMMON_TITLE_LEFT:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_about_us:
                justActivity(AboutUsActivity.class);
                break;
        }
    }

    /**
     * Starts the given class with a plain intent built from the application context; here it only
     * ever receives AboutUsActivity.
     */
    private void justActivity(Class<?> cls) {
        Intent intent = new Intent(getApplicationContext(), cls);
        startActivity(intent);
    }

}
