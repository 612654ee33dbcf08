/*
 * Holds a user-info reply in three nested levels: an int id, a result with a success string, and a
 * user with name, phone, photo, order and about Strings. Every level is a mutable bean with empty
 * and full constructors. Each toString embeds the next, so printing the outer object shows every
 * field.
 */
package com.telvolia.android.luhe.entity;

/** 获取个人中心用户信息结果实体类 */

public class UserInfoEntity {

	private int id;
	private UserInfoResult result;

	public UserInfoEntity() {
		super();
	}

	public UserInfoEntity(int id, UserInfoResult result) {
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

	public UserInfoResult getResult() {
		return result;
	}

	public void setResult(UserInfoResult result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "UserInfoEntity [id=" + id + ", result=" + result + "]";
	}

	/**
	 * Built with the no-argument constructor, both of its getters return null.
	 */
	public static class UserInfoResult {

		private String success;
		/**
		 * Null until set, so calling getUser().getUserName() on an empty result throws
		 * NullPointerException.
		 */
		private UserInfo user;

		public String getSuccess() {
			return success;
		}

		public void setSuccess(String success) {
			this.success = success;
		}

		public UserInfo getUser() {
			return user;
		}

		public void setUser(UserInfo user) {
			this.user = user;
		}

		public UserInfoResult() {
			super();
		}

		public UserInfoResult(String success, UserInfo user) {
			super();
			this.success = success;
			this.user = user;
		}

		@Override
		public String toString() {
			return "UserInfoResult [success=" + success + ", user=" + user + "]";
		}

		public static class UserInfo {

			/**
			 * These capitalised field names differ from the setter parameters only in case, which
			 * is why the setters assign without "this.".
			 */
			private String UserName;
			private String PhoneNumber;
			private String UserPhoto;
			private String order;
			private String about;

			public String getUserName() {
				return UserName;
			}

			public void setUserName(String userName) {
				UserName = userName;
			}

			public String getPhoneNumber() {
				return PhoneNumber;
			}

			public void setPhoneNumber(String phoneNumber) {
				PhoneNumber = phoneNumber;
			}

			public String getUserPhoto() {
				return UserPhoto;
			}

			public void setUserPhoto(String userPhoto) {
				UserPhoto = userPhoto;
			}

			public UserInfo() {
				super();
			}

			/**
			 * Argument order is name, phone, photo, order, about. All are Strings, so a misordered
			 * call still compiles.
			 */
			public UserInfo(String userName, String phoneNumber, String userPhoto, String order, String about) {
				super();
				UserName = userName;
				PhoneNumber = phoneNumber;
				UserPhoto = userPhoto;
				this.order = order;
				this.about = about;
			}

			@Override
			public String toString() {
				return "UserInfo [UserName=" + UserName + ", PhoneNumber=" + PhoneNumber + ", UserPhoto=" + UserPhoto + ", order=" + order + ", about=" + about + "]";
			}

			public String getOrder() {
				return order;
			}

			public void setOrder(String order) {
				this.order = order;
			}

			public String getAbout() {
				return about;
			}

			public void setAbout(String about) {
				this.about = about;
			}

		}

	}

}
