/*
 * Shows one store's name, address and distance. onCreate sets up the title bar and finds the three
 * text views, then getStore sends a request for the "storeId" extra to IpConfig.URL. The callback
 * hands the reply to LoginLogic.isLogin. When that returns true, the callback parses the reply
 * with GsonUtil into GetNearbyStoreListEntity and then either fills the views or toasts the
 * server's message.
 */
package com.telvolia.android.luhe.activity.index;

import android.os.Bundle;
import android.widget.TextView;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.BaseActivity;
import com.telvolia.android.luhe.config.IpConfig;
import com.telvolia.android.luhe.entity.GetNearbyStoreListEntity;
import com.telvolia.android.luhe.entity.NearbyStore;
import com.telvolia.android.luhe.entity.NearbyStoreResult;
import com.telvolia.android.luhe.util.LoginLogic;
import com.telvolia.android.luhe.util.ToastUtil;
import com.telvolia.android.luhe.utils.gsonUtils.GsonUtil;
import com.telvolia.android.luhe.utils.httpUtils.GetNetworkData;
import com.telvolia.android.luhe.utils.httpUtils.MyRequestCallBack;
import com.telvolia.android.luhe.utils.jsonutils.JointJson;
import com.telvolia.android.luhe.view.titleview.TitleView;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家详情：按附近商家页传来的storeId显示商家的名称、地址和距离
 */
public class StoreDetailsActivity extends BaseActivity {
	private TextView tvName, tvAddress, tvDistance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_details);
		TitleView title = (TitleView) findViewById(R.id.store_details_title);
		title.setTitleName(R.string.store_details_title);
		title.setTitleLeftImage(R.drawable.titleview_left);
		title.setTitleClickListener(new TitleView.OnCommonTitleClickListener() {
			@Override
			public void onCommonTitleClick(int buttonType) {
				// Button type 0 closes the screen; other types do nothing.
				if (buttonType == 0) {
					finish();
				}
			}
		});
		tvName = (TextView) findViewById(R.id.tv_store_name);
		tvAddress = (TextView) findViewById(R.id.tv_store_address);
		tvDistance = (TextView) findViewById(R.id.tv_store_distance);
		// Called after the views are found, because the reply callback writes into them.
		getStore(getIntent().getStringExtra("storeId"));
	}

	/** 获取商家信息 **/
	private void getStore(String storeId) {
		List<String> list = new ArrayList<String>();
		list.add(storeId);
		// The params become [uid, token, storeId, {}], with the storeId quoted as a list item; id
		// 13 goes out unquoted because JointJson writes all-digit values as numbers.
		final String json = JointJson.getJson(list, "13", "model.ehealth.service.store.info.get_store_detail");
		GetNetworkData.getJsonData(IpConfig.URL, json, new MyRequestCallBack(this) {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				if (LoginLogic.isLogin(responseInfo.result, IpConfig.URL, json, this, StoreDetailsActivity.this)) {
					NearbyStoreResult result = GsonUtil.getEntity(responseInfo.result, GetNearbyStoreListEntity.class).getResult();
					if ("true".equals(result.getSuccess())) {
						// Only the first store in the returned list is shown.
						NearbyStore store = result.getList().get(0);
						tvName.setText(store.getStoreName());
						tvAddress.setText(store.getStoreAddress());
						tvDistance.setText(store.getStoreDistance());
					} else {
						ToastUtil.show(getApplicationContext(), result.getMessage());
					}
				}
			}
		});
	}
}
