/*
 * Shows the bookable appointment periods for one doctor or, when a department id arrives in the
 * intent, for a whole department, and passes a chosen period to OrderConfirmActivity. init picks
 * the mode, and onResume reloads both the patient list and the schedule for the selected date tab.
 * The shared callback parses the schedule reply into mOrderEntityList for the list view, and into
 * the parallel mTimens and mDatas lists for the date indicator. Picking a tab stores its index in
 * mPosition and requests that date. Tapping an enabled row needs a login and at least one bound
 * patient parsed from mPatientJson.
 */
package com.telvolia.android.luhe.activity.persion;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telvolia.android.luhe.MyApplication;
import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.BaseActivity;
import com.telvolia.android.luhe.adapter.person.GetDoctorAppointmentSchedulingListAdapter;
import com.telvolia.android.luhe.config.IpConfig;
import com.telvolia.android.luhe.entity.GetDoctorDetaiEntity;
import com.telvolia.android.luhe.entity.OrderMessageEntity;
import com.telvolia.android.luhe.entity.PatientListEntity;
import com.telvolia.android.luhe.entity.TimenEntity;
import com.telvolia.android.luhe.util.ToastUtil;
import com.telvolia.android.luhe.util.Tools;
import com.telvolia.android.luhe.utils.httpUtils.GetNetworkData;
import com.telvolia.android.luhe.utils.httpUtils.MyRequestCallBack;
import com.telvolia.android.luhe.utils.jsonutils.JointJson;
import com.telvolia.android.luhe.view.DataIndicatorView;
import com.telvolia.android.luhe.view.dialog.LoadingDialog;
import com.telvolia.android.luhe.view.iosdialog.AlertDialog;
import com.telvolia.android.luhe.view.titleview.TitleView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生排班页面
 */
@SuppressLint("ResourceAsColor")
public class DoctorDetailsActivity extends BaseActivity implements DataIndicatorView.OnDataChangedListener {
	private TextView mTvDoctorName;
	private TextView mTvDoctorPost;
	private TextView mTvDoctorProf;
	private ImageView mIvPhoto;
	private LinearLayout llDoctorDetail;
	private TitleView title;
	private ListView listView;
	private DataIndicatorView mIndicator;
	/**
	 * Tab labels built by setTimeData, kept index-aligned with mTimens so an indicator position
	 * maps straight to its TimenEntity.
	 */
	private List<String> mDatas = new ArrayList<String>();

	private LoadingDialog mLoadingDialog;

	private String mDeptName; // 科室名称
	private String mDeptId; // 科室Id
	private String mDeptType; // 科室类型
	/**
	 * Set only in doctor mode; it stays null for a department, and sendMessage then sends "" in
	 * its place.
	 */
	private String mDocno; // 医生编号

	public GetDoctorDetaiEntity mDoctorEntity; // 医生实体类

	private List<TimenEntity> mTimens = new ArrayList<TimenEntity>(); // 排班时间
	private List<OrderMessageEntity> mOrderEntityList; // 排班实体类
	private List<PatientListEntity> mPatientList; // 就诊人list
	private TimenEntity mTimenEntity; // 需要传递的时间段实体类
	/**
	 * Raw reply of the patient search, replaced on each successful request from onResume and
	 * forwarded unchanged to OrderConfirmActivity.
	 */
	private String mPatientJson = ""; // 就诊人信息json

	private DisplayImageOptions mBuild;
	private ImageLoaderConfiguration mImageConfig;

