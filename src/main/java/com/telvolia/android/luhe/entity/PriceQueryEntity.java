/*
 * Holds one price item as strings; PriceQueryAdapter shows the name and price but not itemURL.
 */
package com.telvolia.android.luhe.entity;

/**
 * 价目条目：名称、价格、详情地址
 */
public class PriceQueryEntity {
	private String itemName;
	private String itemPrice;
	private String itemURL;

	public String getItemName() {
		return itemName;
	}

	public String getItemPrice() {
		return itemPrice;
	}

	public String getItemURL() {
		return itemURL;
	}
}
