/*
 * Full-screen splash screen: initData reads the first-start flag through SPBiz and posts one
 * message to mHandler 2000 ms later. The handler then opens the guide page on a first start, or
 * the home page otherwise, through jumpActivity and closes this screen. onDestroy drops a message
 * that is still pending.
 */
package com.telvolia.android.luhe.activity.persion;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.BaseActivity;
import com.telvolia.android.luhe.activity.index.GuideActivity;
import com.telvolia.android.luhe.activity.index.HomePageActivity;
import com.telvolia.android.luhe.biz.spbiz.SPBiz;

/**
 * 启动页
 * 
 */
public class StartActivity extends BaseActivity {

	private static final int MSG_GOTO_MAIN = 1;

	private static final int MSG_GOTO_GUIDE = 2;

	/**
	 * Built without a looper argument, so it is bound to the creating thread's looper and its
	 * messages run on the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case MSG_GOTO_MAIN:
				jumpActivity(HomePageActivity.class);
				break;
			case MSG_GOTO_GUIDE:
				jumpActivity(GuideActivity.class);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 初始化
	 * 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 设置全屏
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		// 去掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_page);
		initData();
	}

	private void initData() {
		// 通过SP判断是否第一次启动应用
		boolean isFirstStart = SPBiz.isFirstStartApp(this);
		// The flag is cleared at once rather than at the jump, so leaving within the two seconds
		// still makes the next launch go straight to the home page.
		if (isFirstStart) {
			// 更改第一次启动,延迟2秒跳转到指导页
			SPBiz.updateFirstStartApp(this);
			mHandler.sendEmptyMessageDelayed(MSG_GOTO_GUIDE, 2000);
		} else {
			// 否则,跳转到主页
			mHandler.sendEmptyMessageDelayed(MSG_GOTO_MAIN, 2000);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Left with back before the jump: the pending jump goes with the page.
		mHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * 跳转到指定界面并关闭启动页
	 * 
	 * @param clazz
	 *            目标界面
	 */
	public void jumpActivity(Class<?> clazz) {
		Intent intent = new Intent(this, clazz);
		startActivity(intent);
		// Finishing removes the splash from the back stack, so pressing back on the target does
		// not return here.
		finish();
	}

}
