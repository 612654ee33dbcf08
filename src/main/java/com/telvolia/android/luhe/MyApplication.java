/*
 * Holds the process-wide application instance and shared JointBiz and SPBiz objects, and keeps the
 * user logged in. onCreate sets the static fields first, then registers a connectivity receiver
 * and, if the network is up, calls login. Each later connectivity broadcast that finds an active
 * network calls login again. login checks a saved token with a store-info request; when the reply
 * carries an error key, it clears the token and calls itself, which then takes the password path.
 * onLowMemory unregisters the receiver, which ends the reconnect logins.
 */
package com.telvolia.android.luhe;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.telvolia.android.luhe.biz.JointBiz;
import com.telvolia.android.luhe.biz.spbiz.SPBiz;
import com.telvolia.android.luhe.config.IpConfig;
import com.telvolia.android.luhe.entity.LoginResultEntity;
import com.telvolia.android.luhe.entity.UserEntity;
import com.telvolia.android.luhe.util.ToastUtil;
import com.telvolia.android.luhe.utils.gsonUtils.GsonUtil;
import com.telvolia.android.luhe.utils.httpUtils.GetNetworkData;
import com.telvolia.android.luhe.utils.httpUtils.MyRequestCallBack;
import com.telvolia.android.luhe.utils.jsonutils.JointJson;
import com.telvolia.android.luhe.utils.toolsUtils.ToolsUtil;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类用于获得context、当在其他除了activity外的地方获得时调用这个
 */
public class MyApplication extends Application {
	public static MyApplication instance = null;
	public static JointBiz jointBiz = null;
	public static SPBiz spBiz = null;

	public static Map<String,Long> map;

	/** 应用内广播的签名级权限：只有本应用能发送和接收 */
	public static final String BROADCAST_PERMISSION = "com.telvolia.android.luhe.permission.APP_BROADCAST";

	@Override
	public void onCreate() {
		super.onCreate();
		// instance and the two biz objects are assigned before any login runs, because login and
		// its callbacks read spBiz and jointBiz through these static fields.
		instance = this;
		
		// 初始化参数
		jointBiz = new JointBiz();
		spBiz = new SPBiz();

		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		// The receiver field is initialized when the object is constructed, so it is non-null by
		// the time onCreate registers it.
		registerReceiver(receiver, filter);

		if (ToolsUtil.isNetworkAvailable(getApplicationContext())) {
			// 网络连接，自动登录
			login();
		}else{
			ToastUtil.show(MyApplication.this, "网络未连接,请连接网络后重试！");
		}
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			//mobile 3G Data Network
			NetworkInfo mobNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			//wifi
			NetworkInfo wifiNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// 获取当前网络的属性，是移动网络还是wifi等。
			NetworkInfo activeNetInfo = manager.getActiveNetworkInfo();
			// A null active network means there is no connection, so nothing is sent. Otherwise
			// the mobile and wifi states are only logged, and login runs whatever the connection
			// type is.
			if(activeNetInfo != null){
				Log.i("NetworkMonitor", "mobile:"+(mobNetInfo != null && mobNetInfo.isConnected())+"\nwifi:"+(wifiNetInfo != null && wifiNetInfo.isConnected())+"\nactive:"+activeNetInfo.getTypeName());
				login();
			}
		}
	};

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// After this, reconnecting no longer triggers an automatic login. The receiver is
		// unregistered once; a later call finds it null and leaves it.
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
	}


	// 自动登陆
	public void login(){

		if (!TextUtils.isEmpty(spBiz.getToken())) {
			// 已有token，返回error时清除token并重新登录
			List<String> listArray = new ArrayList<>();
			listArray.add("0");
			listArray.add("1");
			String json = JointJson.getJson(listArray, "13",
					"model.ehealth.service.store.info.get_store_base_info");
			GetNetworkData.getJsonData(IpConfig.URL, json, new MyRequestCallBack(MyApplication.this) {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					JSONObject objResult;
					try {
						objResult = new JSONObject(result);
						// getString throws JSONException when the reply has no "error" key. So the
						// clear-and-retry below runs only on an error reply, and a reply without
						// that key lands in the catch and keeps the token.
						objResult.getString("error");
						spBiz.clearToken();
						// With the token now empty, this second call takes the password branch.
						login();
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			});

		} else {
			// 使用密码自动登录
			UserEntity userEntity = spBiz.getUserMessage();
			MyRequestCallBack myRequestCallBack = new MyRequestCallBack(MyApplication.this) {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					LoginResultEntity loginResult = GsonUtil.getEntity(result,
							LoginResultEntity.class);
					spBiz.saveLoginResult(loginResult);

				}
			};
			// An empty saved username selects the JointBiz login overload without credentials;
			// otherwise the stored username and password are sent, and both paths share the same
			// callback.
			if (TextUtils.isEmpty(userEntity.getUsername())) {
				// 用户名为空
				jointBiz.login(myRequestCallBack);
			} else {
				// 用户名非空
				jointBiz.login(userEntity.getUsername(),
						userEntity.getPassword(), myRequestCallBack);
			}

		}
	}
}
