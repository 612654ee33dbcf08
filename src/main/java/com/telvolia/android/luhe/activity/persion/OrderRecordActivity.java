/*
 * Shows the user's order history in a pull-to-refresh scroll view and pages through it with a
 * cursor. The first request sends "0". Each successful response stores the server's minId, which a
 * pull-up sends back to get the next page, while a pull-down clears minId and starts again from
 * "0". Whether minId is null when a response arrives decides if it replaces the list with a new
 * adapter or is appended with the adapter notified. Tapping an order opens the order details
 * screen with that order's number.
 */
package com.telvolia.android.luhe.activity.persion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.BaseActivity;
import com.telvolia.android.luhe.adapter.person.OrderRecordParentAdapter;
import com.telvolia.android.luhe.config.IpConfig;
import com.telvolia.android.luhe.entity.GetUserOrdersList;
import com.telvolia.android.luhe.util.ToastUtil;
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

public class OrderRecordActivity extends BaseActivity implements TitleView.OnCommonTitleClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView>, AdapterView.OnItemClickListener {
    /**
     * Cursor sent for the first page, both on open and on pull-down.
     */
    private static final String DEFAULT_MIN_ID = "0";
    private PullToRefreshScrollView mScrollView;
    TitleView mTitleView;
    private OrderRecordListview lvOrderRecord;
    private LoadingDialog mLoadingDialog;
    private OrderRecordParentAdapter adapter;
    private List<GetUserOrdersList.GetUserOrdersListResult.OrdersList> orderList = new
            ArrayList<>();
    /**
     * null means the next response starts a fresh list; any other value means it is appended. Each
     * successful response sets it, and a pull-down resets it.
     */
    private String minId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_record);
        initView();
        // getUserOrderList creates the loading dialog here, so mLoadingDialog is set before any
        // refresh or back press can dismiss it.
        getUserOrderList(DEFAULT_MIN_ID);
        setListeners();
    }


    /**
     * Writes nothing to outState and does not call super, so this override saves none of the
     * activity's view state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    private void setListeners() {
        lvOrderRecord.setOnItemClickListener(this);
        mScrollView.setOnRefreshListener(this);
    }

    private void initView() {
        mScrollView = (PullToRefreshScrollView) findViewById(R.id.order_scroll_view);
        mTitleView = (TitleView) findViewById(R.id.activity_order_record_title_view);
        mTitleView.setTitleName("订单记录");
        mTitleView.setTitleLeftImage(R.drawable.titleview_left);
        mTitleView.setTitleClickListener(this);
        lvOrderRecord = (OrderRecordListview) findViewById(R.id.lv_order_record);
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

    /**
     * 打开Dialog
     */
    private void setDialog() {
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setText(R.string.xlistview_header_hint_loading);
        mLoadingDialog.setCancelEnable(true);
        mLoadingDialog.show();
    }

    /**
     * 获取用户订单列表
     */
    private void getUserOrderList(String minid) {
        try {
            //设置Dialog
            setDialog();
            //创建存放参数的数组
            List<String> listArray = new ArrayList<>();
            listArray.add(minid);
            //传参
            String json = JointJson.getJson(listArray, "13", "model.ehealth.service.order.get_user_orders");
            GetNetworkData.getJsonData(IpConfig.URL, json, new MyRequestCallBack(getApplicationContext()) {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    super.onSuccess(responseInfo);
                    try {
                        // Both the pull indicator and the dialog close before parsing, so a failed
                        // parse never leaves them showing.
                        dismissRefreshDialog();
                        GetUserOrdersList getUserOrdersList = GsonUtil.getEntity(responseInfo.result,
                                GetUserOrdersList.class);
                        // A null parse result makes this call throw, and the catch only prints it,
                        // so the list stays as it was.
                        GetUserOrdersList.GetUserOrdersListResult result = getUserOrdersList.getResult();
                        // A response counts unless success is exactly "false"; a null success
                        // value throws and is caught like a parse error.
                        if (result != null && !result.getSuccess().equals("false")) {
                            // After a pull-down resets minId, the new page replaces orderList and
                            // a new adapter is built. After a pull-up with minId set, the page is
                            // added to the existing list and the current adapter is refreshed.
                            if (minId==null) {
                                orderList = result.getOrderList();
                                setAdapter();
                            } else {
                                orderList.addAll(result.getOrderList());
                                adapter.notifyDataSetChanged();
                            }
                            // The cursor moves forward only on success, so after a failed pull-up
                            // the next pull-up asks for the same page.
                            minId = result.getMinId();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    super.onFailure(error, msg);
                    // 关闭刷新
                    dismissRefreshDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置Adapter
     */
    protected void setAdapter() {
        // The adapter gets the orderList reference, so later addAll calls show up through
        // notifyDataSetChanged.
        adapter = new OrderRecordParentAdapter(getApplicationContext(), orderList);
        lvOrderRecord.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getApplicationContext(), OrderDetailsActivity.class);
        // The order number goes out under the key "orderId", which OrderDetailsActivity reads and
        // sends as its only request parameter.
        intent.putExtra("orderId", orderList.get(position).getOrderNumber());
        startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Without a network the pull indicator closes at once and no request is made, so minId
        // stays unchanged.
        if (!NetWorkUtil.getNetWorkInfo(this)) {
            mScrollView.onRefreshComplete();
            ToastUtil.showShortToast(this, "无网络连接");
            return;
        } else {
            // minId is cleared before the request so that its response replaces the list instead
            // of being appended.
            minId = null;
            getUserOrderList(DEFAULT_MIN_ID);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        if (!NetWorkUtil.getNetWorkInfo(this)) {
            mScrollView.onRefreshComplete();
            ToastUtil.showShortToast(this, "无网络连接");
            return;
        } else{
            // Before any successful load minId is still null, so this sends null and the response
            // is treated as a fresh list.
            getUserOrderList(minId);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closes the dialog and pull indicator as the screen is left, in case a request is still
        // pending.
        dismissRefreshDialog();
    }

    /**
     * Closes both the pull indicator and the loading dialog.
     */
    private void dismissRefreshDialog() {
        // mLoadingDialog is set by the first request in onCreate, so it already holds a dialog by
        // the time any callback or back press calls this.
        mScrollView.onRefreshComplete();
        mLoadingDialog.dismiss();
    }
}
