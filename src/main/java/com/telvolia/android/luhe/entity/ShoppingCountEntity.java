/*
 * Wraps a reply as an int id and a ShoppingCountResult. The result field is public as well as
 * behind accessors. No toString is overridden, so printing shows Object's default form.
 */
package com.telvolia.android.luhe.entity;

/** 购物车个数返回值的数据结构 */
public class ShoppingCountEntity {

	private int id;
	public ShoppingCountResult result;

	public ShoppingCountEntity(int id, ShoppingCountResult result) {
		super();
		this.id = id;
		this.result = result;
	}

	public ShoppingCountEntity() {
		super();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public ShoppingCountResult getResult() {
		return result;
	}

	public void setResult(ShoppingCountResult result) {
		this.result = result;
	}

}
