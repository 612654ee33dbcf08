/*
 * Holds one article's url and second title as plain Strings; the no-argument constructor leaves
 * both null, and the class has no toString override.
 */
package com.telvolia.android.luhe.entity;

public class AboutLuhe {
	private String url;
	private String secondTitle;

	public AboutLuhe(String url, String secondTitle) {
		super();
		this.url = url;
		this.secondTitle = secondTitle;
	}
	
	public AboutLuhe(){}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSecondTitle() {
		return secondTitle;
	}

	public void setSecondTitle(String secondTitle) {
		this.secondTitle = secondTitle;
	}
	
	
	
}
