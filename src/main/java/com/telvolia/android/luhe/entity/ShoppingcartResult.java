/*
 * Holds the result part of a cart reply: a list of ShoppingCartEntity items plus minId, message
 * and success Strings.
 */
package com.telvolia.android.luhe.entity;

import java.util.List;

/**  购物车返回数据的result值 */

public class ShoppingcartResult {
	// 购物车列表
	private List<ShoppingCartEntity> orderList;
	private String minId;
	private String message;
	private String success;
	/**
	 * Argument order is list, minId, message, success, unlike NearbyStoreResult, which puts
	 * success before message. Swapping the two Strings compiles without error.
	 */
	public ShoppingcartResult(List<ShoppingCartEntity> orderList,
			String minId, String message, String success) {
		super();
		this.orderList = orderList;
		this.minId = minId;
		this.message = message;
		this.success = success;
	}
	public ShoppingcartResult() {
		super();
	}
	
	/**
	 * Reads the orderList field. setShoppingcartList writes the same field, so there is no
	 * separate cart list.
	 */
	public List<ShoppingCartEntity> getShoppingcartList() {
		return orderList;
	}
	public void setShoppingcartList(List<ShoppingCartEntity> goodsList) {
		this.orderList = goodsList;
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
		return "ShoppingcartResult [orderList=" + orderList + ", minId="
				+ minId + ", message=" + message + ", success=" + success + "]";
	}
	
	
}
