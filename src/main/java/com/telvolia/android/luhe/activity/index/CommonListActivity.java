/*
 * Shows a pull-to-refresh list of articles for one of three categories chosen by the "activityId"
 * intent extra, and opens a detail screen for a tapped row. Every load goes through
 * GetKnowledgeRegServiceList. It shows a loading dialog, posts the category id and a paging
 * cursor, and on reply either replaces the list or appends to it, depending on whether minId is
 * null. Pulling down resets minId to null and asks from "0", while pulling up sends the cursor
 * that the last successful reply stored in minId. Both the success and failure callbacks end the
 * refresh animation and dismiss the dialog through dismissRefreshDialog.
 */
package com.telvolia.android.luhe.activity.index;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.BaseActivity;
import com.telvolia.android.luhe.adapter.index.CommonListAdapter;
import com.telvolia.android.luhe.config.IpConfig;
import com.telvolia.android.luhe.entity.GetKnowledgeRegServiceList;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明:公用列表界面
 */

public class CommonListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, TitleView.OnCommonTitleClickListener,
		PullToRefreshBase.OnRefreshListener2<ScrollView> {
	private TitleView mTitleView;
	private ListView lvCommonList;
	/**
	 * Shared by the adapter and onItemClick. After a replacing load the adapter holds this same
	 * list object, so ListView positions index it directly and addAll plus notifyDataSetChanged is
	 * enough to show a new page.
	 */
	private List<GetKnowledgeRegServiceList.KnowledgeRegServiceListResult.ArticleList> articleLists = new ArrayList<GetKnowledgeRegServiceList.KnowledgeRegServiceListResult.ArticleList>();
	private String titleName;
	/**
	 * Paging cursor taken from the last successful reply. Null means the next reply replaces the
	 * list instead of appending to it.
	 */
	private String minId;
	private LoadingDialog mLoadingDialog;
	private PullToRefreshScrollView mScrollView;
	private static final String DEFAULT_MIN_ID = "0";
	private CommonListAdapter adapter;
	private int activityId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);
		// Falls back to -1 when the extra is absent, and initView then leaves titleName null.
		activityId = getIntent().getIntExtra("activityId", -1);
		initView();
		setListener();
		if(!NetWorkUtil.getNetWorkInfo(this)){
			ToastUtil.showShortToast(this, "无网络连接");
		}else{
			GetKnowledgeRegServiceList(String.valueOf(activityId),DEFAULT_MIN_ID);
		}
		
	}
	
	/**
	 * Does not call super, so nothing is written into outState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}
	
	private void setDialog() {
		// A new dialog is built for every request, and this field always points at the latest one,
		// which is the one dismissRefreshDialog closes.
		mLoadingDialog = new LoadingDialog(this);
		mLoadingDialog.setText(R.string.xlistview_header_hint_loading);
		mLoadingDialog.setCancelEnable(true);

		mLoadingDialog.show();
	}

	private void setListener() {
		mTitleView.setTitleClickListener(this);
		lvCommonList.setOnItemClickListener(this);
		mScrollView.setOnRefreshListener(this);
	}

	private void initView() {
		mScrollView = (PullToRefreshScrollView) findViewById(R.id.common_list_scroll_view);
		mTitleView = (TitleView) findViewById(R.id.activity_common_list_title_view);
		mTitleView.setTitleLeftImage(R.drawable.titleview_left);
		lvCommonList = (ListView) findViewById(R.id.lv_common_list);
		
		switch (activityId) {
		case 0:
			titleName = "健康知识";
			break;
		case 1:
			titleName = "挂号须知";
			break;
		case 2:
			titleName = "医保服务";
			break;
		default:
			break;
		}
		mTitleView.setTitleName(titleName);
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

	private void GetKnowledgeRegServiceList(String id, String minid) {
		try {
			// Must run before the request is sent so that mLoadingDialog is set when either
			// callback calls dismissRefreshDialog.
			setDialog();
			List<String> listArray = new ArrayList<String>();

			listArray.add(id);
			listArray.add(minid);

			String json = JointJson.getJson(listArray, "13",
					"model.mhealth.service.get.patient.service.knowledge_reg_service_list");
			GetNetworkData.getJsonData(IpConfig.URL, json,
					new MyRequestCallBack(getApplicationContext()) {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							super.onSuccess(responseInfo);
							dismissRefreshDialog();
							try {    
								GetKnowledgeRegServiceList infos = GsonUtil
										.getEntity(responseInfo.result,
												GetKnowledgeRegServiceList.class);
								GetKnowledgeRegServiceList.KnowledgeRegServiceListResult kListResult = infos
										.getResult();
								// Only the exact string "false" stops the update, and any other
								// value is treated as success. A null value throws and lands in
								// the catch below, leaving the list as it was.
								if (!kListResult.getSuccess().equals("false")) {
									// For example, on first open minId is null, so the list and
									// adapter are created here. After a reply with minId 57, a
									// pull-up sends 57 and that page is appended in the else
									// branch.
									if (minId == null) {
										articleLists = kListResult
												.getArticleList();
										adapter = new CommonListAdapter(
												articleLists,
												getApplicationContext());
										lvCommonList.setAdapter(adapter);
									} else {
										articleLists.addAll(kListResult
												.getArticleList());
										adapter.notifyDataSetChanged();
									}
									minId = String.valueOf(kListResult
											.getMinId());

								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(HttpException error, String msg) {
							super.onFailure(error, msg);
							dismissRefreshDialog();
						}

					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, PriceQueryDetailActivity.class);
		intent.putExtra("itemURL", articleLists.get(position).getArticleURL());
		intent.putExtra("titleName", titleName);
		startActivity(intent);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// With no network no request is made, so no callback will end the refresh animation and it
		// must be ended here.
		if(!NetWorkUtil.getNetWorkInfo(this)){
			mScrollView.onRefreshComplete();
			ToastUtil.showShortToast(this, "无网络连接");
		}else{
			// Clearing the cursor makes the reply replace the list instead of appending to it.
			minId = null;
			GetKnowledgeRegServiceList(String.valueOf(activityId),DEFAULT_MIN_ID);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		if(!NetWorkUtil.getNetWorkInfo(this)){
			mScrollView.onRefreshComplete();
			ToastUtil.showShortToast(this, "无网络连接");
		}else{
			GetKnowledgeRegServiceList(String.valueOf(activityId),minId);
		}
	}

	private void dismissRefreshDialog() {
		mScrollView.onRefreshComplete();
		mLoadingDialog.dismiss();
	}
}
