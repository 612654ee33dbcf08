/*
 * Shows one web page in a WebView under a title bar, taking the page address and the title from
 * the itemURL and titleName extras. onCreate reads the extras before initView, which puts the
 * title name on the bar. initData then enables JavaScript, keeps link navigation inside the
 * WebView, drives the progress bar and loads the URL. The back key steps back through the WebView
 * history and closes the activity only when there is no history left.
 */
package com.telvolia.android.luhe.activity.index;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.BaseActivity;
import com.telvolia.android.luhe.view.titleview.TitleView;

@SuppressLint("SetJavaScriptEnabled")
public class AboutLuheSecondActivity extends BaseActivity implements
		TitleView.OnCommonTitleClickListener {
	private WebView mWebView;
	private TitleView mTitleView;
	private String itemURL;
	private ProgressBar progressbar;
	private String titleName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_price_query_detail);
		Intent intent = getIntent();
		itemURL = intent.getStringExtra("itemURL");
		titleName = intent.getStringExtra("titleName");
		// 初始化控件实例
		initView();
		// 初始化数据实例
		try {
			// Exceptions from initData are printed and swallowed, leaving the activity open.
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.title_view);
		mTitleView.setTitleName(titleName);
		mTitleView.setTitleLeftImage(R.drawable.titleview_left);
		mTitleView.setTitleClickListener(this);
		mWebView = (WebView) findViewById(R.id.price_query_web_view);
		progressbar = (ProgressBar) findViewById(R.id.myProgressBar);
	}

	// 初始化数据
	private void initData() {
		// 支持javascript
		mWebView.getSettings().setJavaScriptEnabled(true);
		// web端点击打开界面
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps every clicked link inside this
				// WebView instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
		// WebView加载进度条
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar is hidden. Any lower value shows the bar again if it was hidden,
				// so it reappears when the next page starts loading.
				if (newProgress == 100) {
					progressbar.setVisibility(View.GONE);
				} else {
					if (progressbar.getVisibility() == View.GONE)
						progressbar.setVisibility(View.VISIBLE);
					progressbar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		mWebView.loadUrl(itemURL);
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (mWebView.canGoBack()) {
				mWebView.goBack();
				return true;
			} else {
				finish();
			}
		}
		// Other keys, and back with no history after finish, return false to report the event as
		// not handled.
		return false;
	}
}
