/*
 * Shows a list of article titles fetched from the server and opens the page of the one chosen.
 * onCreate binds the views, sets the title and listeners, and shows a loading dialog; onResume
 * then requests the list. The result.itemList entries of the reply become AboutLuhe objects, which
 * setAdapter stores in the aboutLuhes field and displays. onItemClick reads that field by position
 * and passes the entry's url and secondTitle to AboutLuheSecondActivity. A CLOSE_DIALOG message to
 * the handler also dismisses the dialog.
 */
package com.telvolia.android.luhe.activity.index;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.BaseActivity;
import com.telvolia.android.luhe.adapter.index.AboutLuheAdapter;
import com.telvolia.android.luhe.config.IpConfig;
import com.telvolia.android.luhe.entity.AboutLuhe;
import com.telvolia.android.luhe.utils.httpUtils.GetNetworkData;
import com.telvolia.android.luhe.utils.httpUtils.MyRequestCallBack;
import com.telvolia.android.luhe.utils.jsonutils.JointJson;
import com.telvolia.android.luhe.view.dialog.LoadingDialog;
import com.telvolia.android.luhe.view.titleview.TitleView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  关于潞河
 *
 */

public class AboutLuheActivity extends BaseActivity implements AdapterView.OnItemClickListener,TitleView.OnCommonTitleClickListener{
	
	private TitleView title;
	private TextView nametv;
	private ListView pslv;
	private List<AboutLuhe> aboutLuhes;
	private LoadingDialog mLoadingDialog;
	// handlemessage 常量
	public static final int CLOSE_DIALOG = 1;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case CLOSE_DIALOG:
				mLoadingDialog.dismiss();
				break;
			default:
				break;
			}
		}

	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patienta_service_first);
		initView();
		setTitle();
		setdata();
		setListener();
		// setDialog runs in onCreate, before onResume starts the first request, so mLoadingDialog
		// already exists when a callback dismisses it.
		setDialog();
	}

	private void setDialog() {
		mLoadingDialog = new LoadingDialog(this);
		mLoadingDialog.setText(R.string.xlistview_header_hint_loading);
		mLoadingDialog.setCancelEnable(true);
		mLoadingDialog.show();
	}

	private void setListener() {
		pslv.setOnItemClickListener(this);
		title.setTitleClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, so returning from the detail page reloads the list. The
		// dialog is shown only once, in onCreate, so later reloads show no loading indicator.
		GetAboutLuhe();
	}

	private void GetAboutLuhe() {
		List<String> listArray = new ArrayList<String>();
		listArray.add("2");
		listArray.add("1");
		String json = JointJson.getJson(listArray, "13","model.mhealth.service.get.patient.service.get_luheapp_list");
		GetNetworkData.getJsonData(IpConfig.URL, json, new MyRequestCallBack(this){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				// Each response fills a list of its own, which setAdapter puts in place of the old one
				// with the adapter. onItemClick indexes the field by the clicked position, so it has
				// to match what the adapter shows.
				List<AboutLuhe> aboutLuhes = new ArrayList<AboutLuhe>();
				String resultJson = responseInfo.result;
				try {
					 JSONObject objResult = new JSONObject(resultJson).getJSONObject("result");
					// Only a success value equal to the string "true" builds a new adapter; any
					// other value leaves the previous list and adapter in place.
					if(objResult.getString("success").equals("true")){
						JSONArray itemlist = objResult.getJSONArray("itemList");
						for(int i=0;i<itemlist.length();i++){
							JSONObject item = itemlist.getJSONObject(i);
							// getString throws if an item lacks url or secondTitle. That sends the
							// whole reply to the catch, so no entry from it is shown.
							aboutLuhes.add(new AboutLuhe(item.getString("url"),item.getString("secondTitle")));
						}
						setAdapter(aboutLuhes);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					mLoadingDialog.dismiss();
				}
			}
			@Override
			public void onFailure(HttpException error,
					String msg) {
				super.onFailure(error, msg);
				Log.i("bbbbb", msg+"");
				mLoadingDialog.dismiss();	
			}			
		});	
	}

	protected void setAdapter(List<AboutLuhe> aboutLuhes) {
		this.aboutLuhes = aboutLuhes;
		AboutLuheAdapter alAdapter = new AboutLuheAdapter(this, aboutLuhes);
		pslv.setAdapter(alAdapter);
		// This, onFailure and a reply that fails to parse close the dialog. setCancelEnable(true) lets
		// the user close it in other cases.
		mLoadingDialog.dismiss();
	}

	private void setdata() {
	}

	private void setTitle() {
		title.setTitleName("关于潞河");
		title.setTitleLeftImage(R.drawable.titleview_left);
	}

	private void initView() {
		nametv = (TextView) findViewById(R.id.service_first_tv);
		title  = (TitleView) findViewById(R.id.service_title);
		pslv = (ListView) findViewById(R.id.service_first_lv);
	}

	@Override
	public void onCommonTitleClick(int buttonType) {
	// Only the left title button is handled, and it closes the screen, matching the back image set
	// in setTitle.
	switch (buttonType) {
	case TitleView.COMMON_TITLE_LEFT:
		finish();
		break;
	default:
		break;
	}
}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A click needs an adapter with rows, and only setAdapter installs one, so aboutLuhes is
		// already set here.
		AboutLuhe aboutLuhe = aboutLuhes.get(position);
		String articleTitle = aboutLuhe.getSecondTitle();
		String secondLuheHtml = aboutLuhe.getUrl();
		Intent intent = new Intent(this, AboutLuheSecondActivity.class);
		// The extra keys itemURL and titleName must match the ones AboutLuheSecondActivity reads
		// in onCreate.
		intent.putExtra("itemURL", secondLuheHtml);
		intent.putExtra("titleName", articleTitle);
		startActivity(intent);
	}
}
