/*
 * Holds three read-only fields whose names start with capital letters, unlike the other entities.
 */
package com.telvolia.android.luhe.entity;

/** 个人信息：昵称、性别（0男 1女）、头像地址 */
public class PersonalInfo {

	private String UserName;
	private int Sex;
	private String UserPhoto;

	public String getUserName() {
		return UserName;
	}

	public int getSex() {
		return Sex;
	}

	public String getUserPhoto() {
		return UserPhoto;
	}
}
