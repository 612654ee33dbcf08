/*
 * Shows the shopping cart: it fetches cart pages from the server, fills a pull-to-refresh list
 * through ShopingCartListAdapter, and switches between the list, empty-cart and no-network
 * layouts. The list fetch, delete and count-update requests share the minId paging cursor; a
 * successful delete or count change resets it to "0" and reloads the cart. The title button
 * toggles edit mode, which swaps the settlement bar for the delete bar. The adapter reports the
 * price and the select-all state back through GetPriceListener. A loading dialog made by setDialog
 * is dismissed by handler message 1 or by the failure paths.
 */
package com.telvolia.android.luhe.activity.index;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.BaseActivity;
import com.telvolia.android.luhe.adapter.index.ShopingCartListAdapter;
import com.telvolia.android.luhe.config.IpConfig;
import com.telvolia.android.luhe.entity.GetShoppingCartListEntity;
import com.telvolia.android.luhe.entity.ShoppingCartEntity;
import com.telvolia.android.luhe.entity.ShoppingCountEntity;
import com.telvolia.android.luhe.entity.ShoppingCountResult;
import com.telvolia.android.luhe.entity.ShoppingDeleteEntity;
import com.telvolia.android.luhe.entity.ShoppingDeleteResult;
import com.telvolia.android.luhe.entity.ShoppingcartResult;
import com.telvolia.android.luhe.util.LoginLogic;
import com.telvolia.android.luhe.util.ToastUtil;
import com.telvolia.android.luhe.utils.gsonUtils.GsonUtil;
import com.telvolia.android.luhe.utils.httpUtils.GetNetworkData;
import com.telvolia.android.luhe.utils.httpUtils.MyRequestCallBack;
import com.telvolia.android.luhe.utils.httpUtils.NetWorkUtil;
import com.telvolia.android.luhe.utils.jsonutils.JointJson;
import com.telvolia.android.luhe.view.dialog.LoadingDialog;
import com.telvolia.android.luhe.view.titleview.TitleView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
* 
* 购物车
* 
*/
@SuppressLint("HandlerLeak") 
public class ShoppingCartActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ScrollView>, PullToRefreshBase.OnRefreshListener2<ListView>,TitleView.OnCommonTitleClickListener,ShopingCartListAdapter.GetPriceListener{
	// PullToRefreshListView     下拉刷新
	private PullToRefreshListView shoppingCartList;
	/**
	 * Rebuilt on every first-page load; later pages reuse it.
	 */
	private ShopingCartListAdapter adapter;  // 适配器
	/**
	 * The list handed to the adapter on a first-page load; later pages are appended to it before
	 * notifyDataSetChanged.
	 */
	private List<ShoppingCartEntity> goodsList;  // 条目的数据集
	private LinearLayout shoppingCartLL;  // 购物车是中间列表布局
	private LinearLayout emptyShoppingCart; // 没有数据显示
	private LinearLayout noDataShoppingCart;  // 没有网络时显示
	/**
	 * Settlement bar, shown outside edit mode and swapped with deleteRL.
	 */
	private LinearLayout settlementLL;
	private PullToRefreshScrollView emptyAndNoNetWorkSL;
	
	private Button deleteBTN;  // 删除购物车中的条目
	private Button emptySCButton;  // 空购物车
	
	private TextView editor;  // 编辑
	private TextView allPrice;  // 全部价格
	private TextView settlementTv;
	private CheckBox allSelectorCB;
	
	/**
	 * Delete bar, shown only in edit mode.
	 */
	private View deleteRL;
	
	private TitleView titleView;  // 标题
	
	
	/**
	 * Latest list result; its getMinId supplies the cursor for the next pull-up.
	 */
	private ShoppingcartResult shoppingCartResult;
	
	/**
	 * Paging cursor sent as the only request parameter; "0" replaces the list with the first page,
	 * any other value appends a page.
	 */
	private String minId = "0";

	/**
	 * Follows the title button text; while true, a select-all click does not update the price
	 * label.
	 */
	private boolean isEdit;
	