	/**
	 * Index of the selected date tab, starting at 0; onDataChangedListener updates it, and
	 * onResume and analysisTimen reuse it so the same tab stays selected after a reload.
	 */
	private int mPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_details);
		init();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The patient request runs alongside the schedule request with no ordering between them;
		// mPatientJson is read only later, when a row is tapped.
		getPatientJson();
		// 获取排班数据（重新加载已选中的日期）
		sendMessage(mTimens.isEmpty() ? "" : mTimens.get(mPosition).getTime());
	}

	// 初始化
	private void init() {
		title = (TitleView) findViewById(R.id.service_title);
		// Default title for doctor mode; goneDoctorDetail overwrites it in department mode.
		title.setTitleName("医生排班");
		title.setTitleLeftImage(R.drawable.titleview_left);
		listView = (ListView) findViewById(R.id.ll_order_detail);
		mTvDoctorName = (TextView) findViewById(R.id.tv_details_doctor_name);
		mTvDoctorPost = (TextView) findViewById(R.id.tv_details_doctor_post);
		mTvDoctorProf = (TextView) findViewById(R.id.tv_details_doctor_prof);
		mIvPhoto = (ImageView) findViewById(R.id.iv_detail_photo);
		llDoctorDetail = (LinearLayout) findViewById(R.id.ll_doctor_detail);
		mIndicator = (DataIndicatorView) findViewById(R.id.di_details_doctor_data_indicator);
		mDeptId = getIntent().getStringExtra("department_name_id");
		mDeptType = getIntent().getStringExtra("department_type");
		mDeptName = getIntent().getStringExtra("department_name");

		// A missing or empty department_name_id selects doctor mode, where the department comes
		// from the serialized entity instead; DoctorListActivity sends only that entity.
		if (TextUtils.isEmpty(mDeptId)) {
			showDoctorDetail();
		} else {
			goneDoctorDetail();
		}
	}

	/**
	 * 不显示医生信息操作
	 */
	private void goneDoctorDetail() {
		llDoctorDetail.setVisibility(View.GONE);
		String str;
		// Any type other than "1", including null, is labelled 专家; for example, a department named
		// X with type "1" gets the title "X(普通)".
		if (TextUtils.equals(mDeptType, "1")) {
			str = "普通";
		} else {
			str = "专家";
		}
		title.setTitleName(mDeptName + "(" + str + ")");
	}

	/**
	 * 在医生排班上面显示医生信息操作
	 */
	private void showDoctorDetail() {

		// The doctor list always sets regclass before passing this entity, so mDeptType carries
		// the department type.
		mDoctorEntity = (GetDoctorDetaiEntity) getIntent().getSerializableExtra("intent_doctor_detail_entity");
		// These three values become the doctor, department and department-type parameters that
		// sendMessage sends, replacing the intent extras.
		mDocno = mDoctorEntity.getDoctor_code();
		mDeptId = mDoctorEntity.getDepartment_code();
		mDeptType = mDoctorEntity.getRegclass();
		mTvDoctorName.setText("姓名：" + mDoctorEntity.getDoctor_name());
		mTvDoctorPost.setText("职称：" + mDoctorEntity.getDoctor_prof());
		// doctor_post holds the department name (DoctorListActivity fills it from deptname), hence
		// the 科室 label.
		mTvDoctorProf.setText("科室：" + mDoctorEntity.getDoctor_post());
		setImageCache();

	}

	/**
	 * 设置图片缓存
	 */
	private void setImageCache() {
		String photoUri = mDoctorEntity.getDoctor_photo();

		// Both a missing URI and a failed load show icon_nan; loaded images are cached in memory
		// and on disc.
		mBuild = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.icon_nan).showImageOnFail(R.drawable.icon_nan)
				.cacheInMemory(true).cacheOnDisc(true).build();
		// Configuration for the shared ImageLoader: three loader threads and a frequency-limited
		// memory cache of 2 * 1024 * 1024 = 2,097,152 bytes.
		mImageConfig = new ImageLoaderConfiguration.Builder(this).threadPoolSize(3).threadPriority(3).denyCacheImageMultipleSizesInMemory()
				.defaultDisplayImageOptions(mBuild).memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)).build();
		ImageLoader mImageLoader = ImageLoader.getInstance();
		mImageLoader.init(mImageConfig);
		mImageLoader.displayImage(photoUri, mIvPhoto);
	}

	private void setListener() {
		// 时间选择事件
		mIndicator.setOnDataChangedListener(this);
		// 头部事件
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

		// 点击列表事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Whether a row's button is enabled is decided by
				// GetDoctorAppointmentSchedulingListAdapter; taps on rows with a disabled button
				// do nothing.
				if (view.findViewById(R.id.btn_go_to_order).isEnabled()) {
					if (Tools.ToDoLoginOrRegist(DoctorDetailsActivity.this)) {
						if (isPatient(mPatientJson)) {
							// 按钮开启、已登录且已绑定就诊人时才进入预约确认

							OrderMessageEntity orderEntity = mOrderEntityList.get(position);
							// The row position indexes the same mOrderEntityList the adapter was
							// built from; doctor name, rank and code are added only in doctor
							// mode, where mDoctorEntity is set.
							if (mDoctorEntity != null) {
								orderEntity.setDoctorname(mDoctorEntity.getDoctor_name());
								orderEntity.setDoctorDuty(mDoctorEntity.getDoctor_prof());
								orderEntity.setDocnum(mDoctorEntity.getDoctor_code());
							}
							orderEntity.setRegclass(mDeptType);
							String streak = orderEntity.getStreak();
							// A streak of "1" becomes 上午, "2" becomes 下午, and anything else an
							// empty string.
							orderEntity.setAmOrPm("1".equals(streak) ? "上午" : "2".equals(streak) ? "下午" : "");
							// Date and order id come from the selected tab's TimenEntity, so the
							// booking uses the date chosen in the indicator.
							orderEntity.setMeddate(mTimenEntity.getTime());
							orderEntity.setOrderId(mTimenEntity.getOrderid());
							// 跳转页面
							Intent intent = new Intent(DoctorDetailsActivity.this, OrderConfirmActivity.class);
							intent.putExtra("getDoctorAppointmentSchedulingListEntity", orderEntity);
							intent.putExtra("detiils_list", mPatientJson);

							startActivity(intent);
						}
					}
				}
			}

		});
	}

	/**
	 * loadingDialog
	 */
	private void setDialog() {
		// One dialog serves every schedule request, so an overlapping request cannot leave one behind.
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(this);
			mLoadingDialog.setText(R.string.xlistview_header_hint_loading);
			mLoadingDialog.setCancelEnable(true);
		}
		mLoadingDialog.show();
	}

	/**
	 * 网络请求,获取排班时间
	 */
	private void sendMessage(String date) {
		List<String> parameters = new ArrayList<String>();
		parameters.add(mDeptType);
		parameters.add(mDeptId);
		// The doctor code is sent after showDoctorDetail and "" for a department; the server reads
		// these parameters by position, so keep the order type, department, doctor, "2", optional date.
		parameters.add(TextUtils.isEmpty(mDocno) ? "" : mDocno);
		parameters.add("2");
		// The date is appended only when non-empty; department mode with type "1" and no tab
		// loaded yet sends "1", the department id, "", "2".
		if (!TextUtils.isEmpty(date)) {
			parameters.add(date);
		}

		// The schedule request uses the user id from MyApplication.spBiz.
		String json = JointJson.getJson(parameters, MyApplication.spBiz.getId(),
				"model.mhealth.service.appointment.get_doctor_appointment_scheduling_list_new");

		// The dialog is shown before the request; callback dismisses it on both success and
		// failure.
		setDialog();
		GetNetworkData.getJsonData(IpConfig.URL, json, callback);
	}

	/**
	 * Single callback shared by every schedule request from sendMessage.
	 */
	MyRequestCallBack callback = new MyRequestCallBack(DoctorDetailsActivity.this) {

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			super.onSuccess(responseInfo);
			String jsonCatch = responseInfo.result;
			mLoadingDialog.dismiss();
			if (!TextUtils.isEmpty(jsonCatch)) {
				setAdapter(jsonCatch);
			}
			// Runs even when the reply body is empty, so the indicator is refreshed with whatever
			// labels mDatas already holds.
			mIndicator.setTabItemTitles(mDatas);
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			super.onFailure(error, msg);
			mLoadingDialog.dismiss();
		}

	};

	// 获取就诊人信息
	private void getPatientJson() {

		// "13" is passed in the slot where sendMessage passes MyApplication.spBiz.getId(), and no
		// parameter list is sent.
		String id = "13";

		String method = "model.mhealth.service.info.search_patient";
		String json = JointJson.getJson(null, id, method);

		GetNetworkData.getJsonData(IpConfig.URL, json, new MyRequestCallBack(DoctorDetailsActivity.this) {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				// Only success is handled; after a failed request mPatientJson keeps its previous
				// value.
				mPatientJson = responseInfo.result;
			}
		});

	}

	/**
	 * 判断用户就诊人信息列表
	 * @param result
	 */
	private boolean isPatient(String result) {
		// Any parse failure, including an empty mPatientJson before the patient request returns,
		// leaves this list empty and is treated as "no patient bound".
		mPatientList = new ArrayList<PatientListEntity>();
		try {
			// Expected shape: result.list holds objects with name, is_default, identity_no, med_id
			// and patientId; a missing key stops the loop, keeping only the patients read before
			// it.
			JSONObject jsonObj = new JSONObject(result);
			JSONObject jsonObject = jsonObj.getJSONObject("result");
			JSONArray jsonArray = jsonObject.getJSONArray("list");

			for (int i = 0; i < jsonArray.length(); i++) {
				PatientListEntity patientListEntity = new PatientListEntity();
				JSONObject jsonObject2 = new JSONObject(jsonArray.getString(i));
				patientListEntity.setName(jsonObject2.getString("name"));
				patientListEntity.setDefaultstate(jsonObject2.getString("is_default"));
				patientListEntity.setIdno(jsonObject2.getString("identity_no"));
				patientListEntity.setMedid(jsonObject2.getString("med_id"));
				patientListEntity.setPatient_id(jsonObject2.getString("patientId"));
				mPatientList.add(patientListEntity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// An empty list shows a confirm dialog whose confirm button opens AddPatientsActivity; the
		// tap is then dropped, so the user has to tap the row again after binding.
		if (mPatientList.size() == 0) {

			new AlertDialog(this).builder().setTitle("确认操作").setMsg("您还未绑定就诊人，是否绑定就诊人？")
					.setPositiveButton("确认", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 点击按钮跳转到绑定就诊人页面
							Intent intent = new Intent(DoctorDetailsActivity.this, AddPatientsActivity.class);
							startActivity(intent);
						}
					}).setNegativeButton("取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 点击按钮取消对话框
						}
					}).show();
			return false;
		} else {
			// True as soon as at least one patient was parsed.
			return true;
		}

	}

	// 设置adapter
	private void setAdapter(String jsonString) {

		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			JSONObject jsonObject = jsonObj.getJSONObject("result");
			JSONObject jsonMessage = jsonObject.getJSONObject("message");
			// The reply needs result.message as an object and result.success as a boolean; bad
			// JSON, a missing key or an error from the parsers below lands in the catch and shows
			// 号源已空.
			if (new JSONObject(jsonString).getJSONObject("result").getBoolean("success")) {
				// Periods are assigned before analysisTimen runs, and analysisTimen can still
				// throw; in that case the list view keeps its old adapter.
				mOrderEntityList = analysisOrderArray(jsonMessage);
				analysisTimen(jsonMessage);
			} else {
				// When success is false, the server's message object is shown as JSON text, and
				// the list is rebuilt from the previous mOrderEntityList.
				ToastUtil.show(this, jsonMessage.toString());
			}
			listView.setAdapter(new GetDoctorAppointmentSchedulingListAdapter(DoctorDetailsActivity.this, mOrderEntityList));

		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.show(this, "号源已空");
		}

	}

	/**
	 * 解析排班时间
	 * @param jsonMessage
	 */
	private void analysisTimen(JSONObject jsonMessage) throws JSONException {
		// 解析排班时间
		JSONArray timenArray = jsonMessage.getJSONArray("timen");
		// Both lists are cleared together and filled in the same loop, so index j of mTimens
		// always matches tab j.
		mTimens.clear();
		mDatas.clear();
		for (int j = 0; j < timenArray.length(); j++) {
			TimenEntity timenEntity = new TimenEntity();
			// 时间得到的json对象
			JSONObject jsonTimenObject = timenArray.getJSONObject(j);
			// 时间
			timenEntity.setOrderid(jsonTimenObject.getString("orderid"));
			String time = jsonTimenObject.getString("time");
			timenEntity.setTime(time);
			String week = jsonTimenObject.getString("week");
			timenEntity.setWeek(week);
			mTimens.add(timenEntity);
			String data = setTimeData(week, time);
			mDatas.add(data);
		}
		// Restores the previously selected tab; if the new timen array has mPosition or fewer
		// entries, get throws and setAdapter's catch shows 号源已空.
		mTimenEntity = mTimens.get(mPosition);
	}

	/**
	 * 解析号源
	 * @param jsonMessage
	 */
	private List<OrderMessageEntity> analysisOrderArray(JSONObject jsonMessage) throws JSONException {
		ArrayList<OrderMessageEntity> entitys = new ArrayList<OrderMessageEntity>();
		// 解析号源
		JSONArray periodArray = jsonMessage.getJSONArray("period");
		for (int i = 0; i < periodArray.length(); i++) {
			JSONObject jsonEntityObject = periodArray.getJSONObject(i);
			OrderMessageEntity entity = new OrderMessageEntity();
			entity.setStreak(jsonEntityObject.getString("streak"));
			entity.setRestnum(jsonEntityObject.getString("restnum"));
			entity.setRegfee(jsonEntityObject.getString("regamt"));
			// deptid and deptname are read at the message level and copied into every period.
			entity.setDeptid(jsonMessage.getString("deptid"));
			entity.setDeptname(jsonMessage.getString("deptname"));
			JSONArray jsonArray = jsonEntityObject.getJSONArray("seqnum");
			// Only the first seqnum is kept; an empty array leaves seqnum unset.
			if (jsonArray.length() > 0) {
				entity.setSeqnum(jsonArray.getString(0));
			}
			entitys.add(entity);
		}
		return entitys;
	}

	/**
	 * 设置时间
	 */
	private String setTimeData(String numberWeek, String time) throws JSONException {
		// time needs at least three dash-separated parts; only parts 1 and 2 appear in the label,
		// and fewer parts throw an index exception that setAdapter catches.
		String[] timeWeek = time.split("-");
		String weekday = "";
		// "0" maps to 日 and "1" to "6" map to 一 to 六; any other value leaves the weekday empty.
		switch (numberWeek) {
		case "1":
			weekday = "一";
			break;
		case "2":
			weekday = "二";
			break;
		case "3":
			weekday = "三";
			break;
		case "4":
			weekday = "四";
			break;
		case "5":
			weekday = "五";
			break;

		case "6":
			weekday = "六";
			break;
		case "0":
			weekday = "日";
			break;
		}

		// For week "3" and a time whose second and third parts are "05" and "17", the label is 三,
		// an empty line, then 05, 月, 17 and 日, each on its own line.
		return weekday + "\n" + "\n" + timeWeek[1] + "\n月" + "\n" + timeWeek[2] + "\n日";

	}

	@Override
	public void onDataChangedListener(int position) {
		// position is the DataIndicatorView tab index, which matches mTimens because the tab
		// titles come from mDatas.
		mPosition = position;
		mTimenEntity = mTimens.get(position);
		sendMessage(mTimenEntity.getTime());

	}
}
