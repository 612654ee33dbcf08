/*
 * Collects a patient name and an optional ID number and checks them locally. It then posts them as
 * a JSON request, built by JointJson, to IpConfig.URL under the "add_patient" service name, with
 * the current user id from MyApplication.spBiz. onClick sends the submit button through checkout
 * before addPatient, so no request goes out unless the checks pass. The server's result.message is
 * shown as a toast in both outcomes. The screen closes only when result.resultCode equals "true".
 */
package com.telvolia.android.luhe.activity.persion;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telvolia.android.luhe.MyApplication;
import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.BaseActivity;
import com.telvolia.android.luhe.config.IpConfig;
import com.telvolia.android.luhe.util.ToastUtil;
import com.telvolia.android.luhe.utils.httpUtils.GetNetworkData;
import com.telvolia.android.luhe.utils.httpUtils.MyRequestCallBack;
import com.telvolia.android.luhe.utils.jsonutils.JointJson;
import com.telvolia.android.luhe.view.dialog.LoadingDialog;
import com.telvolia.android.luhe.view.titleview.TitleView;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作用： 添加就诊人
 * 
 */
public class AddPatientsActivity extends BaseActivity implements View.OnClickListener {
	private TitleView title;
	private EditText etName;
	private EditText etIdCard;
	private Button btnSubmit;
	private TextView tvAgreement;
	private LoadingDialog mLoadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_patients);
		init();
		setListener();
	}
	/**
	 * Builds and shows a new cancelable loading dialog on each call. The field keeps only the
	 * latest dialog, and that is the one the response callback dismisses.
	 */
	private void setDialog(){
		mLoadingDialog = new LoadingDialog(this);
		mLoadingDialog.setText(R.string.xlistview_header_hint_loading);
		mLoadingDialog.setCancelEnable(true);
		mLoadingDialog.show();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void init(){
		title = (TitleView) findViewById(R.id.service_title);
		title.setTitleName("添加就诊人");
		title.setTitleLeftImage(R.drawable.titleview_left);
		etName = (EditText) findViewById(R.id.edit_name);
		etIdCard = (EditText) findViewById(R.id.edit_id_card);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		tvAgreement = (TextView) findViewById(R.id.tv_add_patient_agreement);
	}
	private void setListener() {
		title.setTitleClickListener(new TitleView.OnCommonTitleClickListener() {
			
			@Override
			public void onCommonTitleClick(int buttonType) {
				switch (buttonType) {
				case TitleView.COMMON_TITLE_LEFT:
					AddPatientsActivity.this.finish();
					break;
				}
			}
		});
		btnSubmit.setOnClickListener(this);
		tvAgreement.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.btn_submit:
            	if(checkout()){
            		addPatient();
            	}
                break;
            case R.id.tv_add_patient_agreement:
            	Intent intent = new Intent();
                startActivity(intent);
            	break;
		}
	}
	/**
	 * The parameters are positional and go to JointJson.getJson in this order: the
	 * gbEncoding-converted name, a single space, the trimmed ID number, then the literal "true".
	 * Reordering them changes what is sent.
	 */
	private void addPatient() {
		List<String> listArray = new ArrayList<String>();
		listArray.add(JointJson.gbEncoding(etName.getText().toString()));
		listArray.add(" ");
		listArray.add(etIdCard.getText().toString().trim());
		listArray.add("true");
		String json = JointJson.getJson(listArray, MyApplication.spBiz.getId(),
				"model.mhealth.service.info.add_patient");
		setDialog();
		GetNetworkData.getJsonData(IpConfig.URL, json, new MyRequestCallBack(
				this) {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				String result = responseInfo.result;
				try {
					// The dialog is dismissed before parsing, so a JSONException from a missing
					// "result" object or field still closes it. That case shows a fixed
					// format-error toast instead of a server message.
					mLoadingDialog.dismiss();
					JSONObject objJson = new JSONObject(result);
					if(TextUtils.equals("true", objJson.getJSONObject("result").getString("resultCode"))){
						ToastUtil.show(AddPatientsActivity.this, objJson.getJSONObject("result").getString("message"));
						finish();
					}else{
						ToastUtil.show(AddPatientsActivity.this, objJson.getJSONObject("result").getString("message"));
					}
				} catch (JSONException e) {
					ToastUtil.show(AddPatientsActivity.this, "返回数据格式异常");
				}
				System.out.println(result);
			}

		});
	}
	/**
	 * Returns false and shows a toast at the first check that fails. The name must be non-empty,
	 * and it is not trimmed, so spaces alone pass. The ID number may be left blank. If given, it
	 * must be exactly 15 or 18 characters, all digits except a last digit or letter: 17 digits
	 * followed by "X" passes, while 16 characters fail.
	 */
	private boolean checkout(){
		String name = etName.getText().toString();
		if (TextUtils.isEmpty(name)) {
			ToastUtil.show(this , "姓名不能为空！");
			return false;
		}
		String idCard = etIdCard.getText().toString().trim();
		Pattern idNumPattern = Pattern.compile("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])");
		Matcher idNumMatcher=idNumPattern.matcher(idCard);//编辑框里输入的字符串
		if(!TextUtils.isEmpty(idCard) && !idNumMatcher.matches()){
			ToastUtil.show(this, "身份证格式不正确");
			return false;
		}
		return true;
	}
}
