/*
 * Base xUtils callback that reads each successful response body as JSON and, if it carries an
 * "error" key, clears the saved token and starts login again; failures are ignored.
 */
package com.telvolia.android.luhe.utils.httpUtils;

import com.telvolia.android.luhe.MyApplication;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class ARequestCallBack<T> extends RequestCallBack<T> {
	private static int num = 0;

	ARequestCallBack() {
	}

	@Override
	public void onSuccess(ResponseInfo<T> responseInfo) {
		String result = (String) responseInfo.result;
		try {
			JSONObject json = new JSONObject(result);
			// any "error" field in the response invalidates the session
			String error = json.getString("error");
			// Reached only when getString finds the key; a missing key or a non-JSON body ends in
			// the catch instead.
			MyApplication.spBiz.clearToken();
			MyApplication.instance.login();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}

}
