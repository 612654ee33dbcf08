/*
 * Holds the reply's id and result; only result has a getter.
 */
package com.telvolia.android.luhe.entity;

/** 修改个人信息（姓名）返回值的数据结构 */
public class NameEntity {

	private int id;
	private NameEntityResult result;

	public NameEntityResult getResult() {
		return result;
	}
}
