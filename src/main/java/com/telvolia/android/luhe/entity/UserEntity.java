/*
 * Holds a saved username and password pair, fixed at construction since only getters follow; the
 * password is stored as passed in.
 */
package com.telvolia.android.luhe.entity;

/**
 * 保存的用户名和密码 (the password as its MD5, JointBiz.getMD5password)
 */
public class UserEntity {

	private String username;
	private String password;

	public UserEntity(String username, String password) {
		this.username = username;
		this.password = password;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}
}
