/*
 * Shows an about screen: the title bar's left button closes the activity, and an image view loads
 * a QR picture from a path under IpConfig.WEB_URL. The BitmapUtils loader is configured in
 * onCreate before initView runs, because initView starts the image display at once and relies on
 * the placeholder images already being set.
 */
package com.telvolia.android.luhe.activity.persion;

import android.os.Bundle;
import android.widget.ImageView;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.BaseActivity;
import com.telvolia.android.luhe.config.IpConfig;
import com.telvolia.android.luhe.view.titleview.TitleView;
import com.lidroid.xutils.BitmapUtils;

public class AboutUsActivity extends BaseActivity implements TitleView.OnCommonTitleClickListener{
	TitleView mTitleView;
	private ImageView ivTwoCode;
	private BitmapUtils util;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		
		util = new BitmapUtils(this);  
		  util.configDefaultLoadFailedImage(R.drawable.qr_default);  
		  util.configDefaultLoadingImage(R.drawable.qr_default);  
	      // With both the disk cache and the memory cache off, each time the screen opens it
	      // downloads the image again instead of reusing an earlier copy.
	      util.configDiskCacheEnabled(false);// 关闭文件缓存  
	      util.configMemoryCacheEnabled(false);// 关闭内存缓存  
	        initView();
	  
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.title_view);
		mTitleView.setTitleName("关于我们");
		mTitleView.setTitleLeftImage(R.drawable.titleview_left);
		mTitleView.setTitleClickListener(this);
		
		ivTwoCode = (ImageView) findViewById(R.id.icon_two_code);
		util.display(ivTwoCode, IpConfig.WEB_URL + "/qr/android.png");
	}

	@Override
	public void onCommonTitleClick(int buttonType) {
		switch (buttonType) {
		case TitleView.COMMON_TITLE_LEFT:
			finish();
			break;

		default:
			break;
		}
	}
	

}
