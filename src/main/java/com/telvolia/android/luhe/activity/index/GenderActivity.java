/*
 * Lets the user set their gender and sends the change to the server right away. Tapping the man
 * row sends 0 and the women row sends 1, each only when NetWorkUtil reports a connection;
 * otherwise a toast appears and nothing is sent. sendGenderHttp builds the request from the
 * username passed in the "username" extra. On a reply that passes LoginLogic.isLogin and reports
 * success "true", it closes the screen and shows a toast. Any other reply, a parse error or a
 * network failure leaves the screen open.
 */
package com.telvolia.android.luhe.activity.index;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.BaseActivity;
import com.telvolia.android.luhe.config.IpConfig;
import com.telvolia.android.luhe.entity.GenderEntity;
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
 * 功能说明:性别界面
 */
public class GenderActivity extends BaseActivity implements TitleView.OnCommonTitleClickListener,View.OnClickListener{
	private TitleView title;
	private RelativeLayout genderman;
	private RelativeLayout genderwomen;
	private TextView genderquit;
	/**
	 * Last chosen value, 0 for man and 1 for women. It is only passed on to sendGenderHttp.
	 */
	private int gender;
	private String username;
   @Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_gender);
	// May be null if the caller did not set the extra, and it is passed unchanged to
	// JointJson.gbEncoding.
	username = getIntent().getStringExtra("username");
	initView();
	setTitle();
	setListener();
}
   private void setListener() {
	   title.setTitleClickListener(this);
	   genderman.setOnClickListener(this);
	   genderwomen.setOnClickListener(this);
	   genderquit.setOnClickListener(this);
	   
	   
}
   private void initView() {
	   title = (TitleView) findViewById(R.id.gender_title);
	   genderman = (RelativeLayout) findViewById(R.id.rl_gender_man);
	   genderwomen =  (RelativeLayout) findViewById(R.id.rl_gender_women);
       genderquit = (TextView) findViewById(R.id.gender_quit);
}
	private void setTitle() {
		title.setTitleName("性别");
		title.setTitleLeftImage(R.drawable.titleview_left);

	}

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

	private void sendGenderHttp(int gender, String username) {
		List<String> listArray = new ArrayList<String>();
		String newusername = JointJson.gbEncoding(username);
		// The request is a positional list: an empty first field, the encoded username, then the
		// gender as text. For women it becomes an empty string, the encoded name and "1".
		listArray.add("");
		listArray.add(newusername);
		listArray.add(gender + "");
		// Declared final because the anonymous callback uses it, handing it to LoginLogic.isLogin
		// together with the URL.
		final String json = JointJson.getJson(listArray, "13",
				"model.ehealth.service.user.modify_user_detail_info");
		Log.i("json", json);
		GetNetworkData.getJsonData(IpConfig.URL, json, new MyRequestCallBack(
				this) {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				String s = responseInfo.result;
				// Parsing runs only when LoginLogic.isLogin returns true for this reply. That call
				// also receives the request JSON, this callback and the activity.
				if (LoginLogic.isLogin(s, IpConfig.URL, json, this,
						GenderActivity.this)) {
					try {
						GenderEntity genderEntity = GsonUtil.getEntity(s,
								GenderEntity.class);
						NameEntityResult genderResult = genderEntity.getResult();
						// Only the exact string "true" counts as success. A null success value
						// throws, is caught below, and keeps the screen open.
						if (genderResult.getSuccess().equals("true")) {
							finish();
							ToastUtil.show(getApplicationContext(), "修改成功");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				super.onFailure(error, msg);
				// A failure is only logged, and the user stays on this screen and can tap again.
				Log.i("bbbbb", msg + "");

			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_gender_man:
			if(NetWorkUtil.getNetWorkInfo(getApplicationContext())){
				gender = 0;
				sendGenderHttp(gender, username);
			}else {
				ToastUtil.show(getApplicationContext(), "无网络连接");
			}
			break;
		case R.id.rl_gender_women:
			if(NetWorkUtil.getNetWorkInfo(getApplicationContext())){
				gender = 1;
				sendGenderHttp(gender, username);
			}else {
				ToastUtil.show(getApplicationContext(), "无网络连接");
			}
			break;
		// Leaves without sending any change.
		case R.id.gender_quit:
			finish();
			break;
		default:
			break;
		}
	}

}
