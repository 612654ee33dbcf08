/*
 * Shows the "other settings" screen. onCreate inflates the layout and then initView sets up the
 * title bar, registering this activity as its click listener. Tapping the left title button closes
 * the screen.
 */
package com.telvolia.android.luhe.activity.persion;

import android.os.Bundle;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.BaseActivity;
import com.telvolia.android.luhe.view.titleview.TitleView;

public class ElseSetUpActivity extends BaseActivity implements TitleView.OnCommonTitleClickListener {

	TitleView mTitleView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_else_set_up);
		initView();
	}
	
	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.title_view);
		mTitleView.setTitleName("其他设置");
		mTitleView.setTitleLeftImage(R.drawable.titleview_left);
		mTitleView.setTitleClickListener(this);
	}

	@Override
	public void onCommonTitleClick(int buttonType) {
		switch (buttonType) {
		case TitleView.COMMON_TITLE_LEFT:
			finish();
			break;
		// Any other title button type is ignored and the screen stays open.
		default:
			break;
		}
	}

}
