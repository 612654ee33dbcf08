package com.telvolia.android.luhe.entity;

import com.lidroid.xutils.db.annotation.Id;

import java.util.List;

/**
 * Wrapper for slide pictures. id and result are public fields and also reachable through getters
 * and setters.
 */
public class GetStoreSlidePictures {

	public int id;
	public PicurlResult result;

	public GetStoreSlidePictures() {
		super();
	}

	public GetStoreSlidePictures(int id, PicurlResult result) {
		super();
		this.id = id;
		this.result = result;
	}

	@Override
	public String toString() {
		return "GetHomePageSlidePictures [id=" + id + ", result=" + result + "]";
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the result
	 */
	public PicurlResult getResult() {
		return result;
	}

	/**
	 * @param result
	 *            the result to set
	 */
	public void setResult(PicurlResult result) {
		this.result = result;
	}

	/**
	 * 外层Result信息
	 */
	public static class PicurlResult {

		/**
		 * Both fields are public. Each constructor other than the two-argument one leaves success
		 * null.
		 */
		public String success;
		public List<Picurl> list;

		public PicurlResult() {
			super();
		}

		public PicurlResult(String success, List<Picurl> list) {
			super();
			this.success = success;
			this.list = list;
		}

		/**
		 * @return the success
		 */
		public String getSuccess() {
			return success;
		}

		/**
		 * @param success
		 *            the success to set
		 */
		public void setSuccess(String success) {
			this.success = success;
		}

		/**
		 * Sets only list, so success stays null.
		 */
		public PicurlResult(List<Picurl> list) {
			super();
			this.list = list;
		}

		@Override
		public String toString() {
			return "PicurlResult [success=" + success + ", list=" + list + "]";
		}

		/**
		 * @return the list
		 */
		public List<Picurl> getList() {
			return list;
		}

		/**
		 * @param list
		 *            the list to set
		 */
		public void setList(List<Picurl> list) {
			this.list = list;
		}

		/**
		 * 内层picurls内容对应的实体类，代表有一个图片链接
		 */
		public static class Picurl {
			@Id
			public int bannerType;
			/**
			 * bannerId is text, while bannerType is an int.
			 */
			public String bannerId;
			public String picUrl;

			public Picurl(int bannerType, String bannerId, String picUrl) {
				super();
				this.bannerType = bannerType;
				this.bannerId = bannerId;
				this.picUrl = picUrl;
			}

			/**
			 * Leaves bannerType at 0 and both Strings null.
			 */
			public Picurl() {
				super();
			}

			@Override
			public String toString() {
				return "Picurl [bannerType=" + bannerType + ", bannerId=" + bannerId + ", picUrl=" + picUrl + "]";
			}

			/**
			 * @return the bannerType
			 */
			public int getBannerType() {
				return bannerType;
			}

			/**
			 * @param bannerType
			 *            the bannerType to set
			 */
			public void setBannerType(int bannerType) {
				this.bannerType = bannerType;
			}

			/**
			 * @return the bannerId
			 */
			public String getBannerId() {
				return bannerId;
			}

			/**
			 * @param bannerId
			 *            the bannerId to set
			 */
			public void setBannerId(String bannerId) {
				this.bannerId = bannerId;
			}

			/**
			 * @return the picUrl
			 */
			public String getPicUrl() {
				return picUrl;
			}

			/**
			 * @param picUrl
			 *            the picUrl to set
			 */
			public void setPicUrl(String picUrl) {
				this.picUrl = picUrl;
			}

		}

	}
}
