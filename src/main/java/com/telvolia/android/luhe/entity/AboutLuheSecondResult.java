/*
 * Holds a list of AboutLuheSecond items plus success and minId, both kept as Strings; toString
 * prints all three.
 */
package com.telvolia.android.luhe.entity;

import java.util.List;

public class AboutLuheSecondResult {
	private List<AboutLuheSecond> articleList;
	private String success;
	private String minId;

	/**
	 * Argument order is list, success, minId; BulletinNewsResult takes list, minId, success, and
	 * swapped Strings still compile, so check the order when copying calls between them.
	 */
	public AboutLuheSecondResult(List<AboutLuheSecond> articleList,
			String success, String minId) {
		super();
		this.articleList = articleList;
		this.success = success;
		this.minId = minId;
	}

	public AboutLuheSecondResult() {
		super();
	}

	public List<AboutLuheSecond> getArticleList() {
		return articleList;
	}

	public void setArticleList(List<AboutLuheSecond> articleList) {
		this.articleList = articleList;
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getMinId() {
		return minId;
	}

	public void setMinId(String minId) {
		this.minId = minId;
	}

	@Override
	public String toString() {
		return "AboutLuheSecondResult [articleList=" + articleList
				+ ", success=" + success + ", minId=" + minId + "]";
	}

}
