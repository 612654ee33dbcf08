/*
 * Extracts the message nested under "result" in a server JSON reply; null input, malformed JSON or
 * missing keys return the fixed default message instead.
 */
package com.telvolia.android.luhe.utils.jsonutils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据服务器json返回结果解析对应数据  特定的json层级关系
 *
 */
public class AnalysisJson {

	/**
	 * 返回result中的message
	 * @param result
	 * @return
	 */
	public static String getResultMessage(String result){
		String msg="数据格式异常";
		if (result == null) {
			return msg;
		}
		try {
			JSONObject json = new JSONObject(result);
			msg = json.getJSONObject("result").getString("message");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msg;
	}
}
