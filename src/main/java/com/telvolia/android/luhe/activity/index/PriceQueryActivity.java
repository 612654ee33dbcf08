/*
 * Shows a server-supplied price list that loads 20 items per request and pages through them with a
 * cursor. onCreate builds the views, registers listeners, shows the loading dialog and then
 * requests the first page. The network callback passes the response through LoginLogic and parses
 * it into GetPriceQueryList. The first page replaces the list, later pages are appended, and the
 * server's minId is stored for the next request. Pull-down resets the cursor and reloads; pull-up
 * fetches the next page. Tapping an item opens PriceQueryDetailActivity with that item's URL.
 */
package com.telvolia.android.luhe.activity.index;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.BaseActivity;
import com.telvolia.android.luhe.adapter.index.PriceQueryAdapter;
import com.telvolia.android.luhe.config.IpConfig;
import com.telvolia.android.luhe.entity.GetPriceQueryList;
import com.telvolia.android.luhe.entity.GetPriceQueryResult;
import com.telvolia.android.luhe.entity.PriceQueryEntity;
import com.telvolia.android.luhe.util.LoginLogic;
import com.telvolia.android.luhe.utils.gsonUtils.GsonUtil;
import com.telvolia.android.luhe.utils.httpUtils.GetNetworkData;
import com.telvolia.android.luhe.utils.httpUtils.MyRequestCallBack;
import com.telvolia.android.luhe.utils.httpUtils.NetWorkUtil;
import com.telvolia.android.luhe.utils.jsonutils.JointJson;
import com.telvolia.android.luhe.view.OrderRecordListview;
import com.telvolia.android.luhe.view.dialog.LoadingDialog;
import com.telvolia.android.luhe.view.titleview.TitleView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 价目查询页面
 */
public class PriceQueryActivity extends BaseActivity implements TitleView.OnCommonTitleClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView>, AdapterView.OnItemClickListener {

