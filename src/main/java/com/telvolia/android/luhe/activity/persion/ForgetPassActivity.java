/*
 * Resets a forgotten password using a verification code sent to the user's phone. xUtils injects
 * the field views first; then init configures the countdown button and setListener routes every
 * click to switchId. The send-code button checks only the phone number and posts a send_auth_code
 * request. The submit button runs the full form check and posts the code, the hashed new password
 * and the phone number as a forget_password request. Both requests show the dialog held in
 * mLoadingDialog. Each response is read for result.resultCode and message only when
 * LoginLogic.isLogin returns true.
 */
package com.telvolia.android.luhe.activity.persion;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.BaseActivity;
import com.telvolia.android.luhe.config.IpConfig;
import com.telvolia.android.luhe.util.LoginLogic;
import com.telvolia.android.luhe.util.ToastUtil;
import com.telvolia.android.luhe.utils.httpUtils.GetNetworkData;
import com.telvolia.android.luhe.utils.httpUtils.MyRequestCallBack;
import com.telvolia.android.luhe.utils.jsonutils.JointJson;
import com.telvolia.android.luhe.utils.toolsUtils.ToolsUtil;
import com.telvolia.android.luhe.view.dialog.LoadingDialog;
import com.telvolia.android.luhe.view.timebutton.TimeButton;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 忘记密码界面
 */
