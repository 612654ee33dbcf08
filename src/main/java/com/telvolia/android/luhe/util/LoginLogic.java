/*
 * Checks whether a user is stored as logged in, and recovers from a "NotLogged" reply by logging
 * in again and resending the original request. isLogin with a response compares the raw text to a
 * fixed NotLogged string and, on a match, calls login. login signs in with the stored username and
 * password, or with the no-argument login when no username is stored, then saves the result and
 * calls resend. resend rebuilds the request from the original JSON's id, method and params and
 * sends it to the same url with the original callback. The static counter num is shared by every
 * caller and caps retries at three consecutive NotLogged replies.
 */
package com.telvolia.android.luhe.util;

import android.content.Context;
import android.text.TextUtils;

import com.telvolia.android.luhe.MyApplication;
import com.telvolia.android.luhe.entity.LoginResultEntity;
import com.telvolia.android.luhe.entity.UserEntity;
import com.telvolia.android.luhe.utils.gsonUtils.GsonUtil;
import com.telvolia.android.luhe.utils.httpUtils.GetNetworkData;
import com.telvolia.android.luhe.utils.httpUtils.MyRequestCallBack;
import com.telvolia.android.luhe.utils.jsonutils.JointJson;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginLogic {

	private static Context mContext;
	/** 未登录时自动重新登录的次数，达到3次后不再重试 */
	private static int num = 0;

	public LoginLogic() {

	}

	public LoginLogic(Context context) {
		super();
		// Stores the application context in a static field, so each constructed instance replaces
		// the value left by the one before.
		mContext = context.getApplicationContext();
	}

	/**
	 * 方法功能： 是否已登录
	 * 
	 * @return
	 */
	public static boolean isLogin() {
		boolean flag = true;
		UserEntity user = MyApplication.spBiz.getUserMessage();
		// TextUtils.isEmpty is true for both null and "", so a stored user without a username
		// counts as logged out.
		if (TextUtils.isEmpty(user.getUsername())) {
			flag = false;
		}
		return flag;
	}

	/**
	 * 方法功能：返回NotLogged时自动重新登录并重发请求，最多3次 注意：只给callback调用
	 * 
	 * @param result
	 *            -返回回来的数据
	 * @param url
	 *            -接口地址
	 * @param json
	 *            请求的json
	 * @param mRequestCallBack
	 * @param context
	 * @return 不需要（或不再）重新登录时返回true
	 */
	public static boolean isLogin(String result, String url, String json,
			MyRequestCallBack mRequestCallBack, Context context) {
		boolean flag = false;
		// Matched with TextUtils.equals, so a reply that differs from this text in any character,
		// spacing or field order is treated as not needing a new login.
		String notLogged = "{\"id\": 1, \"error\": [\"NotLogged\"]}"; // error
																	// 返回NotLogged时要重登录
		if (TextUtils.equals(notLogged, result)) {
			// Trace for repeated NotLogged replies: num 0, 1 and 2 each trigger a login and return
			// false; the fourth reply sees num 3, resets it to 0 and returns true so the caller
			// handles the failure itself.
			if (num < 3) {
				login(context, url, json, mRequestCallBack);
				num++;
			} else {
				num = 0;
				flag = true;
			}
		} else {
			// Any other reply ends the retry run, so the next NotLogged starts counting from zero
			// again.
			num = 0;
			flag = true;
		}
		return flag;
	}

	/**
	 * 方法功能： 登录
	 * 
	 * @param context
	 * @param url
	 * @param json
	 * @param myRequestCallBack
	 */
	private static void login(Context context, String url, String json,
			MyRequestCallBack myRequestCallBack) {
		UserEntity user = MyApplication.spBiz.getUserMessage();
		// Only onSuccess is overridden here, so the parsed login result is saved and the request
		// resent only after a successful login response arrives.
		MyRequestCallBack loginCallBack = new MyRequestCallBack(
				context) {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String response = responseInfo.result;
				LoginResultEntity result = GsonUtil.getEntity(response,
						LoginResultEntity.class);
				MyApplication.spBiz.saveLoginResult(result);
				resend(url, json, myRequestCallBack);
			}
		};
		// With no stored username the parameterless login overload is used instead of sending
		// empty credentials.
		if (TextUtils.isEmpty(user.getUsername())) {
			MyApplication.jointBiz.login(loginCallBack);
		} else {
			MyApplication.jointBiz.login(user.getUsername(),
					user.getPassword(), loginCallBack);
		}
	}

	/** 登录返回并保存新token之后，用新的id/token重新请求 */
	private static void resend(String url, String json, MyRequestCallBack myRequestCallBack) {
		List<String> list = new ArrayList<String>();
		String id = "";
		String method = "";
		// 取参数
		try {
			JSONObject obj = new JSONObject(json);
			JSONArray array = obj.getJSONArray("params");
			// Copies params from index 2 up to, but not including, the last entry; for example, a
			// params array of length 5 yields the entries at indexes 2 and 3.
			for (int i = 2; i < array.length() - 1; i++) {

				if (i != array.length()) {
					list.add(array.getString(i));
				}
			}
			// 取方法名
			id = obj.getString("id");
			method = obj.getString("method");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If parsing threw earlier, whatever was collected before the exception is still used, so
		// id and method may be empty strings when the request is sent again.
		json = JointJson.getJson(list, id, method);
		// 重新请求
		GetNetworkData.getJsonData(url, json, myRequestCallBack);

	}
}
