/*
 * Wraps a reply as an int id and a ShoppingDeleteResult. The result field is public as well as
 * behind accessors. No toString is overridden, so printing shows Object's default form.
 */
package com.telvolia.android.luhe.entity;

/** 删除购物车返回值的数据结构 */

public class ShoppingDeleteEntity {

	private int id;
	public ShoppingDeleteResult result;

	public ShoppingDeleteEntity(int id, ShoppingDeleteResult result) {
		super();
		this.id = id;
		this.result = result;
	}

	public ShoppingDeleteEntity() {
		super();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public ShoppingDeleteResult getResult() {
		return result;
	}

	public void setResult(ShoppingDeleteResult result) {
		this.result = result;
	}

}
