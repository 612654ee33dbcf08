/*
 * Models the home page slide list as three nested levels: an id with a BannerListResult, which
 * holds a success String and a list of BannerPicurl entries, each with its type, goods id, picture
 * url, article url and article id. Fields at every level are public and also have getters and
 * setters, so code may use either. toString at each level builds on the level below, giving one
 * line for the whole response.
 */
package com.telvolia.android.luhe.entity;

import com.lidroid.xutils.db.annotation.Id;

import java.util.List;

/**
 * 获取首页滑动图片的路径
 */
public class GetHomePageSlidePictures {
	public int id;
	public BannerListResult result;

	public GetHomePageSlidePictures(int id, BannerListResult result) {
		super();
		this.id = id;
		this.result = result;
	}

	public GetHomePageSlidePictures() {
		super();
	}

	@Override
	public String toString() {
		return "GetHomePageSlidePictures [id=" + id + ", result=" + result + "]";
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public BannerListResult getResult() {
		return result;
	}

	public void setResult(BannerListResult result) {
		this.result = result;
	}

	public static class BannerListResult {
		public String success;
		public List<BannerPicurl> bannerList;

		public BannerListResult() {
			super();
		}

		public String getSuccess() {
			return success;
		}

		public void setSuccess(String success) {
			this.success = success;
		}

		/**
		 * Accessor names are getList and setList while the field is bannerList, so the property
		 * and field names differ.
		 */
		public List<BannerPicurl> getList() {
			return bannerList;
		}

		public void setList(List<BannerPicurl> list) {
			this.bannerList = list;
		}

		/**
		 * Argument order is success then list, the reverse of the field declaration order.
		 */
		public BannerListResult(String success, List<BannerPicurl> list) {
			super();
			this.success = success;
			this.bannerList = list;
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("BannerListResult [success=");
			sb.append(success);
			sb.append(", bannerList=");
			sb.append(bannerList);
			sb.append("]");
			return sb.toString();
		}

		/**
		 * Static, so entries can be built without an enclosing BannerListResult instance.
		 */
		public static class BannerPicurl {
			/**
			 * The xUtils Id annotation marks bannerType as the key column for that library's
			 * database storage, so two entries with one bannerType share a key.
			 */
			@Id
			public int bannerType;

			public int goodsId;
			public String bannerPicUrl;
			public String articleURL;
			public int articleId;

			@Override
			public String toString() {
				return "BannerPicurl [bannerType=" + bannerType + ", goodsId="
						+ goodsId + ", bannerPicUrl=" + bannerPicUrl
						+ ", articleURL=" + articleURL + ", articleId="
						+ articleId + "]";
			}

			public BannerPicurl() {
				super();
			}

			public BannerPicurl(int bannerType, int goodsId,
					String bannerPicUrl, String articleURL, int articleId) {
				super();
				this.bannerType = bannerType;
				this.goodsId = goodsId;
				this.bannerPicUrl = bannerPicUrl;
				this.articleURL = articleURL;
				this.articleId = articleId;
			}

			public int getBannerType() {
				return bannerType;
			}

			public void setBannerType(int bannerType) {
				this.bannerType = bannerType;
			}

			public int getGoodsId() {
				return goodsId;
			}

			public void setGoodsId(int goodsId) {
				this.goodsId = goodsId;
			}

			public String getBannerPicUrl() {
				return bannerPicUrl;
			}

			public void setBannerPicUrl(String bannerPicUrl) {
				this.bannerPicUrl = bannerPicUrl;
			}

			public String getArticleURL() {
				return articleURL;
			}

			public void setArticleURL(String articleURL) {
				this.articleURL = articleURL;
			}

			public int getArticleId() {
				return articleId;
			}

			public void setArticleId(int articleId) {
				this.articleId = articleId;
			}

		}
	}
}
