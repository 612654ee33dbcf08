/*
 * Shows the order for confirmation before it is submitted. On creation it builds two lists in the
 * same order from the launching intent: one for display rows and one of id and count pairs. The
 * order is either a single product bought directly with count 1 or the entries passed from the
 * cart, and the server is then asked for the total price. A receiver for the action
 * affirm.order.goods.count replaces one entry's count and prices the order again; for cart orders
 * it also saves the new count to the cart. The user may replace the phone number through an input
 * overlay, and must pick a delivery address from another screen before submit sends the order.
 */
package com.telvolia.android.luhe.activity.index;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvolia.android.luhe.MyApplication;
import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.BaseActivity;
import com.telvolia.android.luhe.adapter.index.AffirmOrderAdapter;
import com.telvolia.android.luhe.biz.spbiz.SPBiz;
import com.telvolia.android.luhe.config.IpConfig;
import com.telvolia.android.luhe.entity.BaseOutPutResult;
import com.telvolia.android.luhe.entity.GetGoodsDetailsEntity;
import com.telvolia.android.luhe.entity.GetOrderPriceEntity;
import com.telvolia.android.luhe.entity.GoodsIdCountEntity;
import com.telvolia.android.luhe.entity.ShoppingCartEntity;
import com.telvolia.android.luhe.entity.ShoppingCountEntity;
import com.telvolia.android.luhe.entity.ShoppingCountResult;
import com.telvolia.android.luhe.util.LoginLogic;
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

/**
 * 确认订单界面
 *
 */
public class AffirmOrderActivity extends BaseActivity implements TitleView.OnCommonTitleClickListener, View.OnClickListener{

	private TitleView mTitleView;
	
	private TextView allPrice,tvAffirmOrder;// 总价以及 提交订单
	
	private TextView tvAffirmOrderPhone;//手机号码
	
	private TextView tvAffirmAddress;//配送地址
	
	/**
	 * Supplies the stored user data whose username prefills the order phone field.
	 */
	SPBiz spBiz = new SPBiz();
	
	/**
	 * Needs exactly 11 digits: a 1, then a digit from 3 to 9, then nine more digits. A string
	 * starting "13" with nine more digits matches; one starting "12", or one of 10 digits, does
	 * not.
	 */
	String telRegex = "[1][3-9]\\d{9}";
	
	private NoSlidingListview listview;
	
	/**
	 * Display rows, kept in the same order as gooList so that one list position indexes both.
	 */
	private List<ShoppingCartEntity> listCart;
	
	private AffirmOrderAdapter adapter;
	
	private LoadingDialog  mLoadingDialog; // 蒙版
	
	private RelativeLayout rlInputPhone,rlAffirmOrderPhone;
	
	private TextView tvSure,tvCancel;
	
	private EditText etPhoneNumber;
	
	private AffirmReceiver receiver;
	
	/**
	 * Goods id and count pairs sent for pricing and order creation. The receiver replaces entries
	 * by list position, so this list's order must match listCart.
	 */
	private List<GoodsIdCountEntity> gooList = new ArrayList<GoodsIdCountEntity>();
	
	/**
	 * Set only for a direct purchase; when it is null the order counts as a cart order, here and
	 * in the receiver.
	 */
	private GetGoodsDetailsEntity.GoodsDetailsResult.GoodsDetails goodsDetails;

