/*
 * Shows one patient's details and lets the user make that patient the default or delete them.
 * onCreate binds the views, reads idno, defaultPatient, name and patient_id from the launching
 * Intent, and sendMessage then requests the details behind a loading dialog. Whether the request
 * succeeds or fails, the callback dismisses the dialog, fills the views from the stored json and
 * only then attaches the toggle and delete listeners. Because the listener is attached last,
 * setting the toggle in code does not reach it. The default and delete actions each ask for
 * confirmation in a dialog and send a request keyed by patient_id.
 */
package com.telvolia.android.luhe.activity.persion;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.telvolia.android.luhe.MyApplication;
import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.BaseActivity;
import com.telvolia.android.luhe.config.IpConfig;
import com.telvolia.android.luhe.util.ToastUtil;
import com.telvolia.android.luhe.utils.httpUtils.GetNetworkData;
import com.telvolia.android.luhe.utils.httpUtils.MyRequestCallBack;
import com.telvolia.android.luhe.utils.jsonutils.JointJson;
import com.telvolia.android.luhe.view.dialog.LoadingDialog;
import com.telvolia.android.luhe.view.iosdialog.AlertDialog;
import com.telvolia.android.luhe.view.titleview.TitleView;
import com.telvolia.android.luhe.view.titleview.TitleView.OnCommonTitleClickListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 就诊人详情
 *
 */
public class PatientInfoActivity extends BaseActivity {
	private TitleView title;
	private Button btnDeletePatient;
	private TextView tvPatientName;//就诊人姓名
	private TextView tvPatientCardNum;//就诊人医疗卡号
	private TextView tvPatientPhoneNume;//就诊人手机号

	/**
	 * Default-patient switch. It is checked and disabled up front when the caller passed
	 * defaultPatient "true"; otherwise the listener in setListener guards it.
	 */
	private ToggleButton mTogBtn;
	
	/**
	 * Raw response body of the detail request. It is written only in sendMessage's success
	 * callback and parsed by setTextViewContent, and it stays null if that request failed.
	 */
	private String json;

	/**
	 * Confirmation message and success toast text. Both are assigned just before the
	 * default-patient dialog is built and read later by the dialog and the async callback.
	 */
	private String tagButtonString;
	private String patientType;
	/**
	 * Intent extra compared with the string "true". Any other value, including null, leaves the
	 * toggle untouched.
	 */
	private String defaultPatient;
	
	private String idno;
	private String name;
	private String patient_id;
	/**
	 * Lets an uncheck stand. While false, the listener turns an unchecked toggle back on. The
	 * cancel button sets it true just before unchecking, and confirming resets it to false.
	 */
	private boolean flag=false;

