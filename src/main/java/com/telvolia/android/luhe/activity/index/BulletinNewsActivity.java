/*
 * Shows one information page in a WebView. The title is picked from the titleid extra, then
 * titleid and parentid are sent to the server. When the result reports "true", the url of the
 * first returned item is loaded with JavaScript enabled, followed links stay in the same view, and
 * a progress bar tracks loading. The back key steps back through web history before closing the
 * screen, while the title's left button closes it at once.
 */
package com.telvolia.android.luhe.activity.index;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.BaseActivity;
import com.telvolia.android.luhe.config.IpConfig;
import com.telvolia.android.luhe.entity.BulletinNews;
import com.telvolia.android.luhe.utils.httpUtils.GetNetworkData;
import com.telvolia.android.luhe.utils.httpUtils.MyRequestCallBack;
import com.telvolia.android.luhe.utils.jsonutils.JointJson;
import com.telvolia.android.luhe.view.OrderRecordListview;
import com.telvolia.android.luhe.view.dialog.LoadingDialog;
import com.telvolia.android.luhe.view.titleview.TitleView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 首页或者首页信息公告界面
 * 
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public class BulletinNewsActivity extends BaseActivity implements
		TitleView.OnCommonTitleClickListener {

	private TitleView title;
	private OrderRecordListview lvBulletinNews;
	private List<BulletinNews> bulletinnews;
	private String mNewsUrl="";
	private PullToRefreshScrollView mScrollView;
	
	private LoadingDialog mLoadingDialog;
	private String mMinId="0";
	private WebView mWebView;
	private int titleid;
	private int parentid;
	private ProgressBar progressbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bulletin_news);
		// Both default to -1 when absent and are sent as strings in this order.
		titleid=getIntent().getIntExtra("titleid", -1);
		parentid=getIntent().getIntExtra("parentid", -1);
		initView();
		setListener();
		GetNews();// 获取资讯内容
		
	}

	private void GetNews() {
		// 设置加载框
		setDialog();
		List<String> listArray = new ArrayList<String>();
		listArray.add(String.valueOf(titleid));
		listArray.add(String.valueOf(parentid));
		final String json = JointJson.getJson(listArray, "13",
				"model.mhealth.service.get.patient.service.get_luheapp_list");
		GetNetworkData.getJsonData(IpConfig.URL, json,
				new MyRequestCallBack(BulletinNewsActivity.this) {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						try {
							JSONObject object = new JSONObject(responseInfo.result);
							JSONObject objResult = object
									.getJSONObject("result");
							String success = objResult.getString("success");
							// Only on "true" is the first itemList entry loaded and the dialog
							// dismissed here.
							if(success.equals("true")){
								JSONObject jsonItemList = objResult
										.getJSONArray("itemList")
										.getJSONObject(0);
								mNewsUrl=jsonItemList.getString("url");
								jsonItemList.getString("secondTitle");
								setData(mNewsUrl);
								mLoadingDialog.dismiss();
							}
						} catch (Exception e) {
							e.printStackTrace(); 
						}
					}
						
					@Override
					public void onFailure(HttpException error, String msg) {
						super.onFailure(error, msg);
						mLoadingDialog.dismiss();
					}
				});
	}
	protected void setData(String newsUrl) {
		
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Returning true after loadUrl keeps followed links inside this WebView instead of passing
		// them to another app.
		mWebView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient(){

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar is hidden. Any lower value shows it again if hidden and sets its
				// progress, so a new navigation brings the bar back.
				if(newProgress==100){
					progressbar.setVisibility(View.GONE);//加载完网页进度条消失
				}else{
					if(progressbar.getVisibility()==View.GONE){
						progressbar.setVisibility(View.VISIBLE);
					}
					progressbar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
			
		});
		
		mWebView.loadUrl(newsUrl);
	}

	private void initView() {
		title = (TitleView) findViewById(R.id.bulletin_news_title);
		title.setTitleLeftImage(R.drawable.titleview_left);
		
		// Ids 1 and 3 to 6 get a title name; any other id, including the -1 default, sets none.
		switch (titleid) {
		case 1:
			title.setTitleName("新闻公告");
			break;
			case 3:
				title.setTitleName("医保服务");
				break;
			case 4:
				title.setTitleName("价目查询");
				break;
			case 5:
				title.setTitleName("就诊须知");
				break;
			case 6:
				title.setTitleName("健康知识");
				break;
			
		default:
			break;
		}
		progressbar = (ProgressBar) findViewById(R.id.myProgressBar);
		mWebView = (WebView) findViewById(R.id.bulletin_web_view);
		
	}

	
	private void setListener() {
		title.setTitleClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * 设置蒙版加载框
	 */
	private void setDialog() {
		// No earlier dialog is dismissed first; each call creates and shows a new one.
		mLoadingDialog = new LoadingDialog(this);
		mLoadingDialog.setText(R.string.xlistview_header_hint_loading);
		mLoadingDialog.setCancelEnable(true);
		mLoadingDialog.show();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键优先在网页内后退
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// Back moves through web history while any remains; at the first page it closes the
			// screen.
			if(mWebView.canGoBack()){
				mWebView.goBack();
				return true;
			}
			finish();
		}
		return false;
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
