/*
 * Maps a reply that lists a user's orders. The result holds a success string, minId and a list of
 * OrdersList, each with number, date, amount and its goods lines. Those lines keep only image,
 * name and specification.
 */
package com.telvolia.android.luhe.entity;

import java.util.List;

/** 用户订单列表 */
public class GetUserOrdersList {

	private GetUserOrdersListResult result;

	public GetUserOrdersListResult getResult() {
		return result;
	}

	public static class GetUserOrdersListResult {
		private String success;
		private List<OrdersList> orderList;
		private String minId;

		public String getSuccess() {
			return success;
		}
		public List<OrdersList> getOrderList() {
			return orderList;
		}
		public String getMinId() {
			return minId;
		}

		public static class OrdersList {
			private String orderNumber;
			private String orderDate;
			private String orderAmount;
			private List<GoodsList> orderList;

			public String getOrderNumber() {
				return orderNumber;
			}
			public String getOrderDate() {
				return orderDate;
			}
			public String getOrderAmount() {
				return orderAmount;
			}
			public List<GoodsList> getOrderList() {
				return orderList;
			}

			/**
			 * A separate type from GetUserOrderDetail's GoodsList, so adding a field to one leaves
			 * the other unchanged.
			 */
			public static class GoodsList {
				private String goodsImage;
				private String goodsName;
				private String goodsStandard;

				public String getGoodsImage() {
					return goodsImage;
				}
				public String getGoodsName() {
					return goodsName;
				}
				public String getGoodsStandard() {
					return goodsStandard;
				}
			}
		}
	}
}
