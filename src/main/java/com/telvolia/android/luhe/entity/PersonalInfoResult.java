/*
 * Holds the success string and the users as a list of PersonalInfo, each read through a getter.
 */
package com.telvolia.android.luhe.entity;

import java.util.List;

/** 个人信息结果：success标志和用户列表 */
public class PersonalInfoResult {

	private String success;
	private List<PersonalInfo> user;

	public String getSuccess() {
		return success;
	}

	public List<PersonalInfo> getUser() {
		return user;
	}
}
