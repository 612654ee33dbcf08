/*
 * Lets the user choose a department in two stages. A first-level list on the left leads to
 * second-level departments on the right, or a keyword search fills the right list directly.
 * departmentType comes from the "department_type" int extra and is the first parameter of every
 * request; when it is -1 the first list is never requested. pageType records which lists should be
 * visible and changeType applies it, but only from initView and setSecondAdapter, so a new mode
 * takes effect when the next right-hand list is built. Tapping a right-hand entry opens
 * DoctorDetailsActivity for type 1 and DoctorListActivity otherwise.
 */
package com.telvolia.android.luhe.activity.persion;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvolia.android.luhe.MyApplication;
import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.BaseActivity;
import com.telvolia.android.luhe.adapter.person.GetFirstStageDepartmentListAdapter;
import com.telvolia.android.luhe.config.IpConfig;
import com.telvolia.android.luhe.entity.GetFirstStageDepartmentListEntity;
import com.telvolia.android.luhe.util.ToastUtil;
import com.telvolia.android.luhe.utils.httpUtils.GetNetworkData;
import com.telvolia.android.luhe.utils.httpUtils.MyRequestCallBack;
import com.telvolia.android.luhe.utils.jsonutils.JointJson;
import com.telvolia.android.luhe.view.dialog.LoadingDialog;
import com.telvolia.android.luhe.view.titleview.TitleView;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 作用： 选择科室
 * 
 */

