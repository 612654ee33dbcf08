/*
 * Holds a BulletinNews list with minId, success and message, all three as Strings.
 */
package com.telvolia.android.luhe.entity;

import java.util.List;

public class BulletinNewsResult {
	private List<BulletinNews> articleList;
	private String minId;
	private String success;
	private String message;

	/**
	 * Three String parameters follow the list, so mixing up their order compiles and fails only
	 * when the values are used.
	 */
	public BulletinNewsResult(List<BulletinNews> articleList, String minId,
			String success, String message) {
		super();
		this.articleList = articleList;
		this.minId = minId;
		this.success = success;
		this.message = message;
	}
	
	public BulletinNewsResult(){}

	/**
	 * Accessors use the name BnList while the field is articleList, so renaming one leaves the
	 * other as it was; toString prints the field name.
	 */
	public List<BulletinNews> getBnList() {
		return articleList;
	}

	public void setBnList(List<BulletinNews> articleList) {
		this.articleList = articleList;
	}

	public String getMinId() {
		return minId;
	}

	public void setMinId(String minId) {
		this.minId = minId;
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return "BulletinNewsResult [articleList=" + articleList + ", minId="
				+ minId + ", success=" + success + ", message=" + message + "]";
	}

}
