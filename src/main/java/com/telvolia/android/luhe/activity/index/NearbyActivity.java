/*
 * Lists nearby stores of one type, chosen by the typeId extra, in a pull-to-refresh scroll view,
 * and opens StoreDetailsActivity for a tapped store. Loading is paged by minId: GetNearbyStore
 * sends the type and minId, a minId of "0" replaces the list with a new adapter, and any other
 * value appends the returned page to the same list. Pulling down resets minId to "0", and pulling
 * up takes the next minId from the last successful result. Each request shows a cancelable loading
 * dialog, which the callback dismisses on failure, on a parse error, and after a response that
 * passed the login check.
 */
package com.telvolia.android.luhe.activity.index;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.adapter.index.Nearbyadapter;
import com.telvolia.android.luhe.config.IpConfig;
import com.telvolia.android.luhe.entity.GetNearbyStoreListEntity;
import com.telvolia.android.luhe.entity.NearbyStore;
import com.telvolia.android.luhe.entity.NearbyStoreResult;
import com.telvolia.android.luhe.util.LoginLogic;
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
 * [附近的商家店铺类]<br/>
 */
@SuppressLint("HandlerLeak")
public class NearbyActivity extends Activity implements
        AdapterView.OnItemClickListener {

	/** 标题 **/
	private TitleView title;
	/** 附近商家的listview **/
	private NoSlidingListview nearbyStorelv;
	/** 附近商家的adapter **/
	private Nearbyadapter nearbyStoreadapter;
	/** 附近商家的类型 **/
	private int typeId;
	/** 附近商家的返回值对象 **/
	private NearbyStoreResult nearbyStoreResult;
	/** 附近商家的集合 **/
	private List<NearbyStore> nearbyStores;
	/** 上一次最后产品的ID **/
	private String minId = "0";
	PullToRefreshScrollView mPullRefreshScrollView;
	ScrollView mScrollView;

    private LoadingDialog mLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby);
		initView();
		nearbyStorelv.setOnItemClickListener(this);
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		// BOTH enables pulling from the top and from the bottom, which are handled by the two
		// listener methods below.
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				minId = "0";
				GetNearbyStore();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// If the last result is missing or not successful, minId keeps its old value and
				// the same page is requested again; while minId is still "0", that response
				// replaces the list.
				if (nearbyStoreResult != null && nearbyStoreResult.getSuccess().equals("true")) {
					minId = nearbyStoreResult.getMinId();
				}
				GetNearbyStore();
			}
		});
		mScrollView = mPullRefreshScrollView.getRefreshableView();
		Intent intent = getIntent();
		 //获取附近商家的类型
		 typeId = intent.getIntExtra("typeId", 1);
		 Log.i("", typeId+"");
		 setTitle();
		 GetNearbyStore();

	}

	/**
	 * 根据商家类型id来判断标题
	 */
	private void setTitle() {
		 // Types 1 to 6 each get a title name; any other value leaves the title name unset, while
		 // the back image is still set.
		 if (typeId == 1) {
			 title.setTitleName("药店、保健品店");
		 } else if(typeId == 2){
			 title.setTitleName("鲜花礼品店");
		 }else if(typeId == 3){
			 title.setTitleName("夜间超市");
		 }else if(typeId == 4){
			 title.setTitleName("美食");
		 }else if(typeId == 5){
			 title.setTitleName("复印打印");
		 }else if(typeId == 6){
			 title.setTitleName("医疗器械");
		 }
		 title.setTitleLeftImage(R.drawable.titleview_left);
	}

	/**
	 * 获得附近商家
	 */
	private void GetNearbyStore() {
		List<String> listArray = new ArrayList<String>();
		Log.i("id", minId);
		// 商家类型 1:药店 2:鲜花礼品店 3:夜间超市 4:美食 5:复印打印 6:医疗器械
		listArray.add(typeId+"");
		listArray.add(minId);
		final String json = JointJson.getJson(listArray, "13",
				"model.ehealth.service.store.info.get_store_base_info");
		Log.i("json", json);

        // A new dialog is created for each request and stored in the field, so the handlers below
        // dismiss the dialog of the latest call.
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setText(R.string.xlistview_header_hint_loading);
        mLoadingDialog.setCancelEnable(true);
        mLoadingDialog.show();
		GetNetworkData.getJsonData(IpConfig.URL, json,
				new MyRequestCallBack(this) {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						Log.i("aaaa", "aaaaa");
						String s = responseInfo.result;
						Log.i("abcd", "=" + s);
						boolean isLogin = LoginLogic.isLogin(s, IpConfig.URL, json,
								this, NearbyActivity.this);
						try {
							if (isLogin) {
								GetNearbyStoreListEntity getNearbyStoreListEntity = GsonUtil.getEntity(s,
										GetNearbyStoreListEntity.class);
								 nearbyStoreResult = getNearbyStoreListEntity
										.getResult();
								 Log.i("结果", nearbyStoreResult.getSuccess());
								 Log.i("数据", nearbyStoreResult.getSuccess()+"");
								if ( nearbyStoreResult.getSuccess().equals("true")) {
									// "0" marks a first page or a pull-down, so the list and
									// adapter are rebuilt. Any other value appends to nearbyStores
									// and therefore relies on a list set by an earlier first page.
									if(minId.equals("0")){
										nearbyStores = nearbyStoreResult.getList();
										Log.i("aaaaaa", nearbyStores+"");
										setAdapter(nearbyStores);
									}else{
										nearbyStores.addAll(nearbyStoreResult.getList());
										nearbyStoreadapter.notifyDataSetChanged();
									}
								} else {
									if(nearbyStoreResult != null){
										if(nearbyStoreResult.getMessage() != null){
											Toast.makeText(getApplicationContext(), nearbyStoreResult.getMessage(), Toast.LENGTH_SHORT).show();
										}
									}
								}
								// Refresh indicator and dialog are closed here only after the
								// login check passed; if parsing throws, the catch block closes
								// both.
								mPullRefreshScrollView.onRefreshComplete();
                                mLoadingDialog.dismiss();
							}
						} catch (Exception e) {
							e.printStackTrace();
							mPullRefreshScrollView.onRefreshComplete();
							mLoadingDialog.dismiss();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						super.onFailure(error, msg);
						mPullRefreshScrollView.onRefreshComplete();
                        mLoadingDialog.dismiss();
					}
				});

	}


	/**
	 * 控件初始化
	 */
	private void initView() {
		title = (TitleView) findViewById(R.id.common_title);  //标题
		title.setTitleClickListener(new TitleView.OnCommonTitleClickListener() {

			@Override
			public void onCommonTitleClick(int buttonType) {
				switch (buttonType) {
				case TitleView.COMMON_TITLE_LEFT://返回
					finish();
					break;
                }

			}
		});
		nearbyStorelv = (NoSlidingListview) findViewById(R.id.lv_activity_nearby_store);  //附近商家
	}

	protected void setAdapter(List<NearbyStore> nearbyStore) {
		nearbyStoreadapter = new Nearbyadapter(
				NearbyActivity.this, nearbyStore);
		nearbyStorelv.setAdapter(nearbyStoreadapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked position is looked up in nearbyStores, the list given to setAdapter and
		// extended by later pages.
		NearbyStore nearbyStore = nearbyStores.get(position);
		int storeId = nearbyStore.getStoreId();
        Intent intent = new Intent(NearbyActivity.this,
                StoreDetailsActivity.class);
		// The store id is sent as a string extra, so 7 becomes "7".
		intent.putExtra("storeId", storeId+"");
		Log.i("testuser", "storeId:"+storeId);
		startActivity(intent);
	}
}