@ContentView(R.layout.activity_forget_pass)
public class ForgetPassActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.iv_back)
	private ImageView ivback;
	@ViewInject(R.id.edit_phone_number)
	private EditText phonenumber;// 手机号码
	@ViewInject(R.id.forget_code)
	private EditText verificationCode;// 验证码
	@ViewInject(R.id.new_passedit)
	private EditText passedit;
	@ViewInject(R.id.edit_second_password)
	private EditText repassword;// 密码
	@ViewInject(R.id.send_verification_code)
	private TimeButton btnSendVerification;
	@ViewInject(R.id.btn_forget)
	private Button btnSubmit;
	private LoadingDialog mLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before init and setListener, because both use fields that stay null
		// until ViewUtils fills them from the @ContentView layout.
		ViewUtils.inject(ForgetPassActivity.this);
		init();
		setListener();
	}

	/**
	 * Builds and shows a new cancellable dialog on every call and overwrites mLoadingDialog, so a
	 * callback dismisses whichever dialog was created last.
	 */
	private void setDialog() {
		mLoadingDialog = new LoadingDialog(this);
		mLoadingDialog.setText(R.string.xlistview_header_hint_loading);
		mLoadingDialog.setCancelEnable(true);
		mLoadingDialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passes the activity's destruction on to the countdown button.
		btnSendVerification.onDestroy();
	}

	private void init() {
		// setLength receives 15 * 1000 = 15000, fifteen seconds in milliseconds, matching the
		// seconds wording of the after-text. The before-text is the label shown when no countdown
		// is running.
		btnSendVerification.setLength(15 * 1000).setTextAfter("秒后重试").setTextBefore("发送验证码");
	}

	private void setListener() {
		btnSendVerification.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		ivback.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switchId(v);
	}

	private void switchId(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.send_verification_code:
			// Requesting a code needs only a valid phone number; the password fields are not
			// checked on this path.
			if (checkVerificationCode()) {
				sendAutoCode();
			}
			break;
		case R.id.btn_forget:
			// checkout enforces the phone, length and matching-password rules before any network
			// call is made.
			if (checkout()) {
				forgetPassword();
				subNewPassword();
			}
			break;
		}
	}

	/*** 网络请求，忘记密码 */
	private void forgetPassword() {
		setDialog();
		// The list is positional: the code, then the MD5 of the new password, then the phone
		// number. JointJson packs it with the service name into the request JSON.
		List<String> listArray = new ArrayList<>();
		// The new password is read without trimming, unlike the phone and the code, so leading or
		// trailing spaces become part of the hash.
		String newpassword = passedit.getText().toString();//新密码
		String fpnumber = phonenumber.getText().toString().trim();//手机号
		String authCode = verificationCode.getText().toString().trim();//验证码
		listArray.add(authCode);
		try {
			listArray.add(ToolsUtil.getMD5(newpassword));
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		listArray.add(fpnumber);
		final String json = JointJson.getJson(listArray, "13",
				"model.mhealth.service.info.forget_password");
		GetNetworkData.getJsonData(IpConfig.URL, json, new MyRequestCallBack(
				this) {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				String response =  responseInfo.result;
				// The dialog is dismissed before the isLogin check, so it closes even when isLogin
				// returns false.
				mLoadingDialog.dismiss();
				if (LoginLogic.isLogin(response, IpConfig.URL, json, this,
						ForgetPassActivity.this)) {
					try {
						// A missing result object or key throws JSONException. The exception is
						// only printed, so no toast appears.
						JSONObject objResult = new JSONObject(response).getJSONObject("result");
						String resultCode = objResult.getString("resultCode");
						String forgetInfo = objResult.getString("message");
						// resultCode is compared as the string "true". On success the server
						// message is toasted and the screen closes; otherwise only the message is
						// shown.
						if (resultCode.equals("true")) {
							ToastUtil.showShortToast(
									getApplicationContext(), forgetInfo);
							finish();
						} else {
							ToastUtil
							.showShortToast(getApplicationContext(),forgetInfo);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Failure handling is left entirely to MyRequestCallBack.
				super.onFailure(error, msg);
			}
		});
	}

	private void subNewPassword() {
		String newNumber = phonenumber.getText().toString().trim();
		String newPassword = passedit.getText().toString();
	}
	
	/** 发送验证码 */
	private void sendAutoCode() {
		setDialog();
		String number = phonenumber.getText().toString().trim();
		// Sends the trimmed phone number followed by the fixed value "01", in that order.
		List<String> listArray = new ArrayList<>();
		listArray.add(number);
		listArray.add("01");
		final String json = JointJson.getJson(listArray, "13",
				"model.mhealth.service.info.send_auth_code");
		GetNetworkData.getJsonData(IpConfig.URL, json, new MyRequestCallBack(
				this) {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				String response =  responseInfo.result;
				if (LoginLogic.isLogin(response, IpConfig.URL, json, this,
						ForgetPassActivity.this)) {
					try {
						// Here the dialog is dismissed only after isLogin returns true, inside the
						// try.
						mLoadingDialog.dismiss();
						JSONObject subResult = new JSONObject(response).getJSONObject("result");
						String resultCode = subResult.getString("resultCode");
						String subString = subResult.getString("message");
						// Fixed success and failure texts are toasted here, not the server's
						// message.
						if (resultCode.equals("true")) {
							ToastUtil.showShortToast(
									getApplicationContext(), "验证码获取成功");
						} else {
							ToastUtil.show(ForgetPassActivity.this,"验证码获取失败");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				super.onFailure(error, msg);
			}

		});
	}

	/** 密码验证 */
	private boolean checkout() {
		// Checks run in a fixed order and stop at the first failure, each showing its own toast.
		// flag becomes true only when every check passes.
		boolean flag = false;
		String number = phonenumber.getText().toString().trim();
		// Requires exactly eleven digits: a 1, then a digit from 3 to 9, then nine more. For
		// example, 13812345678 matches, while 12812345678 fails on its second digit.
		String telRegex = "[1][3-9]\\d{9}";
		boolean isNumber = number.matches(telRegex);
		if (!isNumber) {
			ToastUtil.showShortToast(this, "请输入正确的手机号！");
		} else {
			String password = passedit.getText().toString();
			if (TextUtils.isEmpty(password)) {
				ToastUtil.showShortToast(this, "密码不能为空！");
			} else {
				// Accepted lengths are 4 to 20 inclusive: 3 characters fails as too short and 21
				// as too long.
				int length = password.length();
				if (length > 20) {
					ToastUtil.showShortToast(this, "密码过长！");
				} else {
					if (length < 4) {
						ToastUtil.showShortToast(this, "密码过短！");
					} else {
						// The confirmation is trimmed but the password is not, so "abcd " and
						// "abcd" compare unequal and the mismatch toast appears.
						String rppassword = repassword.getText().toString()
								.trim();
						if (TextUtils.isEmpty(rppassword)) {
							ToastUtil.showShortToast(this, "密码不能为空！");
						} else {
							if (!TextUtils.equals(password, rppassword)) {
								ToastUtil.showShortToast(this, "两次的输入的密码不同！");
							} else {
								flag = true;
							}
						}
					}
				}
			}
		}
		return flag;
	}

	/**
	 * 找回密码验证码验证手机号
	 */
	private boolean checkVerificationCode() {
		// Applies the same phone rule as checkout, without the password checks.
		boolean flag = false;
		String number = phonenumber.getText().toString().trim();
		String telRegex = "[1][3-9]\\d{9}";
		boolean isNumber = number.matches(telRegex);
		if (!isNumber) {
			ToastUtil.showShortToast(this, "请输入正确的手机号！");
		} else {
			flag = true;
		}
		return flag;
	}
}
