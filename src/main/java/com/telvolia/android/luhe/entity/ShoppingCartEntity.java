/*
 * Holds one shopping-cart line and is Serializable, so it can travel in an Intent or Bundle. It
 * stores the id, a quantity, and the price, name, image and specification as strings. Every field
 * except goodsStandard has a setter.
 */
package com.telvolia.android.luhe.entity;

import java.io.Serializable;

/** 购物车中的一条商品 */
public class ShoppingCartEntity implements Serializable {

	private int goodsId;
	private int goodsNumber;
	/**
	 * The price is a string, so any total must parse it first.
	 */
	private String goodsPrice;
	private String goodsName;
	private String goodsImage;
	private String goodsStandard;

	public int getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}
	public int getGoodsNumber() {
		return goodsNumber;
	}
	public void setGoodsNumber(int goodsNumber) {
		this.goodsNumber = goodsNumber;
	}
	public String getGoodsPrice() {
		return goodsPrice;
	}
	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public String getGoodsImage() {
		return goodsImage;
	}
	public void setGoodsImage(String goodsImage) {
		this.goodsImage = goodsImage;
	}
	public String getGoodsStandard() {
		return goodsStandard;
	}
}
