/*
 * Only the result list is mapped; the reply's id has no field.
 */
package com.telvolia.android.luhe.entity;

import java.util.List;

/**
 * 登录返回: {"id":..,"result":[uid, token]}
 */
public class LoginResultEntity {

	private List<String> result;

	public List<String> getResult() {
		return result;
	}
}
