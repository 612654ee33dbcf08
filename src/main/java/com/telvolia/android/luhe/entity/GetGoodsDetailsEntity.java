/*
 * Maps a goods-detail reply as nested types. The result holds a success string and one
 * GoodsDetails, which carries the id, name, brief, price, introduction and a list of pictures.
 * GSViewPagerAdapter pages through those pictures by their imgUrl.
 */
package com.telvolia.android.luhe.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情
 */
public class GetGoodsDetailsEntity {
	private GoodsDetailsResult result;

	public GoodsDetailsResult getResult() {
		return result;
	}

	public static class GoodsDetailsResult {
		private String success;
		private GoodsDetails goodsDetail;

		public String getSuccess() {
			return success;
		}

		public GoodsDetails getGoodsDetail() {
			return goodsDetail;
		}

		/**
		 * Serializable, as is its nested GoodsPictures, so a whole detail object with its picture
		 * list can be put into an Intent or Bundle.
		 */
		public static class GoodsDetails implements Serializable {
			private int goodsId;
			private String goodsName;
			private String goodsBrief;
			private String goodsPrice;
			private String goodsIntroduce;
			private List<GoodsPictures> goodsGalleryList;

			public int getGoodsId() {
				return goodsId;
			}

			public String getGoodsName() {
				return goodsName;
			}

			public String getGoodsBrief() {
				return goodsBrief;
			}

			public String getGoodsPrice() {
				return goodsPrice;
			}

			public String getGoodsIntroduce() {
				return goodsIntroduce;
			}

			public List<GoodsPictures> getGoodsGalleryList() {
				return goodsGalleryList;
			}

			public static class GoodsPictures implements Serializable {
				private String imgUrl;

				public String getImgUrl() {
					return imgUrl;
				}
			}
		}
	}
}
