/*
 * Registers a new account by phone number. The send-code button checks the phone format with
 * checkEditText and then asks jointBiz for a verification code. The register button runs checkout
 * over the phone and both password fields, and then regist sends the phone, password and code.
 * Each request opens a loading dialog that its success callback closes, and a successful
 * registration closes the screen. ViewUtils.inject in onCreate must run before init and
 * setListener, because it fills the @ViewInject fields they use.
 */
package com.telvolia.android.luhe.activity.persion;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.telvolia.android.luhe.MyApplication;
import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.BaseActivity;
import com.telvolia.android.luhe.util.ToastUtil;
import com.telvolia.android.luhe.utils.httpUtils.MyRequestCallBack;
import com.telvolia.android.luhe.view.dialog.LoadingDialog;
import com.telvolia.android.luhe.view.timebutton.TimeButton;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * xUtils sets this layout as the content view during ViewUtils.inject, which is why onCreate calls
 * no setContentView.
 */
@ContentView(R.layout.activity_register)
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.iv_back)
    private ImageView ivBack;
    private LoadingDialog mLoadingDialog;
    @ViewInject(R.id.edit)
    private EditText mEdit;
    @ViewInject(R.id.send_verification_code)
    private TimeButton btnSendVerification;
    @ViewInject(R.id.btn_regisger)
    private Button btnRegister;
    @ViewInject(R.id.passedit)
    private EditText passedit;
    @ViewInject(R.id.verification_code)
    private EditText verificationCode;
    @ViewInject(R.id.repassword)
    private EditText repassword;
    /**
     * Set from result.message of every send-code reply, whether sending succeeded or not.
     */
    private String autoCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        init();
        setListener();
    }

    private void setDialog() {
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setText(R.string.xlistview_header_hint_loading);
        mLoadingDialog.setCancelEnable(true);
        mLoadingDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the activity's destruction on to the countdown button once the base class has
        // handled it.
        btnSendVerification.onDestroy();
    }

    private void init() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSendVerification.setLength(15000L)
                .setTextAfter("秒后重试")
                .setTextBefore("发送验证码");
    }

    private void setListener() {
        mEdit.setOnClickListener(this);
        btnSendVerification.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switchId(v);
    }

    /**
     * Only the send-code and register buttons have cases; a click from any other view routed here
     * does nothing.
     */
    private void switchId(View v) {
        switch (v.getId()) {
            case R.id.send_verification_code:
                if (checkEditText()) {
                    sendAutoCode();
                }
                break;
            case R.id.btn_regisger:
                if (checkout()) {
                    regist();
                }
                break;
        }
    }

    private void regist(){
        setDialog();
        // Phone, password and code are sent trimmed; the code gets no local check before sending.
        MyApplication.jointBiz.regist(mEdit.getText().toString().trim(),
                passedit.getText().toString().trim(),
                verificationCode.getText().toString().trim(),new MyRequestCallBack(this){
            @Override public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                String result = responseInfo.result;
                mLoadingDialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(result);
                    // Success means result.resultCode equals "true"; any other value shows the
                    // server's result.message and leaves the screen open for another try.
                    if(TextUtils.equals(obj.getJSONObject("result").getString("resultCode"),"true")){
                        ToastUtil.show(RegisterActivity.this,"注册成功");
                        finish();
                    }else{
                        ToastUtil.show(RegisterActivity.this,obj.getJSONObject("result").getString("message"));
                    }
                } catch (JSONException e) {
                    ToastUtil.show(RegisterActivity.this,"服务器异常");
                    e.printStackTrace();
                }

            }
        });
    }
    private void sendAutoCode() {
        setDialog();
        MyApplication.jointBiz.sendAutoCode(mEdit.getText().toString().trim(), new MyRequestCallBack(this) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                String result = responseInfo.result;
                try {
                    // The dialog closes before parsing, so it goes away even when the reply is not
                    // JSON.
                    mLoadingDialog.dismiss();
                    JSONObject jsonObj = new JSONObject(result);
                    autoCode = jsonObj.getJSONObject("result").getString("message");
                    // The toast text depends only on result.resultCode; a reply without result or
                    // its keys throws, and the failure toast is shown instead.
                    ToastUtil.show(RegisterActivity.this, TextUtils.equals(jsonObj.getJSONObject("result").getString("resultCode"), "true") ? "验证码发送成功" : "验证码发送失败");
                } catch (JSONException e) {
                    ToastUtil.show(RegisterActivity.this, "验证码发送失败");
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Checks the phone, then the password, then the confirmation, and stops with a toast at the
     * first failure. After trimming, the password must be 4 to 20 characters, so "abc" is too
     * short and a 21-character one too long. The confirmation must equal it exactly.
     */
    private boolean checkout() {
        boolean valid = false;
        String number = mEdit.getText().toString().trim();
        // matches() needs the whole string to fit: a 1, a digit from 3 to 9, then nine more
        // digits, eleven in all. So "13812345678" passes and "12812345678" fails on its second
        // digit.
        String telRegex = "[1][3-9]\\d{9}";
        boolean matches = number.matches(telRegex);
        if (!matches) {
            ToastUtil.show(RegisterActivity.this, "请输入正确的手机号！");
        } else {
            String password = passedit.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                ToastUtil.show(RegisterActivity.this, "密码不能为空！");
            } else {
                int length = password.length();
                if (length > 20) {
                    ToastUtil.show(RegisterActivity.this, "密码过长！");
                } else if (length < 4) {
                    ToastUtil.show(RegisterActivity.this, "密码过短！");
                } else {
                    String rppassword = repassword.getText().toString().trim();
                    if (TextUtils.isEmpty(rppassword)) {
                        ToastUtil.show(RegisterActivity.this, "密码不能为空！");
                    } else if (!TextUtils.equals(password, rppassword)) {
                        ToastUtil.show(RegisterActivity.this, "两次的输入的密码不同！");
                    } else {
                        valid = true;
                    }
                }
            }
        }
        return valid;
    }

    /**
     * Checks only the phone, with the same pattern as checkout, before a code is requested.
     */
    private boolean checkEditText() {
        boolean valid = true;
        String number = mEdit.getText().toString().trim();
        String telRegex = "[1][3-9]\\d{9}";
        boolean matches = number.matches(telRegex);
        if (!matches) {
            ToastUtil.show(RegisterActivity.this, "请输入正确的手机号！");
            valid = false;
        }
        return valid;
    }
}