public class ChooseDepartmentActivity extends BaseActivity {
	private GetFirstStageDepartmentListAdapter firstAdapter;
	private LoadingDialog mLoadingDialog;
	private TitleView title;
	private EditText etSearch;
	private ListView lvLeft;
	private ListView lvRight;
	/**
	 * -1 means no type was passed in. ChooseDepartmentTypeActivity sends 1 or 2.
	 */
	private int departmentType = -1;
	/**
	 * Holds one of the three constants below. changeType maps each to a visibility pair for lvLeft
	 * and lvRight.
	 */
	private int pageType;
	private static final int FIRST_AND_SECOND_LIST_SHOW = 1;
	private static final int FIRST_SHOW_SECOND_GONE = 2;
	private static final int FIRST_GONE_SECOND_SHOW = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chose_department);
		// Starts with only the first-level list visible until a second-level or search result
		// arrives.
		pageType = FIRST_SHOW_SECOND_GONE;
		getDepartmentType();
		initView();
		getFirstData();
		setListener();
	}

	private void getDepartmentType() {
		departmentType = getIntent().getIntExtra("department_type", -1);
	}

	private void getFirstData() {
		String json = null;
		// With no type supplied, nothing is requested and no dialog is shown, so the left list
		// stays empty.
		if (departmentType != -1) {
			List<String> listArray = new ArrayList<String>();
			listArray.add(String.valueOf(departmentType));
			json = JointJson.getJson(listArray,
					MyApplication.spBiz.getId(),
					"model.mhealth.service.appointment.get_first_stage_department_list");
			setDialog();
			GetNetworkData.getJsonData(IpConfig.URL, json,
					firstDepartmentCallBack);
		}
	}

	private void getSecondData(int position) {
		// position must index listFirstDepartment as filled by setFirstAdapter. The request sends
		// the type and then that entry's dept_sn.
		String dept_sn = listFirstDepartment.get(position).getDept_sn();
		String json = null;
		List<String> listArray = new ArrayList<String>();
		listArray.add(String.valueOf(departmentType));
		listArray.add(dept_sn);
		json = JointJson.getJson(listArray,
				MyApplication.spBiz.getId(),
				"model.mhealth.service.appointment.get_second_stage_department_list");
		setDialog();
		GetNetworkData.getJsonData(IpConfig.URL, json,
				secondDepartmentCallBack);
	}

	/**
	 * Shared handler for first-level loads. When result.success is "false" it shows the server
	 * message. Otherwise it fills the left list. Any parse exception dismisses the dialog and
	 * shows a generic toast.
	 */
	private MyRequestCallBack firstDepartmentCallBack = new MyRequestCallBack(
			this) {
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			String jsonCatch = responseInfo.result;
			try {
				if (!TextUtils.isEmpty(jsonCatch)) {
					JSONObject jsonObj = new JSONObject(jsonCatch);
					if (jsonObj.getJSONObject("result").getString("success")
							.equals("false")) {
						mLoadingDialog.dismiss();
						ToastUtil.show(ChooseDepartmentActivity.this, jsonObj
								.getJSONObject("result").getString("message"));
					} else {

						setFirstAdapter(jsonCatch);
						
						mLoadingDialog.dismiss();
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
				mLoadingDialog.dismiss();
				ToastUtil.show(ChooseDepartmentActivity.this, "服务器开小差中，请稍后再试");
			}

		}

	};

	private MyRequestCallBack secondDepartmentCallBack = new MyRequestCallBack(
			this) {

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			// Set before parsing so that the changeType call inside setSecondAdapter shows both
			// lists.
			pageType = FIRST_AND_SECOND_LIST_SHOW;
			String jsonCatch = responseInfo.result;
			try {
				if (!TextUtils.isEmpty(jsonCatch)) {
					JSONObject jsonObj = new JSONObject(jsonCatch);
					if (jsonObj.getJSONObject("result").getString("success")
							.equals("false")) {
						mLoadingDialog.dismiss();
						ToastUtil.show(ChooseDepartmentActivity.this, jsonObj
								.getJSONObject("result").getString("message"));
					} else {
						setSecondAdapter(jsonCatch);
						
						mLoadingDialog.dismiss();
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
				mLoadingDialog.dismiss();
				ToastUtil.show(ChooseDepartmentActivity.this, "服务器开小差中，请稍后再试");
			}

		}
	};

	private void initView() {
		title = (TitleView) findViewById(R.id.service_title);
		title.setTitleName("选择科室");
		title.setTitleLeftImage(R.drawable.titleview_left);
		etSearch = (EditText) findViewById(R.id.et_chose_department_search);
		lvLeft = (ListView) findViewById(R.id.lv_chose_department_left);
		lvRight = (ListView) findViewById(R.id.lv_chose_department_right);
		changeType();
	}

	private void changeType() {
		switch (pageType) {
		case FIRST_AND_SECOND_LIST_SHOW:
			lvLeft.setVisibility(View.VISIBLE);
			lvRight.setVisibility(View.VISIBLE);
			break;
		case FIRST_GONE_SECOND_SHOW:
			lvLeft.setVisibility(View.GONE);
			lvRight.setVisibility(View.VISIBLE);
			break;
		case FIRST_SHOW_SECOND_GONE:
			lvLeft.setVisibility(View.VISIBLE);
			lvRight.setVisibility(View.GONE);
			break;
		}
	}

	private void setListener() {
		lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Marks the tapped row as current and redraws the list so the selection shows,
				// then loads that entry's second-level departments.
				if (firstAdapter != null) {
					firstAdapter.setCurrentItem(position);
					firstAdapter.notifyDataSetChanged();
				}
				getSecondData(position);

			}
		});
		lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Both branches pass the same extras, and only the target activity differs. The
				// type arrives here as an int but is sent on as a String.
				if (departmentType == 1) {
					Intent intent = new Intent(ChooseDepartmentActivity.this,
							DoctorDetailsActivity.class);
					intent.putExtra("department_name_id",
							listSecondDepartment.get(position).getDept_sn());
					intent.putExtra("department_name",
							listSecondDepartment.get(position).getDept_name());
					intent.putExtra("department_type",
							String.valueOf(departmentType));
					startActivity(intent);
				} else {
					Intent intent = new Intent(ChooseDepartmentActivity.this,
							DoctorListActivity.class);
					intent.putExtra("department_name_id",
							listSecondDepartment.get(position).getDept_sn());
					intent.putExtra("department_name",
							listSecondDepartment.get(position).getDept_name());
					intent.putExtra("department_type",
							String.valueOf(departmentType));
					startActivity(intent);
				}
			}
		});
		title.setTitleClickListener(new TitleView.OnCommonTitleClickListener() {

			@Override
			public void onCommonTitleClick(int buttonType) {
				switch (buttonType) {
				case TitleView.COMMON_TITLE_LEFT:
					ChooseDepartmentActivity.this.finish();
					break;
				}
			}
		});

		// 监听EditText的搜索事件
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// A search runs on either the IME search action or the hardware search key. event
				// can be null for IME actions, hence the null check, and returning true consumes
				// the event.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
					getSearchData(etSearch.getText().toString());
					return true;
				}
				return false;
			}
		});

	}

	/**
	 * The keyword goes through JointJson.gbEncoding before it is sent, just as the name does in
	 * AddPatientsActivity.
	 */
	protected void getSearchData(String data) {
		List<String> listArray = new ArrayList<String>();
		listArray.add(String.valueOf(departmentType));
		String unicodeData = JointJson.gbEncoding(data);
		listArray.add(unicodeData);
		String json = JointJson.getJson(listArray,
				MyApplication.spBiz.getId(),
				"model.mhealth.service.appointment.search_n");
		setDialog();
		// Set before the request, so when results arrive setSecondAdapter hides the left list and
		// shows only the right one.
		pageType = FIRST_GONE_SECOND_SHOW;
		GetNetworkData.getJsonData(IpConfig.URL, json, new MyRequestCallBack(
				this) {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				String jsonCatch = responseInfo.result;
				try {
					if (!TextUtils.isEmpty(jsonCatch)) {
						JSONObject jsonObj = new JSONObject(jsonCatch);
						if (jsonObj.getJSONObject("result")
								.getString("success").equals("false")) {
							mLoadingDialog.dismiss();
							ToastUtil.show(ChooseDepartmentActivity.this,
									jsonObj.getJSONObject("result").getString(
											"message"));
						} else {

							setSecondAdapter(jsonCatch);
							mLoadingDialog.dismiss();
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
					mLoadingDialog.dismiss();
					ToastUtil.show(ChooseDepartmentActivity.this, "服务器开小差中，请稍后再试");
				}
				
			}

		});

	}

	/**
	 * The second-level list reuses the first-level entity type but is filled from different JSON
	 * keys.
	 */
	private List<GetFirstStageDepartmentListEntity> listFirstDepartment = new ArrayList<GetFirstStageDepartmentListEntity>();
	private List<GetFirstStageDepartmentListEntity> listSecondDepartment = new ArrayList<GetFirstStageDepartmentListEntity>();

	/**
	 * Reads result.message as an array and maps "secname" to the name and "secid" to dept_sn. It
	 * clears old entries first so a reload does not duplicate them. A new adapter is created on
	 * each call, and errors are only printed.
	 */
	private void setFirstAdapter(String json) {
		try {
			JSONObject dateJsonObj = new JSONObject(json);
			JSONArray jsonList = dateJsonObj.getJSONObject("result")
					.getJSONArray("message");
			listFirstDepartment.clear();
			for (int i = 0; i < jsonList.length(); i++) {
				JSONObject jsonEntity = jsonList.getJSONObject(i);
				GetFirstStageDepartmentListEntity department = new GetFirstStageDepartmentListEntity();
				department.setDept_name(jsonEntity.getString("secname"));
				department.setDept_sn(jsonEntity.getString("secid"));
				department.setDept_picture("1");
				listFirstDepartment.add(department);
			}
			firstAdapter = new GetFirstStageDepartmentListAdapter(ChooseDepartmentActivity.this,
					listFirstDepartment);
			lvLeft.setAdapter(firstAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Applies pageType first, then rebuilds listSecondDepartment from "deptname" and "deptid". The
	 * ArrayAdapter shows only the names, and the item-click handler uses the same position to look
	 * up the id in listSecondDepartment. An empty array shows a toast but still sets an empty
	 * adapter, which clears the right list.
	 */
	private void setSecondAdapter(String json) {
		changeType();
		try {
			JSONObject dateJsonObj = new JSONObject(json);
			JSONArray jsonList = dateJsonObj.getJSONObject("result")
					.getJSONArray("message");
			listSecondDepartment.clear();
			if (jsonList.length() == 0) {
				ToastUtil.show(this, "没有对应的科室");
			}
			for (int i = 0; i < jsonList.length(); i++) {
				JSONObject jsonEntity = jsonList.getJSONObject(i);
				GetFirstStageDepartmentListEntity department = new GetFirstStageDepartmentListEntity();
				department.setDept_name(jsonEntity.getString("deptname"));
				department.setDept_sn(jsonEntity.getString("deptid"));
				listSecondDepartment.add(department);
			}
			List<String> list = new ArrayList<String>();
			for (int i = 0; i < listSecondDepartment.size(); i++) {
				list.add(listSecondDepartment.get(i).getDept_name());
			}
			lvRight.setAdapter(new ArrayAdapter<String>(ChooseDepartmentActivity.this,
					R.layout.item_lv_doctor_list_two, list));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void setDialog() {
		// Each request creates a new dialog and replaces this reference, so the callbacks dismiss
		// whichever dialog is current.
		mLoadingDialog = new LoadingDialog(this);
		mLoadingDialog.setText(R.string.xlistview_header_hint_loading);
		mLoadingDialog.setCancelEnable(true);
		mLoadingDialog.show();
	}
}
