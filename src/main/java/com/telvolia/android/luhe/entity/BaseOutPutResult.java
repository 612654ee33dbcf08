/*
 * Wraps a reply whose result holds only a success string and a message; ShoppingCountResult and
 * ShoppingDeleteResult reuse the inner BaseOutPut type.
 */
package com.telvolia.android.luhe.entity;

/** 只有成功标志和提示信息的返回值 */
public class BaseOutPutResult {

	private BaseOutPut result;

	public BaseOutPut getResult() {
		return result;
	}

	public static class BaseOutPut {
		private String success;
		private String message;

		public String getSuccess() {
			return success;
		}
		public String getMessage() {
			return message;
		}
	}
}
