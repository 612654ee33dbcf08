package com.telvolia.android.luhe.utils.jsonutils;

import com.telvolia.android.luhe.MyApplication;
import com.telvolia.android.luhe.entity.GoodsIdCountEntity;

import java.util.List;

/**
 * 拼接请求json: {"params":[uid,"token",item...,{}],"id":id,"method":"method"}. uid and token are
 * read at call time.
 */
public class JointJson {

	public static String getJson(List<String> list, String id, String method) {
		return params(list) + "{}],\"id\":" + value(id) + ",\"method\":\"" + method + "\"}";
	}

	/**
	 * 下单: the goods go as one array [{"goodsId":..,"count":..},...] after the list items.
	 */
	public static String getJointOrderJson(List<String> list, List<GoodsIdCountEntity> goods, String id, String method) {
		StringBuilder sb = new StringBuilder(params(list)).append('[');
		for (int i = 0; i < goods.size(); i++) {
			sb.append(i == 0 ? "" : ",").append("{\"goodsId\":").append(goods.get(i).getGoodsId())
					.append(",\"count\":").append(goods.get(i).getCount()).append('}');
		}
		return sb + "],{}],\"id\":" + value(id) + ",\"method\":\"" + method + "\"}";
	}

	/**
	 * 中文转unicode: every char becomes \\uXXXX; null gives "".
	 */
	public static String gbEncoding(String s) {
		StringBuilder sb = new StringBuilder();
		if (s != null) {
			for (char c : s.toCharArray()) {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	private static String params(List<String> list) {
		StringBuilder sb = new StringBuilder("{\"params\":[").append(value(MyApplication.spBiz.getId()))
				.append(',').append(quote(MyApplication.spBiz.getToken())).append(',');
		if (list != null) {
			for (String s : list) {
				sb.append(quote(s)).append(',');
			}
		}
		return sb.toString();
	}

	/** 全为数字时写成数字, 否则写成字符串 */
	private static String value(String s) {
		return s != null && s.matches("\\d+") ? s : quote(s);
	}

	/**
	 * Backslashes are kept as they are, so gbEncoding output reaches the server as JSON escapes.
	 * Chars above 0x7E (and control chars) become \\uXXXX, so the body is plain ASCII.
	 */
	private static String quote(String s) {
		if (s == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"') {
				sb.append("\\\"");
			} else if (c < 0x20 || c > 0x7E) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}
}
