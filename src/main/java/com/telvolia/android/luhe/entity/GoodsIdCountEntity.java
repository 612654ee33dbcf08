/*
 * Carries one goods id and count, which JointJson.getJointOrderJson writes as
 * {"goodsId":..,"count":..} inside the order array.
 */
package com.telvolia.android.luhe.entity;

/** 订单中的商品id和数量 */
public class GoodsIdCountEntity {

	private int goodsId;
	private int count;

	public int getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
}