	/**
	 * Title button texts loaded in onCreate; settlementAndDelete compares the button's current
	 * text with them to decide the mode.
	 */
	private String edit;
	private String complete;
	
	
	/**
	 * Replaced on each setDialog call, so only the most recently shown dialog can be dismissed.
	 */
	private LoadingDialog mLoadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_cart);
		edit = getResources().getString(R.string.editor);
		complete = getResources().getString(R.string.complete);
		// This must run before initView, because initView attaches listeners to the two refresh
		// views found here.
		initTitleView();
		initView();
		
		// The first load goes through the same path as a pull-down.
		ShowAndHide(NetWorkUtil.getNetWorkInfo(getApplicationContext()),SHOW_SHOPPING_CART_LAYOUT); 
	}
	/**
	 * 
	 *  标题
	 */
	private void initTitleView() {
		titleView = (TitleView) findViewById(R.id.shopping_view);
		titleView.setTitleName(R.string.shopping_cart_title); 
		titleView.setTitleLeftImage(R.drawable.titleview_left);
		titleView.setTitleClickListener(this);
		shoppingCartList = (PullToRefreshListView) findViewById(R.id.lv_shopping_cart_activity_list); 
		emptyAndNoNetWorkSL = (PullToRefreshScrollView) findViewById(R.id.sl_shopping_cart_activity_scrollview); 
	}
	
	/**
	 *  初始化控件  实例化数据
	 */
	private void initView() {
		editor = (TextView) findViewById(R.id.common_title_right_btn); // 编辑
		allSelectorCB = (CheckBox) findViewById(R.id.cb_all_selector_shopping_cart_activity); // 全选CB
		allPrice = (TextView) findViewById(R.id.tv_all_price_shopping_cart_activity);  // 总共价格
		settlementTv = (TextView) findViewById(R.id.tv_immediate_settlement_shopping_cart_activity);  // 立即结算
		settlementLL = (LinearLayout) findViewById(R.id.ll_shopping_cart_activity_settlement);  // 立即结算的LL
		shoppingCartLL = (LinearLayout) findViewById(R.id.ll_shopping_cart_activity_shopping_list);
		emptyShoppingCart = (LinearLayout) findViewById(R.id.ll_shopping_cart_activity_empty);
		noDataShoppingCart = (LinearLayout) findViewById(R.id.ll_shopping_cart_no_data);
		emptySCButton = (Button) findViewById(R.id.shopping_cart_activity_empty_button);  // 空购物车跳转到健康商城
		deleteRL = findViewById(R.id.rl_shopping_cart_activity_delete);
		deleteBTN = (Button) findViewById(R.id.btn_shopping_cart_activity_delete);
		
		
		// Hidden until a successful load makes it visible.
		editor.setVisibility(View.INVISIBLE);
		editor.setText(edit);
		
		
		editor.setOnClickListener(this);
		deleteBTN.setOnClickListener(this);
		emptySCButton.setOnClickListener(this);
		allSelectorCB.setOnClickListener(this);
		settlementTv.setOnClickListener(this);
		// The list gets the pull-down and pull-up callbacks; the scroll view behind the empty and
		// no-network layouts gets the single onRefresh.
		shoppingCartList.setOnRefreshListener(this);
		emptyAndNoNetWorkSL.setOnRefreshListener(this);
	}
	/**
	 * 
	 * 获取购物车的数据
	 */
	private void GetShoppingCart() {
		List<String> listArray = new ArrayList<String>();
		listArray.add(minId); // "0" asks for the first page, otherwise the page after minId
		final String json = JointJson.getJson(listArray, "13","model.ehealth.service.shoppingcart.info.get_cart_goods_list");
		GetNetworkData.getJsonData(IpConfig.URL, json, new MyRequestCallBack(ShoppingCartActivity.this) {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				noDataShoppingCart.setVisibility(View.GONE); // a reply means the network is there
				String s=responseInfo.result;
				Log.i("shopcart", "GetShoppingCart()="+s);
				boolean isLogin= LoginLogic.isLogin(s, IpConfig.URL, json, this, ShoppingCartActivity.this);
				try {
				if(isLogin){
					// The reply is parsed only when isLogin returned true; the success flag is
					// compared as the string "true".
					GetShoppingCartListEntity entity=GsonUtil.getEntity(s, GetShoppingCartListEntity.class);
					shoppingCartResult = entity.getResult();
					Log.i("abcdefg", shoppingCartResult+"");
			
					if (shoppingCartResult.getSuccess().equals("true")) {
						
						if (minId.equals("0")) {
							goodsList = shoppingCartResult.getShoppingcartList(); 
							Log.i("abcde", goodsList.toString());
							setShoppingCartDataAdpater(goodsList); 
						} else { // a later page is appended to the current list
							setAdapterAddList(shoppingCartResult.getShoppingcartList());
						}
						// The adapter is rebuilt on every first-page load, so if the title button
						// reads "complete" the new adapter must be put back into edit mode here.
						String str = editor.getText().toString(); 
						if (minId.equals("0") && str != null && str.equals(complete)) {
							adapter.setIsEdit(true);
							adapter.notifyDataSetChanged();
						}
						editor.setVisibility(View.VISIBLE);
						shoppingCartLL.setVisibility(View.VISIBLE);
						
					} else {
						// A "0" minId is set by onCreate, by both refreshes, on return to the page
						// and after a delete or a count change.
						// With that value, a failed result shows the empty-cart layout instead of
						// a toast. It returns early, so it dismisses the dialog itself and skips
						// the onRefreshComplete and handler steps below.
						if(minId.equals("0")){
							emptyShoppingCart.setVisibility(View.VISIBLE);
							editor.setVisibility(View.GONE);
							shoppingCartLL.setVisibility(View.GONE);
							// This dismisses the dialog most recently created by setDialog, if any.
							if (mLoadingDialog != null) mLoadingDialog.dismiss();
							return;
						}
						ToastUtil.show(getApplicationContext(), shoppingCartResult.getMessage());
					}
					
					// Ends the pull animation and queues message 1 so the handler dismisses the
					// loading dialog.
					shoppingCartList.onRefreshComplete();
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
							
				}
				}catch (Exception e) {
					e.printStackTrace();
				} 
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				// On network failure, the dialog (if one was shown) is dismissed and the pull
				// animation stopped, so the page is not left in a loading state.
				if (mLoadingDialog != null) mLoadingDialog.dismiss();
				shoppingCartList.onRefreshComplete();
				noDataShoppingCart.setVisibility(View.GONE);
				super.onFailure(error, msg);
			}
		});
	}
	
	/**
	 * Registers this activity as the price listener so selection changes reach getPrice and
	 * getIsAllSelector.
	 */
	private void setShoppingCartDataAdpater(List<ShoppingCartEntity> shoppingcartList) {
		adapter = new ShopingCartListAdapter(shoppingcartList,ShoppingCartActivity.this,R.layout.shopping_cart_activity_item);
		adapter.setGetPriceListener(ShoppingCartActivity.this);
		shoppingCartList.setAdapter(adapter);
	}
	
	/**
	 * Appends a later page to the shared list, redraws, and stops the pull-up animation.
	 */
	protected void setAdapterAddList(List<ShoppingCartEntity> list) {
		for(int i=0;i<list.size();i++){
			goodsList.add(list.get(i));
		}
		adapter.notifyDataSetChanged();
		shoppingCartList.onRefreshComplete();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_right_btn: // 编辑
			
			// Forces the list layout visible, then toggles between edit and normal mode.
			shoppingCartLL.setVisibility(View.VISIBLE);
			if(shoppingCartLL.getVisibility()==View.VISIBLE){
				settlementAndDelete();
			}
			
			break;
		case R.id.cb_all_selector_shopping_cart_activity:
			// selectorAll returns the total of the selected items. For example, 12.5 is shown as
			// "¥ 12.50".
			double price = adapter.selectorAll(allSelectorCB.isChecked());  // 全选或者反选
			if (!isEdit) {
				DecimalFormat df = new DecimalFormat("0.00"); 
				allPrice.setText("¥ "+df.format(price));
			}
			break;	
		case R.id.tv_immediate_settlement_shopping_cart_activity:  // 立即支付 结算
			// Only the checked items are passed on; an empty selection leads to no navigation in
			// sendSettlementDatas.
			List<ShoppingCartEntity> settlementList = adapter.settlement();  // 选中条目的数据集
			sendSettlementDatas(settlementList);
			break;
		case R.id.btn_shopping_cart_activity_delete: // 删除购物车的条目
			List<Integer> goods = adapter.deleteGoods();
			// With nothing chosen, no dialog is shown and no request is sent.
			if(goods.size()==0){
				return;
			}else{
				setDialog();
				senddeleteGoodsHttp(goods);
			}
			
			break;
		case R.id.shopping_cart_activity_empty_button:  // 空购物车,跳转到健康商城
			startActivity(new Intent(ShoppingCartActivity.this,HealthStoreActivity.class));
			// Finishing removes the cart from the back stack, so Back from the store does not
			// return here.
			finish();
			break;
		}
	}
	
	/**
	 * 
	 * 删除购物车的数据
	 * @param goods
	 */
	private void senddeleteGoodsHttp(List<Integer> goods) {
		List<String> listArray = new ArrayList<String>();
		// All ids go as one parameter, the string produced by the list's toString.
		listArray.add(goods.toString());
		final String json = JointJson.getJson(listArray, "13","model.ehealth.service.shoppingcart.info.delete_cart_goods");
		GetNetworkData.getJsonData(IpConfig.URL, json, new MyRequestCallBack(ShoppingCartActivity.this) {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				String s=responseInfo.result;
				boolean isLogin= LoginLogic.isLogin(s, IpConfig.URL, json, this, ShoppingCartActivity.this);
				if (isLogin) {
					try {
					
						ShoppingDeleteEntity entity = GsonUtil.getEntity(s, ShoppingDeleteEntity.class);
						ShoppingDeleteResult result = entity.getResult();
						if (result.getSuccess().equals("true")) {
							// 删除成功后刷新数据
							minId = "0";
							GetShoppingCart();
							ToastUtil.show(getApplicationContext(), result.getMessage());
						} else {
							// On a failed delete no reload follows, so the dialog is dismissed
							// here.
							mLoadingDialog.dismiss();
							ToastUtil.show(getApplicationContext(), result.getMessage());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				super.onFailure(error, msg);
				mLoadingDialog.dismiss();
			}
		});
	}
	
	/**
	 *  更新购物车商品的数量
	 * @param count  商品数量
	 * @param goodsId  商品的ID
	 */
	public void sendCountHttp(int count,int goodsId) {
		List<String> listArray = new ArrayList<String>();
		listArray.add(goodsId+"");
		listArray.add(count+"");
		final String json = JointJson.getJson(listArray, "13","model.ehealth.service.shoppingcart.info.update_goods_count");
		Log.i("json", json);
		GetNetworkData.getJsonData(IpConfig.URL, json, new MyRequestCallBack(ShoppingCartActivity.this) {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				String s=responseInfo.result;
				boolean isLogin= LoginLogic.isLogin(s, IpConfig.URL, json, this, ShoppingCartActivity.this);
				if (isLogin) {
					try {
						
						ShoppingCountEntity entity = GsonUtil.getEntity(s, ShoppingCountEntity.class);
						ShoppingCountResult result = entity.getResult();
						if (result.getSuccess().equals("true")) {
							minId = "0";
							GetShoppingCart();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				super.onFailure(error, msg);
			}
		});
	}

	/**
	 * @param settlementList
	 * 
	 *  发送数据跳转到确认订单的页面
	 */
	private void sendSettlementDatas(List<ShoppingCartEntity> settlementList) {
		// An empty selection does nothing.
		if(settlementList.size()!=0){
			Intent it = new Intent(ShoppingCartActivity.this, AffirmOrderActivity.class);
			Bundle mBundle = new Bundle();
			// The list travels as a Serializable under the key "idConut", which the order page
			// must read with the same key.
			mBundle.putSerializable("idConut", (Serializable)settlementList);
			it.putExtras(mBundle);
			startActivity(it);
		}
	}
	/**
	 * 
	 * 显示删除和结算以及隐藏
	 */
	private void settlementAndDelete() {
		// The button text decides the mode. If it matches neither text, isEdit keeps its value,
		// but the adapter is still told and redrawn.
		String str = editor.getText().toString();
		if (str.equals(edit)) {
			isEdit = true;
			editor.setText(complete);
			deleteRL.setVisibility(View.VISIBLE);
			settlementLL.setVisibility(View.GONE);
		} else if (str.equals(complete)) {
			isEdit = false;
			editor.setText(edit);
			deleteRL.setVisibility(View.GONE);
			settlementLL.setVisibility(View.VISIBLE);
		}
		adapter.setIsEdit(isEdit);
		adapter.notifyDataSetChanged();
		
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Refresh from the empty or no-network scroll view. Offline nothing is fetched, and the
		// pull animation ends at once rather than after a reply.
		minId = "0";
		if (NetWorkUtil.getNetWorkInfo(getApplicationContext())) {
			GetShoppingCart(); 
		}
		emptyAndNoNetWorkSL.onRefreshComplete();
	}
	
	
	/**
	 * Flag that tells ShowAndHide to show the no-network layout when offline.
	 */
	private static final int SHOW_SHOPPING_CART_LAYOUT = 2;
	/**
	 * Message 1 dismisses the loading dialog (none exists if the page was opened offline) and
	 * message 2 ends the list refresh.
	 * SHOW_SHOPPING_CART_LAYOUT also equals 2, but it is only used as the ShowAndHide flag.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==1){
				if (mLoadingDialog != null) mLoadingDialog.dismiss();
			}else if(msg.what==2){
				shoppingCartList.onRefreshComplete();
			}
		}
	};
	
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Going through ShowAndHide means a loading dialog when online and the no-network layout
		// when offline.
		minId = "0";
		ShowAndHide(NetWorkUtil.getNetWorkInfo(getApplicationContext()),SHOW_SHOPPING_CART_LAYOUT); 
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-up needs the network and a cursor from the last result. Otherwise message 2 is
		// queued, so the animation is ended after this callback returns.
		if (NetWorkUtil.getNetWorkInfo(getApplicationContext())&&shoppingCartResult.getMinId()!=null) {
			minId = shoppingCartResult.getMinId();
			GetShoppingCart(); 
		}else{
			Message msg = new Message();
			msg.what = 2;
			handler.sendMessage(msg);
		}
	}
	/**
	 * 当没有网络以及网络连接状态的显示处理
	 * @param isNetWork   是否有网络
	 */
	
	private void ShowAndHide(boolean isNetWork,int flag) {
		// Online, a dialog is shown and the cart is fetched. Offline, views change only when flag
		// is SHOW_SHOPPING_CART_LAYOUT.
		if(isNetWork){
			emptyShoppingCart.setVisibility(View.GONE);
			setDialog();
			GetShoppingCart();  // 有网络显示数据
		}else if(flag==SHOW_SHOPPING_CART_LAYOUT){
			emptyShoppingCart.setVisibility(View.GONE);
			noDataShoppingCart.setVisibility(View.VISIBLE);
			// Stops the pull animation, since no request will do it.
			shoppingCartList.onRefreshComplete(); 
		}
	}

	@Override
	public void getPrice(double price) {
		// Formats the total with two decimals; for example, 7 becomes "¥ 7.00".
		DecimalFormat df = new DecimalFormat("0.00"); 
		allPrice.setText("¥ "+df.format(price));
	}

	@Override
	public void getIsAllSelector(boolean selector) {
		// Keeps the select-all box in step with the adapter's selection.
		if(selector){
			allSelectorCB.setChecked(true);
		}else {
			allSelectorCB.setChecked(false);
		}
		
	}

	// 返回本页面时重新获取购物车数据
	@Override
	protected void onRestart() {
		super.onRestart();
		// This reloads the cart from the first page without showing a new loading dialog.
		minId = "0";
		// This reload also picks up changes made on pages opened from here.
		GetShoppingCart();
	}
	
	/**
	 * Each call creates and shows a new cancelable dialog and overwrites the previous reference.
	 */
	private void setDialog(){
		mLoadingDialog = new LoadingDialog(this);
		 mLoadingDialog.setText(R.string.xlistview_header_hint_loading);
		 mLoadingDialog.setCancelEnable( true);
		 mLoadingDialog.show();
	}
	
	@Override
	public void onCommonTitleClick(int buttonType) {
		switch(buttonType){
		// The left title button closes the cart.
		case TitleView.COMMON_TITLE_LEFT:
			finish();
			break;
		}
	}
}
