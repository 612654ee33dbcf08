/*
 * Wraps an order-price reply as an int id and a nested result that holds the price and a success
 * flag, both as Strings. Both levels are mutable beans with empty and full constructors.
 */
package com.telvolia.android.luhe.entity;

public class GetOrderPriceEntity {

	private int id;
	private GetOrderPriceResult result;

	/**
	 * Fields start at 0 and null when the object is built this way.
	 */
	public GetOrderPriceEntity() {

	}

	public GetOrderPriceEntity(int id, GetOrderPriceResult result) {
		super();
		this.id = id;
		this.result = result;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public GetOrderPriceResult getResult() {
		return result;
	}

	public void setResult(GetOrderPriceResult result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "GetPriceQueryList [id=" + id + ", result=" + result + "]";
	}

	public static class GetOrderPriceResult {

		/**
		 * Kept as text, not a number, so callers that need arithmetic must parse it and handle a
		 * null or malformed value themselves.
		 */
		private String orderprice;
		private String success;

		@Override
		public String toString() {
			return "GetOrderPriceResult [orderprice=" + orderprice + ", success=" + success + "]";
		}

		public String getOrderprice() {
			return orderprice;
		}

		public void setOrderprice(String orderprice) {
			this.orderprice = orderprice;
		}

		public String getSuccess() {
			return success;
		}

		public void setSuccess(String success) {
			this.success = success;
		}

		public GetOrderPriceResult(String orderprice, String success) {
			super();
			this.orderprice = orderprice;
			this.success = success;
		}

		public GetOrderPriceResult() {
			super();
		}

	}

}
