/*
 * Lets a signed-in user change their password from three text fields and then forces a fresh
 * login. Text watchers on the old, new and confirm fields keep one flag per field saying whether
 * it is non-empty, and setBtnSelector repaints the save button from those flags. A click on the
 * save button checks the flags, the trimmed new-password length and that both new entries match
 * before changePassword sends MD5 hashes of the old and new password to IpConfig.URL. When the
 * server replies with its success message, logout ends the session, clears stored user data, logs
 * in again, closes this screen, broadcasts action_finish_personal and opens LoginActivity.
 */
package com.telvolia.android.luhe.activity.index;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.telvolia.android.luhe.MyApplication;
import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.BaseActivity;
import com.telvolia.android.luhe.activity.persion.LoginActivity;
import com.telvolia.android.luhe.config.IpConfig;
import com.telvolia.android.luhe.entity.LoginResultEntity;
import com.telvolia.android.luhe.util.LoginLogic;
import com.telvolia.android.luhe.util.ToastUtil;
import com.telvolia.android.luhe.utils.gsonUtils.GsonUtil;
import com.telvolia.android.luhe.utils.httpUtils.GetNetworkData;
import com.telvolia.android.luhe.utils.httpUtils.MyRequestCallBack;
import com.telvolia.android.luhe.utils.jsonutils.JointJson;
import com.telvolia.android.luhe.utils.toolsUtils.ToolsUtil;
import com.telvolia.android.luhe.view.dialog.LoadingDialog;
import com.telvolia.android.luhe.view.titleview.TitleView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordActivity extends BaseActivity implements TitleView.OnCommonTitleClickListener{
   
    private EditText oldpassword;
    private EditText newpassword1;
    private EditText newpassword2;
    private TextView keeppassword;
    private TitleView title;
    /**
     * Each flag is true while its matching field holds at least one character; the three are
     * written only by the text watchers and read by setBtnSelector and the save-button check.
     */
    private boolean oldFlag;
    private boolean newFlag1;
    private boolean newFlag2;
    private CheckBox checkbox1;
    private LoadingDialog mLoadingDialog;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        
        initView();
        
        setListener();
        
        setTitle();
        
    }
    /**
     * Must run after initView, because every listener here is attached to a view that initView
     * looks up.
     */
    private void setListener() {
        title.setTitleClickListener(this);
        
        // The flag is updated on every edit, so deleting the last character turns it back to false
        // and setBtnSelector switches the button back to its second drawable.
        oldpassword.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    oldFlag = true;
                } else {
                    oldFlag = false;
                }
                setBtnSelector();
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void afterTextChanged(Editable s) {
            }
        });
        oldpassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
        
        
        newpassword1.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    newFlag1 = true;
                } else {
                    newFlag1 = false;
                }
                setBtnSelector();
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void afterTextChanged(Editable s) {
            }
        });
        newpassword1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                
            }
        });
        
        
        newpassword2.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    newFlag2 = true;
                } else {
                    newFlag2 = false;
                }
                setBtnSelector();
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void afterTextChanged(Editable s) {
            }
        });
        newpassword2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                
            }
        });
        
      //设置显示密码的选择框监听  
       checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {  
            // Switching inputType on all three fields together keeps them in the same visible or
            // hidden state, and the checkbox background is swapped so its look follows the checked
            // state.
            @Override  
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {  
            	 if(isChecked) {  
            		 checkbox1.setBackgroundResource(R.drawable.password_checkbox_open);
                     //如果选中，显示密码  
                     newpassword1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                     newpassword2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                     oldpassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                 } else {
                	 checkbox1.setBackgroundResource(R.drawable.password_checkbox_close);  
                     //否则隐藏密码  
                     newpassword1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);  
                     newpassword2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);  
                     oldpassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);  
                 }  
            }  
        });
       keeppassword.setOnClickListener(new View.OnClickListener() {
           
           @Override
           public void onClick(View v) {
               // Only the first empty field gets a toast; the handler keeps going after it, and
               // the combined check further down is what actually stops the request.
               if (!oldFlag) {
                   ToastUtil.show(getApplicationContext(), "请输入原密码");
               } else if (!newFlag1) {
                   ToastUtil.show(getApplicationContext(), "请输入新密码");
               } else if (!newFlag2) {
                   ToastUtil.show(getApplicationContext(), "请输入确认新密码");
               }
               // 新密码1   
                String newPassword1=   newpassword1.getText().toString().trim();  
                // 新密码2   
                String newPassword2=     newpassword2.getText().toString().trim();  
                // 旧密码   
                String oldPassword=     oldpassword.getText().toString().trim();
                
                // Length is measured after trim, so "  abcd " counts as 4 and passes, while "abc"
                // (3) gets the too-short toast and 21 characters get the too-long toast.
                int newPasslength = newPassword1.length();
                
                if(newPasslength>20){
                    ToastUtil.showShortToast(getApplicationContext(), "密码过长！");
                }
                if(newPasslength<4){
                    ToastUtil.showShortToast(getApplicationContext(), "密码过短！");
                }
                if(!newPassword1.equals(newPassword2)){
                    ToastUtil.show(getApplicationContext(), "新密码和确认密码不一致");  
                }
                // Every condition from the checks above is repeated here so the request goes out
                // only when all of them hold; for example old "1234" with "5678" in both new
                // fields passes, but new "5678" with confirm "5679" does not.
                if(oldFlag&&newFlag1 &&newFlag2&& newPassword1.equals(newPassword2)&&newPasslength<=20&&newPasslength>=4){
                    changePassword(oldPassword,newPassword1);
                }
                 
                 
           }

           
        });
    }
    
    /**
     * Hashes both passwords with ToolsUtil.getMD5, wraps them in the order old then new with
     * JointJson, and posts the result to IpConfig.URL; the outcome is reported only through toasts
     * and, on success, logout.
     */
    protected void changePassword(String oldPassword, String newPassword1) {
        List<String> listArray = new ArrayList<String>();
        // If hashing throws, the exception is printed and the list keeps whatever was added before
        // the failure.
        try {
            listArray.add(ToolsUtil.getMD5(oldPassword));
            listArray.add(ToolsUtil.getMD5(newPassword1));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // json is final because the anonymous callback below passes it on to LoginLogic.isLogin
        // along with the URL.
        final String json = JointJson.getJson(listArray, "13", "model.mhealth.service.info.change_password");
        
        GetNetworkData.getJsonData(IpConfig.URL, json, new MyRequestCallBack(this) {
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                String s= responseInfo.result;
                // The reply is parsed only when LoginLogic.isLogin returns true for it; otherwise
                // nothing more happens here.
                if(LoginLogic.isLogin(s, IpConfig.URL, json, this, PasswordActivity.this)){
                    try {
                        JSONObject jsonO = new JSONObject(s);
                        JSONObject result= jsonO.getJSONObject("result");
                        // The server's result.message text is compared with the exact success
                        // string; any other text, including a failure reason, is just shown as a
                        // toast and the user stays on this screen. A missing result or message key
                        // lands in the JSONException handler and is only printed.
                        String passwordInfo = result.getString("message");
                        
                        //修改成功判断
                                if(passwordInfo.equals("修改密码成功")){
                                    ToastUtil.show(getApplicationContext(),passwordInfo);
                                    PasswordActivity.this.logout();
                                }else{
                                    ToastUtil.show(getApplicationContext(),passwordInfo);
                                }
                            
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    
                }
                
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                // Concatenating with "" turns a null msg into the text "null" before it is logged.
                Log.i("bbbbb", msg+"");
            }
        });
    }
    
    
    /**
     * Nests three steps in callbacks so they run in order: jointBiz.logout, then on its success
     * clearing stored user data and calling jointBiz.login, then on that success saving the parsed
     * LoginResultEntity.
     */
    private void logout() {
        MyApplication.jointBiz.logout(new MyRequestCallBack(this){
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                MyApplication.spBiz.clearUserMessage();
                MyApplication.jointBiz.login(new MyRequestCallBack(PasswordActivity.this) {
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        super.onSuccess(responseInfo);
                        String result = responseInfo.result;
                        try {
                            // Any exception from parsing or saving the login result, or from the
                            // navigation steps after it, shows a server-error toast; when it comes
                            // before finish, this activity stays open.
                            LoginResultEntity login = GsonUtil.getEntity(result, LoginResultEntity.class);
                            MyApplication.spBiz.saveLoginResult(login);
                            PasswordActivity.this.finish();
                            Intent finishintent= new Intent();
                            // The broadcast is sent with MyApplication.BROADCAST_PERMISSION, so
                            // only receivers holding that permission get it.
                            finishintent.setAction("action_finish_personal");
                            sendBroadcast(finishintent, MyApplication.BROADCAST_PERMISSION);
                            Intent intent = new Intent(PasswordActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }catch (Exception e) {
                            ToastUtil.show(PasswordActivity.this, "服务器异常，请重试");
                        }
                    }
                });
            }
        });
    }
    
    /**
     * The save button gets password_button1 only when all three fields are non-empty and
     * password_button2 otherwise; it stays clickable either way, so the click handler repeats the
     * checks.
     */
    protected void setBtnSelector() {
        if (oldFlag&&newFlag1&&newFlag2) {
            keeppassword.setBackgroundResource(R.drawable.password_button1);
        } else {
            keeppassword.setBackgroundResource(R.drawable.password_button2);
        }
    }
    
    private void initView() {
        oldpassword = (EditText) findViewById(R.id.password_old);
        newpassword1 = (EditText) findViewById(R.id.password_new1);
        newpassword2 = (EditText) findViewById(R.id.password_new2);
        keeppassword = (TextView) findViewById(R.id.password_keep);
        title = (TitleView) findViewById(R.id.password_title);
        checkbox1 = (CheckBox) findViewById(R.id.cb_checkbox1);
    }
    private void setTitle() {
        title.setTitleName("密码");      
        title.setTitleLeftImage(R.drawable.titleview_left);
    }
    @Override
    public void onCommonTitleClick(int buttonType) {
        // Only the left title button is handled, closing this screen without saving anything;
        // other button types fall to default and are ignored.
        switch (buttonType) {
        case TitleView.COMMON_TITLE_LEFT:
            PasswordActivity.this.finish();
            break;
        default:
            break;
        }
    }
}
