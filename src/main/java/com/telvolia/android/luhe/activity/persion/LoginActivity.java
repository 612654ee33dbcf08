/*
 * Signs the user in with a phone number and password, then opens the home page. setListener gives
 * the injected views their click handlers, and switchId routes taps to registration, password
 * recovery or login. Login validates the fields, hides the keyboard, hashes the password through
 * MyApplication.jointBiz and sends it. A parsed LoginResultEntity is then saved through spBiz
 * along with the user name and hashed password, before this screen finishes. A layout-change
 * listener hides the logo area when the root view shrinks by more than a third of the screen
 * height and shows it again when the view grows back by that much.
 */
package com.telvolia.android.luhe.activity.persion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvolia.android.luhe.MyApplication;
import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.BaseActivity;
import com.telvolia.android.luhe.activity.index.HomePageActivity;
import com.telvolia.android.luhe.entity.LoginResultEntity;
import com.telvolia.android.luhe.util.ToastUtil;
import com.telvolia.android.luhe.utils.gsonUtils.GsonUtil;
import com.telvolia.android.luhe.utils.httpUtils.MyRequestCallBack;
import com.telvolia.android.luhe.view.dialog.LoadingDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 登录Activity
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements View.OnLayoutChangeListener,View.OnClickListener {

	@ViewInject(R.id.iv_back)
	private ImageView ivBack;
	@ViewInject(R.id.forgetPass)
	private TextView tvFogetpass;
	@ViewInject(R.id.register)// 注册的按钮
	private TextView tvReg;
	@ViewInject(R.id.btn_login)
	private Button btnLogin;
	@ViewInject(R.id.edit)
	private EditText mPhoneEdit;
	@ViewInject(R.id.edit_password)
	private EditText etPassword;
	@ViewInject(R.id.ll_icon)
	private LinearLayout llIcon;
	@ViewInject(R.id.scroll)
	private View activityRootView;
	private LoadingDialog mLoadingDialog;
	private int screenHeight = 0;// 屏幕高度
	private int keyHeight = 0;// 软件盘弹起后所占高度
	/**
	 * 创建登录界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(LoginActivity.this);
		// Display height in pixels. With 1920, keyHeight becomes 640, the smallest change treated
		// as the keyboard opening or closing.
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();//获取屏幕高度
		keyHeight = screenHeight / 3;// 弹起高度为屏幕高度的1/3
		// Any exception while wiring listeners is printed and swallowed, so onCreate still
		// completes.
		try {
			setListener();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switchId(v);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered on resume; from then on, the root view's bottom edge is tracked through
		// onLayoutChange.
		activityRootView.addOnLayoutChangeListener(this);
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

		// A bottom of zero skips both branches. With keyHeight 640, the bottom dropping from 1800
		// to 1000 (800 > 640) hides llIcon, and rising back from 1000 to 1800 shows it. A
		// 300-pixel change does nothing.
		if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
			llIcon.setVisibility(View.GONE);
		} else if (oldBottom != 0 && bottom != 0
				&& (bottom - oldBottom) > keyHeight) {
			llIcon.setVisibility(View.VISIBLE);
		}

	}

	// 初始化监听
	public void setListener() {
		// Back has its own anonymous listener; the other four views share switchId.
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mPhoneEdit.setOnClickListener(this);
		tvReg.setOnClickListener(this);
		tvFogetpass.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
	}

	/** 点击事件 */
	private void switchId(View v) {
		// intent stays null for login and for unmatched ids such as the phone field, so only
		// register and forgot-password start a new activity.
		Intent intent = null;
		switch (v.getId()) {
			case R.id.register:
				intent = new Intent(this,RegisterActivity.class);
				break;
			case R.id.btn_login :
				if (checkout()) {
					// The keyboard is hidden using the clicked button's window token before the
					// request starts.
					InputMethodManager manage = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					manage.hideSoftInputFromWindow(v.getWindowToken(), 0);
					sendMessage();
				}else{
					// Failed validation returns early; checkout has already shown the reason.
					return;
				}
				break;
			case R.id.forgetPass:
				intent = new Intent(this, ForgetPassActivity.class);
				break;
			default:
				break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}
	/**
	 * 设置加载对话框,设置并显示
	 */
	private void setDialog() {
		mLoadingDialog = new LoadingDialog(this);
		mLoadingDialog.setText(R.string.xlistview_header_hint_loading);// 提示文字
		mLoadingDialog.setCancelEnable(true);
		mLoadingDialog.show();
	}
	/**
	 * 登录网络请求
	 */
	private void sendMessage() {
		// The password passes through getMD5password before sending, and this same hashed value is
		// what gets saved locally on success.
		final String userName = getNumber();
		final String password = MyApplication.jointBiz.getMD5password(getPassword());
		setDialog();
		MyApplication.jointBiz.login(userName, password,
				new MyRequestCallBack(LoginActivity.this) {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						String response = responseInfo.result;
						// A null from GsonUtil.getEntity counts as a failed login; any non-null
						// entity is treated as success.
						LoginResultEntity resultEntity = GsonUtil.getEntity(
								response, LoginResultEntity.class);
						mLoadingDialog.dismiss();
						if (null == resultEntity) {
							ToastUtil.show(getApplicationContext(), "登录失败");
						} else {
							// The results are stored before this screen finishes and
							// HomePageActivity starts.
							MyApplication.spBiz.saveLoginResult(resultEntity);
							MyApplication.spBiz.saveUserMessage(userName,password);
							finish();
							Intent intent = new Intent(LoginActivity.this,HomePageActivity.class);
							startActivity(intent);
						}
					}
				});
	}

	/**
	 * 判断输入框是否准确
	 */
	private boolean checkout() {
		// Uses the same phone and 4-to-20-character rules as the forgot-password form, with no
		// confirmation field. Toasts go through ToastUtil.show here instead of showShortToast.
		boolean flag = false;
		String number = mPhoneEdit.getText().toString().trim();// 账号
		String telRegex = "[1][3-9]\\d{9}";
		boolean isNumber = number.matches(telRegex);
		if (!isNumber) {
			ToastUtil.show(this, "请输入正确的手机号！");
		} else {
			String password = etPassword.getText().toString();// 密码
			if (TextUtils.isEmpty(password)) {
				ToastUtil.show(this, "密码不能为空！");
			} else {
				int length = password.length();
				if (length > 20) {
					ToastUtil.show(this, "密码过长！");
				} else {
					if (length < 4) {
						ToastUtil.show(this, "密码过短！");
					} else {
						flag = true;
					}
				}
			}
		}
		return flag;
	}

	/**
	 * 获取EditText值
	 */
	private String getNumber() {
		// The number is trimmed, while getPassword returns the password untrimmed, which is the
		// same form checkout validated.
		return mPhoneEdit.getText().toString().trim();
	}

	private String getPassword() {
		return etPassword.getText().toString();
	}
}
