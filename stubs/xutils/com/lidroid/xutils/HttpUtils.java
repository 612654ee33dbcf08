// Stands in for xUtils 2's HttpUtils (no registry serves xUtils 2): only the send(...) calls GetNetworkData makes,
// done with HttpURLConnection on a background thread, the callback delivered on the main looper.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpEntity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtils {
	public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
		send(method, url, new RequestParams(), callBack);
	}

	/**
	 * Returns void, unlike xUtils 2, whose send returns an HttpHandler; this stub calls only
	 * onSuccess or onFailure, never onStart or onLoading.
	 */
	public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params, final RequestCallBack<T> callBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Runnable reply;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setRequestMethod(method.name());
					if (method == HttpRequest.HttpMethod.POST) {
						conn.setDoOutput(true);
						HttpEntity entity = params.getBodyEntity();
						if (entity != null && entity.getContentType() != null) {
							conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
						}
						OutputStream out = conn.getOutputStream();
						if (entity != null) {
							entity.writeTo(out);
						}
						out.close();
					}
					final int code = conn.getResponseCode();
					if (code >= 200 && code < 300) {
						InputStream in = conn.getInputStream();
						@SuppressWarnings("unchecked")
						final T body = (T) new String(in.readAllBytes(), StandardCharsets.UTF_8);
						in.close();
						reply = new Runnable() {
							@Override
							public void run() {
								callBack.onSuccess(new ResponseInfo<T>(body));
							}
						};
					} else {
						final String msg = code + " " + conn.getResponseMessage();
						reply = new Runnable() {
							@Override
							public void run() {
								// No status code is kept here, unlike xUtils 2's HttpException,
								// which holds one for getExceptionCode.
								callBack.onFailure(new HttpException(msg, null), msg);
							}
						};
					}
					conn.disconnect();
				} catch (final IOException e) {
					reply = new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(new HttpException(e.toString(), e), e.toString());
						}
					};
				}
				new Handler(Looper.getMainLooper()).post(reply);
			}
		}).start();
	}
}
