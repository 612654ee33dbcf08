/*
 * Loads one shop order by the id passed in the "orderId" extra and shows its header fields and
 * goods list. onCreate binds the views first, then starts the request. The success callback fills
 * the text views through showContent and builds a new adapter over the returned goods. That goods
 * list also replaces the goodsLists field, and tapping a row opens the goods detail screen with
 * that row's goods id, so the click index refers to the list the adapter shows.
 */
package com.telvolia.android.luhe.activity.persion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.BaseActivity;
import com.telvolia.android.luhe.activity.index.GoodsDetailsActivity;
import com.telvolia.android.luhe.adapter.person.GoodsListAdapter;
import com.telvolia.android.luhe.config.IpConfig;
import com.telvolia.android.luhe.entity.GetUserOrderDetail;
import com.telvolia.android.luhe.util.ToastUtil;
import com.telvolia.android.luhe.utils.gsonUtils.GsonUtil;
import com.telvolia.android.luhe.utils.httpUtils.GetNetworkData;
import com.telvolia.android.luhe.utils.httpUtils.MyRequestCallBack;
import com.telvolia.android.luhe.utils.jsonutils.JointJson;
import com.telvolia.android.luhe.view.NoSlidingListview;
import com.telvolia.android.luhe.view.dialog.LoadingDialog;
import com.telvolia.android.luhe.view.titleview.TitleView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsActivity extends BaseActivity implements TitleView.OnCommonTitleClickListener, AdapterView.OnItemClickListener {
    TitleView mTitleView;
    private TextView tvOrderDate;
    private TextView tvDeliveryDate;
    private TextView tvBusinessName;
    private TextView tvPhoneNumber;
    private TextView tvGoodsAmount;
    private TextView tvOrderNumber;
    private TextView tvDeliveryAddress;
    private NoSlidingListview lvGoods;
    private LoadingDialog mLoadingDialog;
    private GoodsListAdapter adapter;
    /**
     * Starts empty and is replaced by the response's goods list. onItemClick indexes into it, so
     * it must stay the same list the adapter was given.
     */
    private List<GetUserOrderDetail.GetUserOrderDetailResult.OrderDetail.GoodsList> goodsLists = new ArrayList<>();
    private String orderId;
    private GetUserOrderDetail.GetUserOrderDetailResult.OrderDetail orderDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        // May be null if the starter left it out; it is passed unchanged into the request list.
        orderId = getIntent().getStringExtra("orderId");
        initView();
        getUserOrderDetail(orderId);
    }

    /**
     * Writes nothing to outState and does not call super, so this override saves none of the
     * activity's view state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    private void initView() {
        mTitleView = (TitleView) findViewById(R.id.activity_about_order_title_view);
        mTitleView.setTitleName("订单详情");
        mTitleView.setTitleLeftImage(R.drawable.titleview_left);
        mTitleView.setTitleClickListener(this);

        tvOrderDate = (TextView) findViewById(R.id.tv_order_date);
        tvDeliveryDate = (TextView) findViewById(R.id.tv_delivery_date);
        tvBusinessName = (TextView) findViewById(R.id.tv_business_name);
        tvPhoneNumber = (TextView) findViewById(R.id.tv_phone_number);
        tvGoodsAmount = (TextView) findViewById(R.id.tv_goods_amount);
        tvOrderNumber = (TextView) findViewById(R.id.tv_order_detail_number);
        tvDeliveryAddress = (TextView) findViewById(R.id.tv_delivery_address);
        lvGoods = (NoSlidingListview) findViewById(R.id.lv_goods);
        lvGoods.setOnItemClickListener(this);
    }

    /**
     * Runs only after a non-null response. The amount gets a ￥ prefix and the order number gets a
     * 订单号： label; the other fields are copied directly.
     */
    protected void showContent(GetUserOrderDetail.GetUserOrderDetailResult.OrderDetail orderDetails) {
        tvBusinessName.setText(orderDetails.getBusinessName());
        tvPhoneNumber.setText(orderDetails.getPhoneNumber());
        tvGoodsAmount.setText("￥" + orderDetails.getOrderAmount());
        tvDeliveryDate.setText(orderDetails.getDeliveryDate());
        tvOrderDate.setText(orderDetails.getOrderDate());
        tvOrderNumber.setText("订单号：" + orderDetails.getOrderNumber());
        tvDeliveryAddress.setText(orderDetails.getAddress());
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
     * 获取用户订单详情
     */
    private void getUserOrderDetail(String orderId) {
        // The outer catch covers building and sending the request; errors in the response are
        // handled inside the callback.
        try {
            //设置Dialog
            setDialog();
            //创建存放参数的数组
            List<String> listArray = new ArrayList<>();
            listArray.add(orderId);
            //传参
            String json = JointJson.getJson(listArray, "13", "model.ehealth.service.order.get_user_order_detail");
            GetNetworkData.getJsonData(IpConfig.URL, json, new MyRequestCallBack(getApplicationContext()) {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    super.onSuccess(responseInfo);
                    // The dialog closes before parsing, so it goes away even when parsing fails.
                    mLoadingDialog.dismiss();
                    try {
                        GetUserOrderDetail getUserOrderDetail = GsonUtil.getEntity(responseInfo.result,
                                GetUserOrderDetail.class);
                        // A null parse result leaves the screen empty with no message. A missing
                        // result or order object throws inside the try and shows the busy-server
                        // toast instead.
                        if (getUserOrderDetail != null) {
                            GetUserOrderDetail.GetUserOrderDetailResult result = getUserOrderDetail.getResult();
                            // getOrderList on the result returns the order header, and
                            // getOrderList on that header returns its goods.
                            orderDetails = result.getOrderList();
                            showContent(orderDetails);
                            goodsLists = orderDetails.getOrderList();
                            setAdapters(goodsLists);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(OrderDetailsActivity.this, "服务器开小差中，请稍后再试");
                    }


                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    super.onFailure(error, msg);
                    mLoadingDialog.dismiss();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置Adapter
     */
    protected void setAdapters(List<GetUserOrderDetail.GetUserOrderDetailResult.OrderDetail.GoodsList> goodsLists) {
        // Each call builds a new adapter and gives it the same list reference that goodsLists
        // holds.
        adapter = new GoodsListAdapter(getApplicationContext(), goodsLists);
        lvGoods.setAdapter(adapter);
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes goodsLists directly, which matches the adapter's rows because both
        // hold the same list.
        Intent intent = new Intent(getApplicationContext(),GoodsDetailsActivity.class);
        intent.putExtra("goodsId",goodsLists.get(position).getGoodsId());
        startActivity(intent);
    }
}
