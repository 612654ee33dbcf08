/*
 * Only wraps the ShoppingcartResult under result, read through getResult.
 */
package com.telvolia.android.luhe.entity;

/** 购物车列表返回值的数据结构 */
public class GetShoppingCartListEntity {

	private ShoppingcartResult result;

	public ShoppingcartResult getResult() {
		return result;
	}
}
