/*
 * Holds one notice's title, description and picture address as strings, each with a getter and no
 * setter.
 */
package com.telvolia.android.luhe.entity;

/**
 * 公告条目：标题、描述、图片地址
 */
public class BulletinNews {
	private String articleTitle;
	private String articleDescribe;
	private String articlePic;

	public String getArticleTitle() {
		return articleTitle;
	}

	public String getArticleDescribe() {
		return articleDescribe;
	}

	public String getArticlePic() {
		return articlePic;
	}
}
