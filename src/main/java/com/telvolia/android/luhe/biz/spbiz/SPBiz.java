package com.telvolia.android.luhe.biz.spbiz;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvolia.android.luhe.MyApplication;
import com.telvolia.android.luhe.entity.LoginResultEntity;
import com.telvolia.android.luhe.entity.UserEntity;
import com.telvolia.android.luhe.util.ToastUtil;
import com.telvolia.android.luhe.utils.sputils.SPUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class SPBiz {

	private static String SP_NAME = "userSp";
	public static final String APPGUIDE_PREFERENCE = "appguide_pref";
	public static final String APP_FIRST_START = "isFirstStart";

	/**
	 * save the loginResult
	 */
	public void saveLoginResult(LoginResultEntity loginData) {
		try {
			String id = loginData.getResult().get(0);
			String token = loginData.getResult().get(1);
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("id", id));
			params.add(new BasicNameValuePair("token", token));
			SPUtil.saveSp(MyApplication.instance, SP_NAME, params);
		} catch (Exception e) {
			ToastUtil.show(MyApplication.instance, "服务器连接失败，请稍后重试");
		}
	}

	/**
	 * clear the token
	 */
	public void clearToken() {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("token", ""));
		SPUtil.saveSp(MyApplication.instance, SP_NAME, params);
	}

	/**
	 * get the userMessage from the sp file
	 * 
	 * @return userName and the MD5 of the password
	 */
	public UserEntity getUserMessage() {
		String username = SPUtil.getSpForName(MyApplication.instance, SP_NAME,
				"username");
		String password = SPUtil.getSpForName(MyApplication.instance, SP_NAME,
				"password");
		return new UserEntity(username, password);
	}

	/**
	 * get the token from the sp file
	 * 
	 * @return token
	 */
	public String getToken() {
		return SPUtil.getSpForName(MyApplication.instance, SP_NAME, "token");
	}

	/**
	 * get the userId from the sp file
	 * 
	 * @return userId
	 */
	public String getId() {
		return SPUtil.getSpForName(MyApplication.instance, SP_NAME, "id");
	}

	/**
	 * save the userMessage to the sp file
	 * 
	 * @param userName
	 * @param password
	 *            the MD5 that the login sends (JointBiz.getMD5password), never the password itself
	 */
	public void saveUserMessage(String userName, String password) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("username", userName));
		params.add(new BasicNameValuePair("password", password));
		SPUtil.saveSp(MyApplication.instance, SP_NAME, params);

	}

	/**
	 * clear the userMessage
	 */
	public void clearUserMessage() {
		SPUtil.deleteSp(MyApplication.instance, SP_NAME);
	}

	/**
	 * 是否进入应用首次引导页面
	 */
	public static boolean isFirstStartApp(Context context) {
		SharedPreferences sp = context.getSharedPreferences(APPGUIDE_PREFERENCE,
				Context.MODE_PRIVATE);
		return sp.getBoolean(APP_FIRST_START, true);
	}

	/**
	 * 更新进入应用首次引导页面
	 */
	public static void updateFirstStartApp(Context context) {
		SharedPreferences sp = context.getSharedPreferences(APPGUIDE_PREFERENCE,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor et = sp.edit();
		et.putBoolean(APP_FIRST_START, false);
		et.commit();
	}

}
