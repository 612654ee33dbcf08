/*
 * Pairs a String id with a GetPriceQueryResult, with empty and full constructors, accessors and a
 * toString.
 */
package com.telvolia.android.luhe.entity;

/**
 * 获取费用查询列表类
 */
public class GetPriceQueryList {

	/**
	 * A String here, unlike the int id held by the sibling reply wrappers in this package.
	 */
	private String id;
	private GetPriceQueryResult result;

	public GetPriceQueryList() {
		super();
	}

	public GetPriceQueryList(String id, GetPriceQueryResult result) {
		super();
		this.id = id;
		this.result = result;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public GetPriceQueryResult getResult() {
		return result;
	}

	public void setResult(GetPriceQueryResult result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "GetPriceQueryList [id=" + id + ", result=" + result + "]";
	}

}
