package com.telvolia.android.luhe.entity;

/** 删除购物车商品返回的result值 */
public class ShoppingDeleteResult {

	private String success;
	private String message;

	public String getSuccess() {
		return success;
	}
	public String getMessage() {
		return message;
	}
}
