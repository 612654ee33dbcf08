/*
 * Shows a booking summary for one doctor slot and lets the user pick which patient to book for
 * before confirming it with the server. onCreate reads two intent extras: a JSON string of the
 * user's patients and an OrderMessageEntity for the slot. The parsed patient list and the
 * selection fields (patientId, patientName, patientPhone) are shared state. The initial choice
 * comes from the JSON and later choices from the sliding list, and sendMessage sends whichever
 * patient is selected at the moment of submission. setLayoutType and startAnimation together show
 * and hide the list panel, and the back key closes that panel before it closes the screen.
 */
package com.telvolia.android.luhe.activity.persion;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telvolia.android.luhe.MyApplication;
import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.BaseActivity;
import com.telvolia.android.luhe.config.IpConfig;
import com.telvolia.android.luhe.entity.OrderMessageEntity;
import com.telvolia.android.luhe.entity.PatientListEntity;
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
 * 描述: 确认预约详情
 */

@SuppressLint("ShowToast")
public class OrderConfirmActivity extends BaseActivity implements View.OnClickListener {
	private TitleView title;
	private Button btnSubmit;
	private TextView tvPatientName;
	private TextView tvDoctorName;
	private TextView tvDoctorPost;
	private TextView tvDoctorDepartment;
	private TextView tvRegamt;
	private TextView tvBalance;
	private TextView tvRemark;
	private LoadingDialog mLoadingDialog;
	private LinearLayout llPatientList;
	private LinearLayout llOrderContent;
	private LinearLayout llPatient;
	private LinearLayout llGonePatient;
	private LinearLayout llGonePatientRight;
	private ListView lvPatient;
	private TextView tvDepartmentType;
	/**
	 * Parsed from the intent JSON; its indices match the rows built by setLvPatientAdapter, so a
	 * clicked row position can index it directly.
	 */
	private List<PatientListEntity> patientList;
	private OrderMessageEntity doctorAppointmentSchedulingListEntity;// 传递过来的数据
	/**
	 * Passed both to setLayoutType and to startAnimation to choose between opening and closing the
	 * patient panel.
	 */
	private static final int SHOW_PATIENT = 0;
	private static final int GONE_PATIENT = 1;
	private ArrayList<String> patients;//患者姓名列表
	/**
	 * Together with patientPhone and patientName, this holds the currently selected patient; it is
	 * set at startup and on each list click, and read by sendMessage.
	 */
	private String patientId;//患者ID
	private String patientPhone; //患者电话
	private String patientName; //患者姓名
	public String defaultPatient;//默认就诊人
	public String medid;//患者ID
	public String accbalance;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_confirm);
		// init must run before getPatientData, because getPatientData writes the chosen name into
		// tvPatientName.
		init();
		setListener();
		// The patient list is parsed before the slot entity is read; neither step depends on the
		// other.
		getPatientData(getIntent().getStringExtra("detiils_list"));
		
		// 传递过来的数据
		doctorAppointmentSchedulingListEntity = (OrderMessageEntity) getIntent().getSerializableExtra("getDoctorAppointmentSchedulingListEntity");
		setTextViewContent();
	}

	private void setDialog() {
		mLoadingDialog = new LoadingDialog(this);
		mLoadingDialog.setText(R.string.xlistview_header_hint_loading);
		mLoadingDialog.setCancelEnable(true);
		mLoadingDialog.show();
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		title = (TitleView) findViewById(R.id.service_title);
		title.setTitleName("预约详情");
		title.setTitleLeftImage(R.drawable.titleview_left);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		tvPatientName = (TextView) findViewById(R.id.bt_paymentlist_patient_name);//患者名字
		tvDoctorName = (TextView) findViewById(R.id.tv_order_confirm_doctor_name);//医生名字
		tvDoctorPost = (TextView) findViewById(R.id.tv_order_confirm_doctor_post);//医生职位
		tvDoctorDepartment = (TextView) findViewById(R.id.tv_order_confirm_department);//科室
		tvRegamt = (TextView) findViewById(R.id.tv_order_confirm_cost);//挂号费
		tvBalance = (TextView) findViewById(R.id.tv_order_confirm_balance);
		tvRemark = (TextView) findViewById(R.id.tv_order_confirm_remark);
		llPatientList = (LinearLayout) findViewById(R.id.ll_patient_list);
		llOrderContent =(LinearLayout) findViewById(R.id.rl);
		llPatient = (LinearLayout) findViewById(R.id.ll_activity_order_patient);
		lvPatient = (ListView) findViewById(R.id.lv_activity_order_patient);
		llGonePatient = (LinearLayout) findViewById(R.id.ll_activity_order_gone_patient);
		llGonePatientRight = (LinearLayout) findViewById(R.id.ll_activity_order_patient_right);
		tvDepartmentType = (TextView) findViewById(R.id.tv_order_confirm_department_type);
		
	}
	
	/**
	 * 设置监听
	 */
	private void setListener() {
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
		btnSubmit.setOnClickListener(this);
		llPatientList.setOnClickListener(this);
		lvPatient.setOnItemClickListener(new AdapterView.OnItemClickListener() {//lvPatient--就诊人列表
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Picking a patient closes the list.
				setLayoutType(GONE_PATIENT);
				// The row position is used unchecked as an index into patientList, which is valid
				// because the adapter rows are built one-for-one from that list.
				if((patientList!=null) && (patientList.size()!=0)){
							
					tvPatientName.setText(patientList.get(position).getName());
					patientId = patientList.get(position).getMedid();
					patientName = patientList.get(position).getName();
					patientPhone = patientList.get(position).getPhone();
				}
			}
		});
		llGonePatient.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit://预约确认
			sendMessage();
			break;
		case R.id.ll_patient_list:
			setLayoutType(SHOW_PATIENT);
			break;
		case R.id.ll_activity_order_gone_patient:
			setLayoutType(GONE_PATIENT);
			break;
		default:
			break;
		}

	}

	/**
	 * 提交预约确认
	 */
	private void sendMessage() {
		// The server reads these values by position, so their order must match the
		// appointment_confirm request: patient, phone, date, then the slot and doctor fields.
		List<String> list = new ArrayList<String>();
		list.add(patientId);
		list.add(patientPhone);
		// Only the first ten characters of meddate are sent, so meddate must be at least that
		// long; a value in the form YYYY-MM-DD hh:mm is sent as YYYY-MM-DD.
		list.add(doctorAppointmentSchedulingListEntity.getMeddate().substring(0, 10));
		list.add(doctorAppointmentSchedulingListEntity.getStreak());
		list.add(doctorAppointmentSchedulingListEntity.getDeptid());
		list.add(doctorAppointmentSchedulingListEntity.getDocnum());
		list.add(doctorAppointmentSchedulingListEntity.getOrderId());
		list.add(doctorAppointmentSchedulingListEntity.getSeqnum());
		list.add(JointJson.gbEncoding(doctorAppointmentSchedulingListEntity.getDeptname()));
		list.add(JointJson.gbEncoding(doctorAppointmentSchedulingListEntity.getDoctorname()));
		String json = JointJson.getJson(list, MyApplication.spBiz.getId(),
				"model.mhealth.service.appointment.appointment_confirm");
		// The dialog is created again on every submit, and the callback dismisses it before any
		// parsing so that a bad response cannot leave it showing.
		setDialog();
		GetNetworkData.getJsonData(IpConfig.URL, json, new MyRequestCallBack(OrderConfirmActivity.this) {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				String jsonResult = responseInfo.result;
				try {
					
					mLoadingDialog.dismiss();
					JSONObject objJson = new JSONObject(jsonResult);
					// A resultCode of "2" shows the server's message and keeps the screen open;
					// any other code counts as success. A missing result or resultCode throws and
					// falls to the catch.
					if("2".equals(objJson.getJSONObject("result").getString("resultCode"))){
						
						ToastUtil.show(OrderConfirmActivity.this, objJson.getJSONObject("result").getString("message"));
					}else{
						// On success, the slot entity and a success message go to
						// PersonAppointmentActivity, and this screen finishes so that back does
						// not return to it.
						Intent i = new Intent(OrderConfirmActivity.this,PersonAppointmentActivity.class);
						i.putExtra("intent_doctor_appointment_scheduling_entity", doctorAppointmentSchedulingListEntity);
						i.putExtra("success_text", "您已预约成功！");
						OrderConfirmActivity.this.startActivity(i);
						OrderConfirmActivity.this.finish();
					}
				} catch (Exception e) {
					
					// A parse or field error in the response says nothing of the places left.
					ToastUtil.show(OrderConfirmActivity.this, "服务器开小差中，请稍后再试");
				}
			}
		});
	}
	/**
	 * 获取用户手机宽度 
	 */
	private int getWidth(){
		DisplayMetrics dm = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(dm);  
        return dm.widthPixels;
	}

	/**
	 * 患者列表滑入滑出动画
	 */
	private void startAnimation(int type){
		switch (type) {
		case SHOW_PATIENT:
			// Integer division gives two-thirds of the width: 1080 px → 1080/3=360 → 720; 1000 px
			// → 333 → 666. The zero-duration animator moves the panel off to that offset at once.
			ObjectAnimator oa = ObjectAnimator.ofFloat(llGonePatientRight,"translationX",0,getWidth()/3*2);
			oa.setDuration(0);
			oa.start();
			oa.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animator animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animator animation) {
					
					// The listener then rebuilds the list adapter and slides the panel back from
					// the offset to 0 over 200 ms.
					ObjectAnimator oa =  ObjectAnimator.ofFloat(llGonePatientRight,"translationX",getWidth()/3*2,0);
					oa.setDuration(200);
					setLvPatientAdapter();
					oa.start();
				}
				@Override
				public void onAnimationCancel(Animator animation) {
					
					
				}
			});
			
			break;
		case GONE_PATIENT:
			// Closing slides the panel out to the same two-thirds offset, and the container is
			// hidden only when that slide ends.
			ObjectAnimator oa2 =  ObjectAnimator.ofFloat(llGonePatientRight,"translationX",0,getWidth()/3*2);
			oa2.setDuration(200);
			oa2.start();
			oa2.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animator animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animator animation) {
					
					llPatient.setVisibility(View.GONE);
					// This gives focusability back to the order content, reversing the
					// setFocusable(false) done when the panel opened.
					llOrderContent.setFocusable(true);
				}
				
				@Override
				public void onAnimationCancel(Animator animation) {
					
				}
			});
			break;

		default:
			break;
		}
		
	}
	/**
	 * 适配lvpatient
	 */
	private void setLvPatientAdapter() {
		patients = new ArrayList<String>();
		for(PatientListEntity entity:patientList){
			// The default patient is matched only by the exact string "true" and gets a "(默认)"
			// suffix; all other rows show the bare name.
			if(TextUtils.equals(entity.getDefaultstate(), "true")){
				patients.add(entity.getName()+"(默认)");
			}else{
				patients.add(entity.getName());
			}
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,patients);
		lvPatient.setAdapter(adapter);
	}
	/**
	 * 获取就诊人数据
	 */
	private void getPatientData(String json) {
		try {
			// The list is created before parsing starts, so if a malformed entry or a missing key
			// throws, the entries already read are kept and the rest are dropped.
			patientList = new ArrayList<PatientListEntity>();
			JSONArray jsonList = new JSONObject(json).getJSONObject("result").getJSONArray("list");
			for (int i = 0; i < jsonList.length(); i++) {
				PatientListEntity entity = new PatientListEntity();
				JSONObject listObj = new JSONObject(jsonList.getString(i));
				entity.setName(listObj.getString("name"));
				entity.setDefaultstate(listObj.getString("is_default"));
				entity.setIdno(listObj.getString("identity_no"));
				entity.setMedid(listObj.getString("med_id"));
				entity.setPatient_id(listObj.getString("patientId"));
				entity.setPhone(listObj.getString("phone"));
				patientList.add(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If several entries are marked default, the last one wins because each match overwrites
		// the earlier one.
		for(PatientListEntity entity:patientList){
			if(TextUtils.equals(entity.getDefaultstate(), "true")){
				patientId = entity.getMedid();
				patientName = entity.getName();
				patientPhone = entity.getPhone();
			}
		}
		// When no entry is marked default, the first patient is used. If the list is empty,
		// nothing is selected and the name view gets null.
		if((TextUtils.isEmpty(patientId) || (patientName.isEmpty())) && ((patientList!=null) && (patientList.size()!=0))){
			patientId = patientList.get(0).getMedid();
			patientName = patientList.get(0).getName();
			patientPhone = patientList.get(0).getPhone();
		}
		tvPatientName.setText(patientName);
	}
	
	/**
	 * 设置患者列表的显示状态
	 */
	private void setLayoutType(int type){
		switch (type){
		case SHOW_PATIENT:
			// The container is shown before the animation starts. Hiding is left to
			// startAnimation's end listener, so the slide-out stays visible.
			llPatient.setVisibility(View.VISIBLE);
			llOrderContent.setFocusable(false);
			startAnimation(SHOW_PATIENT);
			break;
		case GONE_PATIENT:
			startAnimation(GONE_PATIENT);
			break;
		}
	}
	
	/**
	 * 设置TextView内容
	 */
	private void setTextViewContent() {
		if (doctorAppointmentSchedulingListEntity != null) {
			tvDoctorName.setText(doctorAppointmentSchedulingListEntity.getDoctorname().trim());
			tvDoctorPost.setText(doctorAppointmentSchedulingListEntity.getDoctorDuty().trim());
			tvDoctorDepartment.setText(doctorAppointmentSchedulingListEntity.getDeptname().trim());
			tvRegamt.setText("￥"+doctorAppointmentSchedulingListEntity.getRegfee());
			// Only regclass "1" is shown as 普通; every other value, including null, is shown as 专家.
			String departmentType = TextUtils.equals(doctorAppointmentSchedulingListEntity.getRegclass(), "1") ?"普通":"专家" ;
			tvDepartmentType.setText(departmentType);
			tvBalance.setText(doctorAppointmentSchedulingListEntity.getMeddate()
					+"日"+doctorAppointmentSchedulingListEntity.getAmOrPm());
			// This second call replaces the text set just above. meddate "YYYY-MM-DD" becomes
			// "YYYY年MM月DD日" followed by the morning or afternoon label.
			tvBalance.setText(formatDateString(doctorAppointmentSchedulingListEntity.getMeddate())+doctorAppointmentSchedulingListEntity.getAmOrPm());
			
			tvRemark.setText("请在约定时间内到医院窗口挂号支付");
		}

		// A slot with no doctor name hides the card balance and card number rows.
		if (doctorAppointmentSchedulingListEntity != null
				&& TextUtils.isEmpty(doctorAppointmentSchedulingListEntity.getDoctorname())) {
			findViewById(R.id.iv_activity_person_card_balance).setVisibility(View.GONE);
			findViewById(R.id.ll_activity_person_card_num).setVisibility(View.GONE);
			findViewById(R.id.iv_activity_person_card_balance).setVisibility(View.GONE);
			findViewById(R.id.ll_activity_person_card_balance).setVisibility(View.GONE);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = true;
		// Only the first back event is handled: it closes an open patient panel, otherwise it
		// finishes the screen. Repeated back events are consumed with no action.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if(llPatient.getVisibility()==View.VISIBLE){
				setLayoutType(GONE_PATIENT);
			}else{
				finish();
			}
			bRet = true;
		} else {
			bRet = super.onKeyDown(keyCode, event);
		}
		return bRet;
	}
	/**
	 * 就诊时间格式化
	 */
	private String formatDateString(String date){
		try {
			// The input must have at least three dash-separated parts; fewer parts, or a null
			// date, throws and gives "". Any parts after the third are ignored.
			String[] split = date.split("-");
			String year = split[0];
			String month = split[1];
			String day = split[2];
			date = year+"年"+month+"月"+day+"日";
		} catch (Exception e) {
			e.printStackTrace();
			date = "";
		}
		return date;
	}
}