	private TextView tvSex;//就诊人性别
	private TextView tvMedtype;//就诊人类型

	
	private LoadingDialog mLoadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patient_info);
		initView();
		initTextView();
		// PatientListActivity's item click sets these extras. idno and name feed the detail
		// request; patient_id feeds the default and delete requests.
		idno=getIntent().getStringExtra("idno");
		defaultPatient=getIntent().getStringExtra("defaultPatient");
		name=getIntent().getStringExtra("name");
		patient_id=getIntent().getStringExtra("patient_id");
		// Must run after initView and initTextView, because its callbacks write into the views
		// those methods look up.
		sendMessage();
		
	}
	
	
	/**
	 * Builds a fresh cancelable dialog on each call and keeps it in mLoadingDialog, which the
	 * request callbacks dismiss.
	 */
	private void setDialog(){
		mLoadingDialog=new LoadingDialog(this);
		mLoadingDialog.setText(R.string.xlistview_header_hint_loading);
		mLoadingDialog.setCancelEnable(true);
		mLoadingDialog.show();
		
	}
	/*
	 * 初始化View
	 */
	private void initView(){
		title=(TitleView) findViewById(R.id.service_title);
		mTogBtn=(ToggleButton) findViewById(R.id.mTogBtn);
		btnDeletePatient=(Button) findViewById(R.id.bt_delete_patient);
		title.setTitleName("就诊人详情");
		title.setTitleLeftImage(R.drawable.titleview_left);
		title.setTitleClickListener(new OnCommonTitleClickListener() {
		
			@Override
			public void onCommonTitleClick(int buttonType) {
				switch (buttonType) {
				case TitleView.COMMON_TITLE_LEFT://左侧返回按钮
					finish();
					break;

				default:
					break;
				}
			}
		});
		
	}
	
	/*
	 * 初始化TextView
	 */
	private void initTextView(){
		tvPatientName=(TextView) findViewById(R.id.tv_patientInfo_patientName);
		tvPatientCardNum=(TextView) findViewById(R.id.tv_patientInfo_patient_card_num);
		tvPatientPhoneNume=(TextView) findViewById(R.id.tv_patientInfo_patient_phone_num);
		tvSex =(TextView) findViewById(R.id.tv_patient_info_sex);
		tvMedtype =(TextView) findViewById(R.id.tv_patient_medtype);
			
	}
	/**
	 * 为控件赋值
	 * */
	private void setTextViewContent(){
		try {
			// TextUtils.equals is null-safe, so a missing extra simply skips this block. The
			// toggle is set before parsing, so it is right even when the JSON below throws.
			if (TextUtils.equals(defaultPatient, "true")) {
				mTogBtn.setChecked(true);  
				mTogBtn.setEnabled(false);
			}
			// Expects result.message to be an array and uses only its first element. An empty
			// array or any missing key throws into the catch. Every getString runs before any
			// setText, so in that case no field is filled.
			JSONObject obj = new JSONObject(json);
			JSONObject result = obj.getJSONObject("result");
			JSONArray messages = result.getJSONArray("message");
			JSONObject patient=(JSONObject) messages.get(0);
			// These locals shadow the name field, which keeps the value taken from the Intent.
			String  name=patient.getString("name");
			String  medid=patient.getString("medid");
			String  phone=patient.getString("phone");
			String  sex=patient.getString("sex");
			String  medtype=patient.getString("medtype");
			//为控件赋值
			tvPatientName.setText(name);
			tvPatientCardNum.setText(medid);
			tvPatientPhoneNume.setText(phone);
			tvSex.setText(sex);
			tvMedtype.setText(medtype);
			
			
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.show(this, "数据获取失败");
		}
	}
	/**
	 * 监听设置
	 * */
	private void setListener(){
		//设置默认就诊人开关
		OnCheckedChangeListener defaultListener = new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// An uncheck is reverted to checked unless the cancel button set flag first, so
				// the user cannot switch the toggle off directly.
				if (!isChecked) {
					if (!flag) {
						buttonView.setChecked(true);
					}
				}else{
					tagButtonString="是否设置默认就诊人";
					patientType="设置默认就诊人成功";
					new AlertDialog(PatientInfoActivity.this).builder()
					.setTitle("确认操作")
					.setMsg(tagButtonString)
					.setPositiveButton("确认", new OnClickListener() {
		
						@Override
						public void onClick(View v) {
							// Clearing flag makes later unchecks revert again. The toggle stays
							// checked whatever the server replies.
							flag=false;
							List<String> list = new ArrayList<String>();
							list.add(patient_id);
							// Sends one parameter, patient_id, together with the id from
							// MyApplication.spBiz, for the patient_default service.
							String jsonString = JointJson.getJson(list, MyApplication.spBiz.getId(), "model.mhealth.service.info.patient_default");
							GetNetworkData.getJsonData(IpConfig.URL, jsonString,new MyRequestCallBack(PatientInfoActivity.this){
								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {
									super.onSuccess(responseInfo);
									String result=responseInfo.result;
									try {
										JSONObject reply = new JSONObject(result);
										JSONObject object=reply.getJSONObject("result");
										String isSuccess=object.getString("success");
										// Only a result.success string of "true" counts as
										// success. Any other value or a malformed body shows the
										// same error toast.
										if (TextUtils.equals(isSuccess, "true")) {
											ToastUtil.show(PatientInfoActivity.this, patientType);
											
										}else{
											ToastUtil.show(PatientInfoActivity.this, "数据异常");
										}
									} catch (JSONException e) {
										ToastUtil.show(PatientInfoActivity.this, "数据异常");
										e.printStackTrace();
									}
									
								}
							});
						}
					})
					.setNegativeButton("取消", new OnClickListener() {
		
						@Override
						public void onClick(View v) {
							//取消时允许开关回到未选中状态
							flag=true;
							mTogBtn.setChecked(false);
						}
							
					}).show();
				}
			}
		};
		mTogBtn.setOnCheckedChangeListener(defaultListener);
		
		
		//删除就诊人
		OnClickListener deleteListener = new OnClickListener() {	
			@Override
			public void onClick(View v) {
				new AlertDialog(PatientInfoActivity.this).builder()
				.setTitle("确认操作")
				.setMsg("您确认删除吗")
				.setPositiveButton("确定", new OnClickListener() {
	
					@Override
					public void onClick(View v) {
						List<String> list = new ArrayList<String>();
						list.add(patient_id);
						String jsonString = JointJson.getJson(list, MyApplication.spBiz.getId(), "model.mhealth.service.info.delete_patient");
						GetNetworkData.getJsonData(IpConfig.URL, jsonString,new MyRequestCallBack(PatientInfoActivity.this){
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								super.onSuccess(responseInfo);
								// Closes only when result.success is "true". The list screen
								// reloads in onResume, so the deleted entry disappears there.
								try {
									if (TextUtils.equals(new JSONObject(responseInfo.result).getJSONObject("result").getString("success"), "true")) {
										finish();
									} else {
										ToastUtil.show(PatientInfoActivity.this, "删除失败");
									}
								} catch (JSONException e) {
									ToastUtil.show(PatientInfoActivity.this, "删除失败");
								}
							}
						});
					}
				})
				.setNegativeButton("取消", new OnClickListener() {
	
					// No request is sent on cancel.
					@Override
					public void onClick(View v) {
						
					}
						
				}).show();
			}
		};
		btnDeletePatient.setOnClickListener(deleteListener);
	}
	
	
	/*
	 * 返回 事件监听
	 */
	public void back(View v) {
		finish();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	/**获取就诊人详情
	 * 
	 */
	private void sendMessage() {
		// Parameter order is name, then idno. The name goes through JointJson.gbEncoding, while
		// idno is added as is.
		List<String> list =new ArrayList<String>();
		list.add(JointJson.gbEncoding(name));
		list.add(idno);
		
		String jsonString = JointJson.getJson(list, MyApplication.spBiz.getId(), "model.mhealth.service.info.patient_detail_to_s");
		
		// The dialog is dismissed when the request ends, either way.
		setDialog();
		GetNetworkData.getJsonData(IpConfig.URL, jsonString,new MyRequestCallBack(this){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				// Stored before setTextViewContent runs, because that method reads the field
				// rather than taking a parameter.
				json=responseInfo.result;
				mLoadingDialog.dismiss();
				setTextViewContent();
				// sendMessage runs only from onCreate, so the listeners are attached once per
				// activity.
				setListener();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// json stays null: setTextViewContent sets the toggle and shows its failure toast.
				mLoadingDialog.dismiss();
				setTextViewContent();
				setListener();
			}
		});
		
	}

}
