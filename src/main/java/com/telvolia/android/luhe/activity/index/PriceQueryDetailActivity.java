/*
 * Shows a web page whose URL and title arrive as intent extras, with a loading dialog during each
 * page load. The extras are read before initView because the title bar uses titleName. setDialog
 * runs before initData because the WebViewClient callbacks use the dialog. The back key steps back
 * through the WebView history and closes the activity once it is on the starting URL or has no
 * history left.
 */
package com.telvolia.android.luhe.activity.index;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.view.dialog.LoadingDialog;
import com.telvolia.android.luhe.view.titleview.TitleView;

public class PriceQueryDetailActivity extends Activity implements TitleView.OnCommonTitleClickListener {

    private TitleView mTitleView;  //标题栏
    /**
     * onKeyDown compares against this field to tell whether the WebView is still on the page it
     * was opened with.
     */
    private String itemURL;  //详情URL
    private String titleName;  //标题
    private WebView mWebView;  //网页加载
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_query_detail);

        Intent intent=getIntent();
        // Both extras must be read before initView, which sets the title from titleName.
        itemURL = intent.getStringExtra("itemURL");
        titleName= intent.getStringExtra("titleName");

        initView();
        // The dialog has to exist before initData installs the client whose callbacks show and
        // dismiss it.
        setDialog();
        initData();
    }

    //初始化控件
    private void initView(){
        mTitleView = (TitleView) findViewById(R.id.title_view);
        mTitleView.setTitleName(titleName);
        mTitleView.setTitleLeftImage(R.drawable.titleview_left);
        mTitleView.setTitleClickListener(this);

        mWebView= (WebView) findViewById(R.id.price_query_web_view);
    }

    //加载数据
    private void  initData(){
        // This reads the same "itemURL" extra that is stored in the field.
        mWebView.loadUrl(getIntent().getStringExtra("itemURL"));
        // Each page load, including pages reached through links, shows the dialog when it starts
        // and dismisses it when it finishes.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                //页面开始加载时显示加载框
                mLoadingDialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                //页面加载完毕时关闭加载框
                mLoadingDialog.dismiss();
            }


        });

    }

    //设置加载动画
    private void setDialog() {
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setText(R.string.xlistview_header_hint_loading);
        // The dialog is only configured here; the first onPageStarted is what shows it.
        mLoadingDialog.setCancelEnable(true);
    }

    @Override
    public void onCommonTitleClick(int buttonType) {
        // Only the left title button is handled, and it closes the page.
        switch (buttonType) {
            case TitleView.COMMON_TITLE_LEFT:
                finish();
                break;
        }
    }

    //设置返回键WebView返回上一级
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击返回键WebView返回上一级，回到初始页面时关闭页面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //itemURL不为空时才比较当前页面,否则执行else里面的方法
            if (itemURL != null && !itemURL.isEmpty()) {
                //如果此时的URL不是网页第一次加载进来的URL的时候就返回上一级
                if (!itemURL.equals(mWebView.getUrl()) && mWebView.canGoBack()) {
                    // Away from the start URL (or before the first page reports one), with history
                    // to go back to, the back key goes back a page and is consumed.
                    mWebView.goBack();
                    return true;
                } else { //如果此时是网页第一次加载进来的URL的时候就销毁活动
                    // On the start URL, or with no history, the activity closes and the key falls
                    // through to return false.
                    finish();
                }
            } else {
                // With no start URL to compare against, the back key simply closes the activity.
                finish();
            }
        }
        // Keys other than back, and the branches that call finish, return false so the system
        // still processes the event.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from staying on screen if the activity is destroyed
        // while a page is still loading.
        mLoadingDialog.dismiss();
    }


}
