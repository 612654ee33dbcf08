/*
 * Edits the user's name. The screen takes a gender code and a name from the launching intent, lets
 * the user type a new name, and on save sends that name with the gender in a modify-user-detail
 * request. A TextWatcher sets nameFlag and calls setBtnSelector, so the save button's background
 * tracks whether the field holds text. The delete icon clears the field, which fires the same
 * watcher. The response is parsed only when LoginLogic.isLogin returns true, and only a success
 * value of "true" closes the screen.
 */
package com.telvolia.android.luhe.activity.index;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.BaseActivity;
import com.telvolia.android.luhe.config.IpConfig;
import com.telvolia.android.luhe.entity.NameEntity;
import com.telvolia.android.luhe.entity.NameEntityResult;
import com.telvolia.android.luhe.util.LoginLogic;
import com.telvolia.android.luhe.util.ToastUtil;
import com.telvolia.android.luhe.utils.gsonUtils.GsonUtil;
import com.telvolia.android.luhe.utils.httpUtils.GetNetworkData;
import com.telvolia.android.luhe.utils.httpUtils.MyRequestCallBack;
import com.telvolia.android.luhe.utils.httpUtils.NetWorkUtil;
import com.telvolia.android.luhe.utils.jsonutils.JointJson;
import com.telvolia.android.luhe.view.titleview.TitleView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * [姓名修改]
 */
public class NameActivity extends BaseActivity implements TitleView.OnCommonTitleClickListener , android.view.View.OnClickListener{


    private TitleView title; //标题
    private EditText nameEt; //输入框
    private TextView keepname; //保存
    private ImageView namedelete;  //一键删除
    public static final int EDIT_NAME=5;
    private boolean nameFlag = false;  //是否已输入姓名
    private int usergender;	//性别
    private String username;	//姓名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name);

        Intent intent=getIntent();
        // The gender defaults to -1 when the extra is absent, and it is sent back unchanged as the
        // last request field.
        usergender=intent.getIntExtra("usergender",-1);
        username=intent.getStringExtra("username");
        // initView has to run first, because setTitle and setListener use the views it looks up.
        initView();
        setTitle();
        setListener();

    }


    private void setListener() {
        title.setTitleClickListener(this);
        namedelete.setOnClickListener(this);
        nameEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // nameFlag follows the text on every change, so typing, deleting and the clear
                // icon all update the save background; TextUtils.isEmpty only checks for no
                // characters, so spaces alone count as entered text.
                if (!TextUtils.isEmpty(s)){
                    nameFlag = true;
                }
                else{
                    nameFlag = false;
                }
                setBtnSelector();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        keepname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save tap does not read nameFlag: when the network check returns true,
                // whatever the field holds, including an empty string, is sent.
                if (NetWorkUtil.getNetWorkInfo(getApplicationContext())){
                    String newname=nameEt.getText().toString();
                    sendNameHttp(usergender,newname);
                }
                else{
                    ToastUtil.show(getApplicationContext(), "无网络连接");
                }
            }
        });
    }

    private void setTitle() {
        title.setTitleName("姓名");
        title.setTitleLeftImage(R.drawable.titleview_left);
    }

    private void initView() {
        title=(TitleView)findViewById(R.id.name_title);
        nameEt=(EditText)findViewById(R.id.name_et);
        keepname=(TextView)findViewById(R.id.name_keep);
        namedelete=(ImageView)findViewById(R.id.name_delete);

    }

    @Override
    public void onCommonTitleClick(int i) {
        switch (i) {
            case TitleView.COMMON_TITLE_LEFT:
                finish();
                break;

        }
    }

    /**
     * 根据是否已输入姓名设置保存按钮的背景
     */
    protected void setBtnSelector() {
        if (nameFlag) {
            keepname.setBackgroundResource(R.drawable.password_button1);
        } else {
            keepname.setBackgroundResource(R.drawable.password_button2);
        }
    }

    @Override
    public void onClick(View v) {
        // Registered only on the delete icon; clearing the Editable calls onTextChanged with empty
        // text, which sets nameFlag false and switches the save background.
        nameEt.getText().clear();

    }
    private void sendNameHttp(int sex,String name){
        List<String> listArray = new ArrayList<String>();
        // The name goes through JointJson.gbEncoding before it is listed, while the gender is
        // added as its decimal string, so 1 becomes "1".
        String newusername= JointJson.gbEncoding(name);
        // The entries are positional: an empty first entry, then the encoded name, then the
        // gender.
        listArray.add("");
        listArray.add(newusername);
        listArray.add(sex+"");
        final String json = JointJson.getJson(listArray,
                "13",
                "model.ehealth.service.user.modify_user_detail_info");
        Log.i("json", json);
            GetNetworkData.getJsonData(IpConfig.URL, json,
                    new MyRequestCallBack(NameActivity.this){
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            super.onSuccess(responseInfo);
                            String s = responseInfo.result;
                            // The request json is handed to LoginLogic together with this callback
                            // and the activity, which is why it is declared final; the body is
                            // parsed only when isLogin returns true.
                            if(LoginLogic.isLogin(s, IpConfig.URL, json, this, NameActivity.this)){
                                try {
                                    NameEntity nameEntity= GsonUtil.getEntity(s, NameEntity.class);
                                    NameEntityResult nameResult = nameEntity.getResult();
                                    // The activity closes only when success is the string "true".
                                    // Any other value, a parse error or a missing success field
                                    // keeps it open with a failure toast.
                                    if(nameResult.getSuccess().equals("true")){
                                        finish();
                                    }else{
                                        ToastUtil.show(NameActivity.this, "修改失败");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.show(NameActivity.this, "修改失败");
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            super.onFailure(error, msg);
                            // Failures are only logged after the superclass callback runs; msg+""
                            // turns a null message into the text null.
                            Log.i("bbbbb", msg+"");
                        }
                    });

    }
    @Override
    protected void onResume() {
        super.onResume();

    }
}
