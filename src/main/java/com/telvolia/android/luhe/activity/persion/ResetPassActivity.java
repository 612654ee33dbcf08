/*
 * Changes the signed-in user's password after checking the old one on the device. checkEditText
 * hashes the typed old password with jointBiz.getMD5password and compares it with the password
 * saved by spBiz, then checks the two new entries. Only after that does resetPassword send the new
 * password. The reply's message is always toasted, and on resultCode "true" the saved login is
 * updated and the screen closes.
 */
package com.telvolia.android.luhe.activity.persion;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telvolia.android.luhe.MyApplication;
import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.BaseActivity;
import com.telvolia.android.luhe.util.ToastUtil;
import com.telvolia.android.luhe.utils.httpUtils.MyRequestCallBack;
import com.telvolia.android.luhe.view.dialog.LoadingDialog;
import com.telvolia.android.luhe.view.titleview.TitleView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_reset_pass) public class ResetPassActivity extends BaseActivity
        implements View.OnClickListener {

    @ViewInject(R.id.common_title)
    TitleView tvTitle;
    @ViewInject(R.id.edit_ole_password)
    private EditText editOld;
    @ViewInject(R.id.edit_new_password)
    private EditText editNew;
    @ViewInject(R.id.edit_new_password_affirm)
    private EditText editNewAffirm;
    @ViewInject(R.id.btn_submit)
    private Button btnSubmit;
    private LoadingDialog mLoadingDialog;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        setListener();
    }

    private void setDialog() {
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setText(R.string.xlistview_header_hint_loading);
        mLoadingDialog.setCancelEnable(true);
        mLoadingDialog.show();
    }

    /**
     * Also sets the title text and back icon, so it must run after ViewUtils.inject has filled
     * tvTitle.
     */
    private void setListener() {
        tvTitle.setTitleLeftImage(R.drawable.titleview_left);
        tvTitle.setTitleName("重置密码");
        tvTitle.setTitleClickListener(new TitleView.OnCommonTitleClickListener() {
            @Override public void onCommonTitleClick(int buttonType) {
                switch (buttonType) {
                    case TitleView.COMMON_TITLE_LEFT:
                        finish();
                        break;
                }
            }
        });
        btnSubmit.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        switchId(v);
    }

    private void switchId(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                if (checkEditText()) {
                    resetPassword();
                }
                break;
        }
    }

    private void resetPassword() {
        // Read once before the request, so the success callback hashes the same value that was
        // sent.
        String newPassword = editNew.getText().toString().trim();
        setDialog();
        MyApplication.jointBiz.forgetPassword(newPassword, new MyRequestCallBack(this) {
            @Override public void onSuccess(ResponseInfo<String> responseInfo) {
                // Closed first, so the dialog goes away both on a normal reply and on a parse
                // failure.
                mLoadingDialog.dismiss();
                try {
                    JSONObject result = new JSONObject(responseInfo.result).getJSONObject("result");
                    ToastUtil.showShortToast(ResetPassActivity.this, result.getString("message"));
                    if (TextUtils.equals(result.getString("resultCode"), "true")) {
                        // the saved MD5 follows the new password, for the next check and automatic login
                        MyApplication.spBiz.saveUserMessage(MyApplication.spBiz.getUserMessage().getUsername(),
                                MyApplication.jointBiz.getMD5password(newPassword));
                        finish();
                    }
                } catch (JSONException e) {
                    ToastUtil.showShortToast(ResetPassActivity.this, "服务器异常");
                }
            }
        });
    }

    private boolean checkEditText() {
        boolean valid = false;
        // Unlike the new passwords, the old one is not trimmed, so leading or trailing spaces
        // change the hash compared with the saved one.
        String oldPassword = editOld.getText().toString();
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtil.showShortToast(this, "旧密码不能为空");
        } else if (!TextUtils.equals(MyApplication.jointBiz.getMD5password(oldPassword),MyApplication.spBiz.getUserMessage().getPassword())) {
            ToastUtil.showShortToast(this, "旧密码输入有误");
        } else {
            // The new password has no length limit here; it only has to be non-empty and equal to
            // its confirmation after trimming.
            String newPassword = editNew.getText().toString().trim();
            if (TextUtils.isEmpty(newPassword)) {
                ToastUtil.showShortToast(this, "新密码不能为空！");
            } else {
                String repPassword = editNewAffirm.getText().toString().trim();
                if (TextUtils.isEmpty(repPassword)) {
                    ToastUtil.showShortToast(this, "重复新密码不能为空！");
                } else if (!TextUtils.equals(newPassword, repPassword)) {
                    ToastUtil.showShortToast(this, "两次输入密码不一致！");
                } else {
                    valid = true;
                }
            }
        }
        return valid;
    }
}
