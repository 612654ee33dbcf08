/*
 * Maps the detail reply for a single order. The result holds one OrderDetail, which has the store
 * name, phone, amount, dates, order number and address, plus its own list of goods lines. Each
 * GoodsList line carries the goods id, count, price, specification, name and image address.
 */
package com.telvolia.android.luhe.entity;

import java.util.List;

/** 用户订单详情 */
public class GetUserOrderDetail {

	private GetUserOrderDetailResult result;

	public GetUserOrderDetailResult getResult() {
		return result;
	}

	public static class GetUserOrderDetailResult {
		// 单个订单
		private OrderDetail orderList;

		public OrderDetail getOrderList() {
			return orderList;
		}

		public static class OrderDetail {
			private String businessName;
			private String phoneNumber;
			private String orderAmount;
			private String deliveryDate;
			private String orderDate;
			private String orderNumber;
			private String address;
			/**
			 * This inner orderList is the list of goods lines; the outer orderList field in
			 * GetUserOrderDetailResult holds the order itself, not a list.
			 */
			private List<GoodsList> orderList;

			public String getBusinessName() {
				return businessName;
			}
			public String getPhoneNumber() {
				return phoneNumber;
			}
			public String getOrderAmount() {
				return orderAmount;
			}
			public String getDeliveryDate() {
				return deliveryDate;
			}
			public String getOrderDate() {
				return orderDate;
			}
			public String getOrderNumber() {
				return orderNumber;
			}
			public String getAddress() {
				return address;
			}
			public List<GoodsList> getOrderList() {
				return orderList;
			}

			public static class GoodsList {
				private int goodsId;
				/**
				 * The count is a whole number, while the price stays a string.
				 */
				private int goodsCount;
				private String goodsPrice;
				private String goodsStandard;
				private String goodsName;
				private String goodsImage;

				public int getGoodsId() {
					return goodsId;
				}
				public int getGoodsCount() {
					return goodsCount;
				}
				public String getGoodsPrice() {
					return goodsPrice;
				}
				public String getGoodsStandard() {
					return goodsStandard;
				}
				public String getGoodsName() {
					return goodsName;
				}
				public String getGoodsImage() {
					return goodsImage;
				}
			}
		}
	}
}
