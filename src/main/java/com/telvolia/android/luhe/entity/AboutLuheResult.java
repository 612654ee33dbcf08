/*
 * Holds a list of AboutLuhe articles with a success flag kept as a String, not a boolean.
 */
package com.telvolia.android.luhe.entity;

import java.util.List;

public class AboutLuheResult {
	private List<AboutLuhe> firstArticleList;
	private String success;
	
	public AboutLuheResult(List<AboutLuhe> firstArticleList, String success) {
		super();
		// Keeps the caller's list itself, so later changes to that list show through this object.
		this.firstArticleList = firstArticleList;
		this.success = success;
	}

	public AboutLuheResult() {
		super();
	}
	
	public List<AboutLuhe> getFirstArticleList() {
		return firstArticleList;
	}

	public void setFirstArticleList(List<AboutLuhe> firstArticleList) {
		this.firstArticleList = firstArticleList;
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	@Override
	public String toString() {
		// List items print with Object's default text, since AboutLuhe has no toString override.
		return "AboutLuheResult [firstArticleList=" + firstArticleList
				+ ", success=" + success + "]";
	}

	
}