    private TitleView mTitleView;  //标题栏
    private PullToRefreshScrollView mScrollView;  //滑动ScrollView
    private OrderRecordListview lvPriceQuery;  //价目查询列表
    private PriceQueryAdapter adapter;  //适配器
    private List<PriceQueryEntity> list;  //价目查询实体类集合
    /**
     * getUserPriceList and both refresh handlers share this cursor. "0" makes the callback replace
     * the list and any other value makes it append; each successful parse then overwrites it with
     * the server's minId.
     */
    private String minId = "0";  //分页查询的最小ID，"0"表示第一页
    private LoadingDialog mLoadingDialog;  //加载提示框


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_query);
        initView();
        setListeners();
        // setDialog must run before getUserPriceList, because every request path calls
        // mLoadingDialog.dismiss() and the field is still null until setDialog assigns it.
        setDialog();
        getUserPriceList();
    }

    //初始化View
    private void initView() {
        mTitleView = (TitleView) findViewById(R.id.title_view);
        mTitleView.setTitleName("价目查询");
        mTitleView.setTitleLeftImage(R.drawable.titleview_left);
        mTitleView.setTitleClickListener(this);

        mScrollView= (PullToRefreshScrollView) findViewById(R.id.price_query_scroll_view);
        lvPriceQuery= (OrderRecordListview) findViewById(R.id.lv_price_query);
    }

    //设置监听器
    private void setListeners(){
        lvPriceQuery.setOnItemClickListener(this);
        mScrollView.setOnRefreshListener(this);
    }

    //获取价目列表
    private void getUserPriceList(){
        //判断网络是否可用
        if (!NetWorkUtil.getNetWorkInfo(getApplicationContext())){
            // Without a network no request is sent, so the list and minId stay as they were and
            // only the dialog is hidden.
            mLoadingDialog.dismiss();
        }else {
            // The parameters are the page size followed by the cursor, so the first call sends
            // ["20", "0"].
            List<String > listArray=new ArrayList<String>();
            listArray.add("20");
            listArray.add(minId);

            // JointJson builds the request body from the parameters together with the "13"
            // argument and the service name, which are passed as given.
            String json= JointJson.getJson(listArray,"13", "model.mhealth.service.get.patient.service.price_check_list");
            GetNetworkData.getJsonData(IpConfig.URL, json, new MyRequestCallBack(getApplicationContext()){
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    super.onSuccess(responseInfo);
                    String response = responseInfo.result;
                    // LoginLogic.isLogin receives the response, the URL, the request JSON, this
                    // callback and the activity. Parsing happens only when it returns true;
                    // otherwise the callback does nothing further.
                    boolean login = LoginLogic.isLogin(response, IpConfig.URL, json, this,PriceQueryActivity.this);
                    try{
                        if (login){
                            GetPriceQueryList getPriceQueryList= GsonUtil.getEntity(responseInfo.result, GetPriceQueryList.class);
                            GetPriceQueryResult result=getPriceQueryList.getResult();
                            // When the result is missing or its success field is "false", the
                            // refresh is ended and the dialog hidden, and the current list and
                            // minId are kept.
                            if (result==null||"false".equals(result.getSuccess())){
                                mScrollView.onRefreshComplete();
                                mLoadingDialog.dismiss();
                            }else {
                                // A non-zero cursor means this is a pull-up page, so its items are
                                // added to the end of the existing list. For example, 20 items
                                // shown plus 20 returned gives 40 rows.
                                if (!"0".equals(minId)){
                                    List<PriceQueryEntity> moreList = result.getItemList();
                                    for (int i = 0; i < moreList.size(); i++) {
                                        list.add(moreList.get(i));
                                    }
                                    setAdapter();
                                }else {
                                    // For the first page or a pull-down, the server's item list
                                    // replaces whatever was shown before.
                                    list=result.getItemList();
                                    setAdapter();
                                }
                                // The cursor advances after either branch, so the next pull-up
                                // continues from where this page ended.
                                minId=result.getMinId();
                            }
                        }
                    }catch (Exception e){
                       // Any exception while parsing or merging is logged and the dialog is
                       // hidden.
                       e.printStackTrace();
                       mLoadingDialog.dismiss();
                    }

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // On an HTTP failure the pull indicator and the dialog are cleared before the
                    // base callback handles the error.
                    mScrollView.onRefreshComplete();
                    mLoadingDialog.dismiss();
                    super.onFailure(error, msg);
                }
            });
        }
    }


    //设置适配器
    private void setAdapter(){
        // A new adapter is built over the whole list each time. This method is where a successful
        // load ends the refresh and hides the dialog.
        adapter=new PriceQueryAdapter(list,this);
        lvPriceQuery.setAdapter(adapter);
        mScrollView.onRefreshComplete();
        mLoadingDialog.dismiss();
    }

    //条目点击监听
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //跳转至价目查询详情
        Intent intent=new Intent(this,PriceQueryDetailActivity.class);
        // position indexes list directly, so list must be the same data the adapter was built on.
        // The detail screen reads the "itemURL" and "titleName" extras.
        intent.putExtra("itemURL",list.get(position).getItemURL());
        intent.putExtra("titleName","价目详情");
        startActivity(intent);
    }

    //ScrollView下拉刷新监听
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Resetting the cursor makes the callback replace the list rather than append to it.
        minId="0";
        getUserPriceList();
        // The request is asynchronous, so this releases the pull indicator right away; the
        // callback calls onRefreshComplete again once data arrives.
        mScrollView.onRefreshComplete();
    }
    //ScrollView上拉加载监听
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // The cursor stored by the last response is reused here, so the returned items are
        // appended.
        getUserPriceList();
        mScrollView.onRefreshComplete();
    }

    //设置加载框
    private void setDialog(){
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setText(R.string.xlistview_header_hint_loading);
        mLoadingDialog.setCancelEnable(true);
        // The dialog is shown immediately so that it covers the first load started in onCreate.
        mLoadingDialog.show();
    }

    //标题栏监听
    @Override
    public void onCommonTitleClick(int buttonType) {
        // Only the left title button is handled, and it closes the screen.
        switch (buttonType) {
            case TitleView.COMMON_TITLE_LEFT:
                finish();
                break;
        }
    }
}
