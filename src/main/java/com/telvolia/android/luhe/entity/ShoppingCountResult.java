package com.telvolia.android.luhe.entity;

/** 修改购物车商品数量返回的result值 */
public class ShoppingCountResult {

	private String success;
	private String message;

	public String getSuccess() {
		return success;
	}
	public String getMessage() {
		return message;
	}
}