	/**
	 * Sent as the string "true" or "false" with the order.
	 */
	private boolean fromCart;//是否从购物车下单

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_affirm_order);
		
		// Registered here and unregistered in onDestroy, so the two calls must stay paired; only
		// senders holding MyApplication.BROADCAST_PERMISSION reach it.
		receiver = new AffirmReceiver();
	
		IntentFilter filter = new IntentFilter();
		filter.addAction("affirm.order.goods.count");
		registerReceiver(receiver, filter, MyApplication.BROADCAST_PERMISSION, null);
		
		// Views must be looked up before getGoodsIdCount sets the adapter on listview and before
		// setLiseners attaches the handlers.
		initView();
		getGoodsIdCount();
		setLiseners();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
	}
	
	/**
	 * 设置蒙版加载框
	 */
	private void setDialog() {
		// Closes any dialog still showing, so that a second request, such as re-pricing from the
		// receiver, does not leave an earlier dialog on screen. Callbacks dismiss whichever dialog
		// the field holds when they run.
		if (mLoadingDialog != null) mLoadingDialog.dismiss(); // 先关掉上一个
		mLoadingDialog = new LoadingDialog(this);
		mLoadingDialog.setText(R.string.xlistview_header_hint_loading);
		mLoadingDialog.setCancelEnable(true);
		mLoadingDialog.show();
		
	}
	
	//获取购物车id和数量
	private void getGoodsIdCount() {
		try {	
			goodsDetails = (GetGoodsDetailsEntity.GoodsDetailsResult.GoodsDetails)getIntent().getSerializableExtra("goodsDetails");
			listCart = (List<ShoppingCartEntity>)getIntent().getSerializableExtra("idConut");
			
			// A goods detail extra wins over the cart extra: the order becomes that one product
			// with count 1, and a new one-row list replaces any cart list.
			if(goodsDetails != null) { //直接购买
				fromCart = false;
				listCart = new ArrayList<ShoppingCartEntity>();
				
				GoodsIdCountEntity gIdCountEntity = new GoodsIdCountEntity();
				gIdCountEntity.setGoodsId(goodsDetails.getGoodsId());
				gIdCountEntity.setCount(1);
				gooList.add(gIdCountEntity);
				
				ShoppingCartEntity sEntity = new ShoppingCartEntity();
				sEntity.setGoodsId(goodsDetails.getGoodsId());
				// With an empty gallery the row gets no image.
				if(goodsDetails.getGoodsGalleryList().size() != 0) {
					sEntity.setGoodsImage(goodsDetails.getGoodsGalleryList().get(0).getImgUrl());
				}
				sEntity.setGoodsName(goodsDetails.getGoodsName());
				sEntity.setGoodsPrice(goodsDetails.getGoodsPrice());
				sEntity.setGoodsNumber(1);
				
				listCart.add(sEntity);
				
			}else {
				// With neither extra the method stops here, so no adapter is set and no price is
				// requested.
				if(listCart == null) {
					return;
				}
				fromCart = true;
				// Copies each cart row's id and quantity; e.g. rows (id 7, 3 pieces) and (id 9, 1
				// piece) give gooList [(7,3),(9,1)].
				for(int i=0;i<listCart.size();i++) { //条目商品id存入
					GoodsIdCountEntity gIdCountEntity = new GoodsIdCountEntity();
					gIdCountEntity.setGoodsId(listCart.get(i).getGoodsId());
					gIdCountEntity.setCount(listCart.get(i).getGoodsNumber());
					gooList.add(gIdCountEntity);
				}
			}

			// Both paths reach this point, so the list and the first price request use the rows
			// built above.
			adapter = new AffirmOrderAdapter(listCart, this, R.layout.item_affirm_order);
			listview.setAdapter(adapter);
			
			GetOrderPrice(); //计算订单总价
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
	
	private void setLiseners() {
		mTitleView.setTitleClickListener(this);
		
		tvAffirmOrder.setOnClickListener(this);
		tvAffirmOrderPhone.setOnClickListener(this);
		tvSure.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
		rlAffirmOrderPhone.setOnClickListener(this);
		rlInputPhone.setOnClickListener(this);
		etPhoneNumber.setOnClickListener(this);
		tvAffirmAddress.setOnClickListener(this);
	}
	
	private void initView() {
		mTitleView = (TitleView)findViewById(R.id.title_view);
		mTitleView.setTitleName("确认订单");
		mTitleView.setTitleLeftImage(R.drawable.titleview_left);
		
		allPrice = (TextView)findViewById(R.id.tv_order_price);
		tvAffirmOrder = (TextView)findViewById(R.id.tv_affirm_order);
		
		
		tvAffirmOrderPhone = (TextView)findViewById(R.id.tv_affirm_order_phone);
		
		// The phone field starts as the stored username; the input overlay can replace it.
		tvAffirmOrderPhone.setText(spBiz.getUserMessage().getUsername());
		
		listview = (NoSlidingListview)findViewById(R.id.lv_order_goods);
		
		mTitleView.setTitleLeftImage(R.drawable.titleview_left);
		
		rlInputPhone = (RelativeLayout)findViewById(R.id.rl_input_order_phone);
		rlAffirmOrderPhone = (RelativeLayout)findViewById(R.id.rl_affirm_order_phone);
		
		tvSure  = (TextView)findViewById(R.id.tv_input_phone_sure);
		tvCancel = (TextView)findViewById(R.id.tv_input_phone_cancel);
		
		etPhoneNumber = (EditText)findViewById(R.id.et_input_number);
		
		tvAffirmAddress = (TextView)findViewById(R.id.tv_affirm_order_address);//配送地址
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

	private void CreateOrder() {
		try {
			setDialog();
			List<String> listArray = new ArrayList<String>();
			String address = JointJson.gbEncoding(strAddress);

			
			// Order parameters go in this order: the phone as shown, the cart flag, then the
			// chosen address after gbEncoding.
			listArray.add(tvAffirmOrderPhone.getText().toString().trim());
			listArray.add(String.valueOf(fromCart));//是否从购物车下单
			listArray.add(address);//配送地址
			
			final String json = JointJson.getJointOrderJson(listArray,gooList, "1","model.ehealth.service.order.create_order");
			
			GetNetworkData.getJsonData(IpConfig.URL, json, new MyRequestCallBack(this) {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					super.onSuccess(responseInfo);
					mLoadingDialog.dismiss();
					String s = responseInfo.result;
					// The order result is parsed only when LoginLogic.isLogin accepts the
					// response; otherwise a not-logged-in toast is shown.
					if(LoginLogic.isLogin(s, IpConfig.URL, json,this, getApplicationContext())) {
						BaseOutPutResult result = GsonUtil.getEntity(s, BaseOutPutResult.class);
						BaseOutPutResult.BaseOutPut baseOutPut = result.getResult();
						
						// On success the confirmation screen replaces this one; any other value
						// shows an order-failed toast and keeps the user here.
						if(baseOutPut.getSuccess().equals("true")) {
							Intent intent = new Intent(getApplicationContext(),OrderSuccessActivity.class);
							startActivity(intent);
							finish();
							
						}else {
							ToastUtil.show(getApplicationContext(), "下单失败");
						}
					}else {
						ToastUtil.show(getApplicationContext(), "未登录账号！");
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					mLoadingDialog.dismiss();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//计算订单总价
	private void GetOrderPrice() {
		try {
			setDialog();
			// Pricing sends only gooList with no extra parameters, so the price reflects the
			// counts as the receiver last set them.
			final String json = JointJson.getJointOrderJson(null, gooList,"1", "model.ehealth.service.order.calculate_order_price");
			
			GetNetworkData.getJsonData(IpConfig.URL, json, new MyRequestCallBack(this) {
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					super.onSuccess(responseInfo);
					mLoadingDialog.dismiss();
					GetOrderPriceEntity entity = GsonUtil.getEntity(responseInfo.result, GetOrderPriceEntity.class);
					GetOrderPriceEntity.GetOrderPriceResult result = entity.getResult();
					
					// Any value other than "false" counts as success, and the returned price is
					// shown after a yuan sign.
					if(result.getSuccess().equals("false")) {
						ToastUtil.show(getApplicationContext(), "价格计算失败！");
					}else {
						allPrice.setText("￥"+result.getOrderprice());
					}
				}
				
				@Override
				public void onFailure(HttpException error, String msg) {
					mLoadingDialog.dismiss();
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
	//修改商品数量
	public void sendCountHttp(int count, int goodsId) {
		try {
			List<String> listArray = new ArrayList<String>();
			listArray.add(String.valueOf(goodsId));
			listArray.add(String.valueOf(count));
			final String json = JointJson.getJson(listArray, "13","model.ehealth.service.shoppingcart.info.update_goods_count");
			
			GetNetworkData.getJsonData(IpConfig.URL, json, new MyRequestCallBack(this) {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					super.onSuccess(responseInfo);
					String s = responseInfo.result;
					if(LoginLogic.isLogin(s, IpConfig.URL, json,this, AffirmOrderActivity.this)) {
						ShoppingCountEntity shoppingCount = GsonUtil.getEntity(s, ShoppingCountEntity.class);
						ShoppingCountResult result = shoppingCount.getResult();
						
						if(result.getSuccess().equals("false")) {
							ToastUtil.show(getApplicationContext(), result.getMessage());
						}
					}
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		
		// Read on every click, though only the confirm button uses it.
		String phoneNumber = etPhoneNumber.getText().toString().trim();
		
		switch (v.getId()) {
		// Both the phone row and the phone text open the overlay with an empty field; only the row
		// click also makes the cursor visible.
		case R.id.rl_affirm_order_phone://调出父类输入框
			etPhoneNumber.setCursorVisible(true);
			etPhoneNumber.setText("");
			rlInputPhone.setVisibility(View.VISIBLE);
			
			break;
			
		case R.id.tv_affirm_order_phone: //调出父类输入框
			etPhoneNumber.setText("");
			rlInputPhone.setVisibility(View.VISIBLE);
			break;
			
		case R.id.tv_affirm_order_address: //选择配送地址
			Intent intent = new Intent(getApplicationContext(),DeliveryAddressActivity.class);
			// Request code 100 is not checked when the result comes back; any RESULT_OK supplies
			// the address.
			startActivityForResult(intent, 100);
			break;
			
		case R.id.tv_affirm_order://提交订单
			
			// Submission needs a non-empty address set by onActivityResult; the phone is not
			// checked again here.
			if(!TextUtils.isEmpty(strAddress)) {
				CreateOrder();
			}else {
				ToastUtil.showShortToast(this, "请填写配送地址");
			}
			
			break;
			
		case R.id.et_input_number:
			etPhoneNumber.setCursorVisible(true);
			break;
			
		case R.id.tv_input_phone_sure:
			
			// An invalid number shows a toast and leaves the overlay open with its text.
			if(!phoneNumber.matches(telRegex)) {
				ToastUtil.showShortToast(this, "请输入正确的手机号");
				break;
			}	
			setInVisisbleKeyBoard();
			tvAffirmOrderPhone.setText(phoneNumber);//用户名
			rlInputPhone.setVisibility(View.GONE);//隐藏输入框
			break;
			
		case R.id.tv_input_phone_cancel:
			setInVisisbleKeyBoard();	
			rlInputPhone.setVisibility(View.GONE);
			break;

		default:
			break;
		}
						
	}
	
	/**
	 * Null until an address screen returns RESULT_OK; submit stays blocked while it is null or
	 * empty.
	 */
	private String strAddress;
	
	//配送地址
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case Activity.RESULT_OK:
			strAddress = data.getStringExtra("address");
			tvAffirmAddress.setText(strAddress);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back first closes an open phone overlay; only a second press leaves the screen.
		if(rlInputPhone.getVisibility() == View.VISIBLE) {
			rlInputPhone.setVisibility(View.GONE);
		}else {
			finish();
		}
	}
	
	/**
	 * 隐藏软键盘
	 */
	private void setInVisisbleKeyBoard() {
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etPhoneNumber.getWindowToken(), 0);
	}
	
	
	/**
	 * Reads the position, count and goodsId extras, each defaulting to -1 when absent.
	 */
	public class AffirmReceiver extends BroadcastReceiver{
				
		@Override
		public void onReceive(Context context, Intent intent) {
			
			try {
				GoodsIdCountEntity gIdCountEntity = new GoodsIdCountEntity();
				
				int position = intent.getIntExtra("position", -1);
				int count = intent.getIntExtra("count", -1);
				int goodsId = intent.getIntExtra("goodsId", -1);
	
				gIdCountEntity.setCount(count);
				gIdCountEntity.setGoodsId(goodsId);
	
				// Replaces the whole entry at that position, so the goodsId in the broadcast must
				// match the row it names.
				gooList.set(position, gIdCountEntity);
				
				GetOrderPrice(); //计算订单总价
				
				// Direct purchases are not in the cart, so only cart orders have the new count
				// saved there.
				if(goodsDetails == null) {
					sendCountHttp(count,goodsId); //修改购物车数量
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}	
	}
}
