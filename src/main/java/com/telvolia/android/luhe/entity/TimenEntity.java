/*
 * Holds one schedule day as three plain strings with a getter and setter each; nothing here checks
 * the date format or the week value.
 */
package com.telvolia.android.luhe.entity;

/**
 * 排班日期：号源编号、日期（YYYY-MM-DD）和星期（"0" 为周日）
 */
public class TimenEntity {
	private String orderid;
	private String time;
	private String week;

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}
}
