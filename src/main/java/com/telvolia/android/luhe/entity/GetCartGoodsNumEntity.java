/*
 * Wraps an int id and a nested GetCartGoodsNum result carrying the goods count and a success
 * String; toString nests the result's text.
 */
package com.telvolia.android.luhe.entity;

/**
 * 获取购物车中商品数量 的Entity
 */
public class GetCartGoodsNumEntity {
	private int id;
	/**
	 * Private here, unlike the public result field of the other wrapper entities, so access goes
	 * through getResult and setResult.
	 */
	private GetCartGoodsNum result;
	public GetCartGoodsNumEntity() {
		super();
	}
	public GetCartGoodsNumEntity(int id, GetCartGoodsNum result) {
		super();
		this.id = id;
		this.result = result;
	}
	/**
	 * Static, so an instance can be created without an enclosing GetCartGoodsNumEntity.
	 */
	public static class GetCartGoodsNum{
		/**
		 * An int defaulting to 0, so an unset count reads the same as an empty cart.
		 */
		private int goodsNumber;
		private String success;
		public int getGoodsNumber() {
			return goodsNumber;
		}
		public void setGoodsNumber(int goodsNumber) {
			this.goodsNumber = goodsNumber;
		}
		public String getSuccess() {
			return success;
		}
		public void setSuccess(String success) {
			this.success = success;
		}
		@Override
		public String toString() {
			return "GetCartGoodsNum [goodsNumber=" + goodsNumber + ", success="
					+ success + "]";
		}
		public GetCartGoodsNum(int goodsNumber, String success) {
			super();
			this.goodsNumber = goodsNumber;
			this.success = success;
		}
		public GetCartGoodsNum() {
			super();
		}
		
	}
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("GetCartGoodsNum [id=");
		sb.append(id);
		sb.append(", result=");
		sb.append(result);
		sb.append("]");
		return sb.toString();
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public GetCartGoodsNum getResult() {
		return result;
	}
	public void setResult(GetCartGoodsNum result) {
		this.result = result;
	}
	
	
	
}
