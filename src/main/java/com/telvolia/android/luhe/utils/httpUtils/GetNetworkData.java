package com.telvolia.android.luhe.utils.httpUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

/**
 * 联网请求
 */
public class GetNetworkData {

	/**
	 * @param url
	 * @param myRequestCallBack
	 */
	public static void getJsonData(String url,
								   ARequestCallBack<String> myRequestCallBack) throws Exception {
		// Sends a POST with no parameters and no body; every result goes to the given callback.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, myRequestCallBack);
	}
	/**
	 * 数据上传(post方式)
	 * 
	 * @param url 上传路径(注：不能为空)
	 */
	public static void getJsonData(String url, String json,
								   ARequestCallBack<String> myRequestCallBack) {
		// 上传路径(注意：url不能为空)
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();

		StringEntity stringEntity;
		try {
			// The body is encoded as UTF-8, and its content type (text/plain, as before) says so.
			stringEntity = new StringEntity(json, "text/plain", "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// When encoding fails nothing is sent and the callback is never called.
			return;
		}
		params.setBodyEntity(stringEntity);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, myRequestCallBack);
	}

}
