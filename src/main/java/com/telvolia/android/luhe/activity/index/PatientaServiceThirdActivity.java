/*
 * Shows a single page from IpConfig.SERVICE_URL in a WebView under a title bar whose left button
 * closes the screen. Unlike the other service screens it extends Activity directly rather than
 * BaseActivity.
 */
package com.telvolia.android.luhe.activity.index;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.config.IpConfig;
import com.telvolia.android.luhe.view.titleview.TitleView;

public class PatientaServiceThirdActivity extends Activity implements TitleView.OnCommonTitleClickListener{

	private WebView webView;
	private TitleView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patienta_service_third);
		
		initView();
		
		setTitle();
		
		setListener();
		
		// The page path is fixed, so every visit loads the same document regardless of which row
		// led here; loading happens after initView has looked up the WebView.
		webView.loadUrl(IpConfig.SERVICE_URL + "/medical_service/w0101.html");
		
	}
	
	private void setListener() {
		title.setTitleClickListener(this);
		
	}

	private void initView() {
		webView = (WebView) findViewById(R.id.thirdwebview);
		
		title = (TitleView) findViewById(R.id.service_title3);
	}

	private void setTitle() {
		title.setTitleName("预约挂号须知");      
		title.setTitleLeftImage(R.drawable.titleview_left);
	}

	@Override
	public void onCommonTitleClick(int buttonType) {
		switch (buttonType) {
		case TitleView.COMMON_TITLE_LEFT:
			PatientaServiceThirdActivity.this.finish();
			break;
		}
	}
}
