/*
 * Maps a reply that lists store goods. The result holds a success string, minId and a list of
 * GetGoodsList entries, each with an int id and the name, price and image address kept as strings.
 */
package com.telvolia.android.luhe.entity;

import java.util.List;

/**
 * 健康商店最新商品列表
 */
public class GetHealthStoreGoodsList {
	private GetHealthStoreGoodsListResult result;

	public GetHealthStoreGoodsListResult getResult() {
		return result;
	}

	public static class GetHealthStoreGoodsListResult {
		private String success;
		private List<GetGoodsList> list;
		private String minId;

		public String getSuccess() {
			return success;
		}

		public List<GetGoodsList> getList() {
			return list;
		}

		public String getMinId() {
			return minId;
		}

		public static class GetGoodsList {
			private int goodsId;
			private String goodsName;
			private String goodsPrice;
			private String goodsImg;

			public int getGoodsId() {
				return goodsId;
			}

			public String getGoodsName() {
				return goodsName;
			}

			public String getGoodsPrice() {
				return goodsPrice;
			}

			public String getGoodsImg() {
				return goodsImg;
			}
		}
	}
}
