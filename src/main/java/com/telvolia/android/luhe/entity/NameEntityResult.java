/*
 * Holds a single success string, read through getSuccess.
 */
package com.telvolia.android.luhe.entity;

/** 修改个人信息的结果，success为"true"时成功 */
public class NameEntityResult {

	private String success;

	public String getSuccess() {
		return success;
	}
}
