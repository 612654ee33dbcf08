/*
 * Holds one entry's article title, exposed read-only through getArticleTitle.
 */
package com.telvolia.android.luhe.entity;

/**
 * 关于潞河三级列表条目
 */
public class AboutLuheSecond {
	private String articleTitle;

	public String getArticleTitle() {
		return articleTitle;
	}
}
