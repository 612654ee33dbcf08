package com.telvolia.android.luhe.utils.gsonUtils;

import com.google.gson.Gson;

public class GsonUtil {

	/**
	 * json转实体; null for empty or unparsable json.
	 */
	public static <T> T getEntity(String json, Class<T> cls) {
		try {
			return new Gson().fromJson(json, cls);
		} catch (Exception e) {
			return null;
		}
	}
}
