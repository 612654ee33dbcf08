/*
 * Lists the doctors of one department, whose type, id and name arrive in the intent, and opens
 * DoctorDetailsActivity for the doctor tapped. onCreate reads the extras, requests the list and
 * installs an adapter at once. The callback stores the raw reply in json, and setAdapter rebuilds
 * doctorListEntities from it through getData. Pull-to-refresh resets pageNumber to -1 and repeats
 * the request.
 */
package com.telvolia.android.luhe.activity.persion;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telvolia.android.luhe.MyApplication;
import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.BaseActivity;
import com.telvolia.android.luhe.adapter.person.GetDoctorListAdapter;
import com.telvolia.android.luhe.config.IpConfig;
import com.telvolia.android.luhe.entity.GetDoctorDetaiEntity;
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
 * 医生列表
 */
@SuppressLint({
		"SimpleDateFormat", "ResourceAsColor", "NewApi"
})
public class DoctorListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {

	private TitleView title;
	private LoadingDialog mLoadingDialog;
	private PullToRefreshListView lvContext;
	private String departmentName; // 科室名称
	private String departmentId; // 科室ID
	private String departmentType; // 科室类型

	// Raw JSON of the last non-empty reply; getData parses it on each setAdapter call, and while
	// it is still "" the parse fails and the list stays empty.
	private String json = "";
	private List<GetDoctorDetaiEntity> doctorListEntities = new ArrayList<GetDoctorDetaiEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_list);
		getLastPageMessage();
		init();
		setListener();
		sendMessage();
		// Runs before any reply arrives, so it installs an empty adapter that the callback later
		// replaces.
		setAdapter();
	}

	// 获取上个activity传来的数据
	private void getLastPageMessage() {
		departmentId = getIntent().getStringExtra("department_name_id");
		departmentType = getIntent().getStringExtra("department_type");
		departmentName = getIntent().getStringExtra("department_name");
	}

	// loadingDialog
	private void setDialog() {
		// A new dialog is created for each request; the field points to the newest one, which the
		// callback dismisses.
		mLoadingDialog = new LoadingDialog(this);
		mLoadingDialog.setText(R.string.xlistview_header_hint_loading);
		mLoadingDialog.setCancelEnable(true);
		mLoadingDialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	private void init() {
		title = (TitleView) findViewById(R.id.service_title);

		String str;
		// Any type other than "1", including null, is labelled 专家, matching the department-mode
		// title in DoctorDetailsActivity.
		if (TextUtils.equals(departmentType, "1")) {
			str = "普通";
		} else {
			str = "专家";
		}
		title.setTitleName(departmentName + "(" + str + ")");

		title.setTitleLeftImage(R.drawable.titleview_left);
		lvContext = (PullToRefreshListView) findViewById(R.id.lv_activity_doctor_list);
		// Only pull-down refresh is enabled; the list has no pull-up loading.
		lvContext.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);

	}

	private void setListener() {
		lvContext.setOnRefreshListener(this);
		title.setTitleClickListener(new TitleView.OnCommonTitleClickListener() {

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
		});

		// 传递过去数据
		lvContext.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// 医生列表item的具体内容的点击事件

				Intent intent = new Intent(DoctorListActivity.this, DoctorDetailsActivity.class);
				// 拿到点击位置的对象（列表头部占一个位置）
				GetDoctorDetaiEntity getDoctorDetaiEntity = doctorListEntities.get(position - 1);

				// Carries the department type to DoctorDetailsActivity, which sends it as the
				// first schedule parameter; no department_name_id extra is added, so that page
				// opens in doctor mode.
				getDoctorDetaiEntity.setRegclass(departmentType);
				intent.putExtra("intent_doctor_detail_entity", getDoctorDetaiEntity);
				startActivity(intent);

			}
		});
	}

	/**
	 * 联网查询医生列表
	 */
	private void sendMessage() {
		setDialog();

		List<String> arrayList = new ArrayList<String>();
		// Parameters go by position: department type, then department id, sent with the user id
		// from MyApplication.spBiz.
		arrayList.add(departmentType);
		arrayList.add(departmentId);
		String json = JointJson.getJson(arrayList, MyApplication.spBiz.getId(),
				"model.mhealth.service.appointment.get_doctors_appointments_list");
		GetNetworkData.getJsonData(IpConfig.URL, json, doctorListCallBack);
	}

	// 为 -1 时重新加载列表
	private int pageNumber = -1;

	// Handles only success; an empty body leaves the dialog and the refresh indicator as they are.
	private MyRequestCallBack doctorListCallBack = new MyRequestCallBack(DoctorListActivity.this) {

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			String jsonCatch = responseInfo.result;
			if (!TextUtils.isEmpty(jsonCatch)) {
				// Stored before parsing so that setAdapter, called in both branches, reads this
				// reply.
				json = jsonCatch;
				try {
					JSONObject jsonObj = new JSONObject(json);
					// Both branches rebuild the list and complete the pull-to-refresh indicator;
					// resultCode "2" also shows the server's message text.
					if (jsonObj.getJSONObject("result").getString("resultCode").equals("2")) {

						setAdapter();
						mLoadingDialog.dismiss();
						lvContext.onRefreshComplete();
						ToastUtil.show(DoctorListActivity.this, jsonObj.getJSONObject("result").getString("message"));
					} else {
						setAdapter();
						mLoadingDialog.dismiss();
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								lvContext.onRefreshComplete();
							}
						});
					}
				} catch (Exception e) {
					// Reached when the reply lacks result.resultCode or is not JSON; the dialog
					// and refresh indicator are still closed.
					e.printStackTrace();
					mLoadingDialog.dismiss();
					lvContext.onRefreshComplete();
					ToastUtil.show(DoctorListActivity.this, "服务器开小差中，请稍后再试");
				}
			}
		}
	};

	// 设置adapter
	private void setAdapter() {
		GetDoctorListAdapter getDoctorListAdapter = new GetDoctorListAdapter(DoctorListActivity.this, getData());

		// pageNumber is -1 on every shown path, so each call installs a fresh adapter over a list
		// that getData has just cleared.
		if (pageNumber == -1) {
			lvContext.setAdapter(getDoctorListAdapter);
		}
		getDoctorListAdapter.notifyDataSetChanged();
	}

	// 得到数据
	private List<GetDoctorDetaiEntity> getData() {

		if (pageNumber == -1) {
			doctorListEntities.clear();
		}

		try {
			JSONObject jsonObj = new JSONObject(json);
			JSONObject jsonObject = jsonObj.getJSONObject("result");
			JSONArray jsonArray = jsonObject.getJSONArray("message");
			JSONArray doctorArray;
			// message is an array of arrays: with two or more entries the doctors are at index 1,
			// otherwise at index 0; for example, [[a],[d1,d2]] yields d1 and d2.
			if (jsonArray.length() > 1) {
				doctorArray = jsonArray.getJSONArray(1);
			} else {
				doctorArray = jsonArray.getJSONArray(0);

			}

			for (int i = 0; i < doctorArray.length(); i++) {

				GetDoctorDetaiEntity entity = new GetDoctorDetaiEntity();
				JSONObject jsonEntity = doctorArray.getJSONObject(i);
				// 设置科室id
				entity.setDepartment_code(jsonEntity.getString("deptid"));
				entity.setDoctor_code(jsonEntity.getString("docno"));
				entity.setDoctor_name(jsonEntity.getString("docname"));
				entity.setDoctor_photo(jsonEntity.getString("docdesc"));
				// deptname is stored as doctor_post, which DoctorDetailsActivity shows under 科室.
				entity.setDoctor_post(jsonEntity.getString("deptname"));
				entity.setDoctor_prof(jsonEntity.getString("docrank"));
				entity.setDoctor_sex(jsonEntity.getString("docsex"));
				entity.setSpec(jsonEntity.getString("docdesc"));
				doctorListEntities.add(entity);
			}
		} catch (Exception e) {
			// A missing key stops the loop and keeps the doctors added before it; no message is
			// shown.
			e.printStackTrace();

		}

		return doctorListEntities;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resetting to -1 makes the next setAdapter clear the old entries instead of appending to
		// them.
		pageNumber = -1;
		sendMessage();

	}

}
