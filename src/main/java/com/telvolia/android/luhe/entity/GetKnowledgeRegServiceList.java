/*
 * Holds a reply made of a numeric id and a result object. The result carries a success string, an
 * int minId and a list of ArticleList items, each holding a title and a URL. Every level is a
 * mutable bean with a no-argument constructor and setters, so it can be created empty and filled
 * in field by field. Each toString embeds its children's toString, so printing the outer object
 * prints the whole tree.
 */
package com.telvolia.android.luhe.entity;

import java.util.List;

public class GetKnowledgeRegServiceList {

	private int id;
	private KnowledgeRegServiceListResult result;

	public GetKnowledgeRegServiceList() {
		super();
	}

	public GetKnowledgeRegServiceList(int id, KnowledgeRegServiceListResult result) {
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

	public KnowledgeRegServiceListResult getResult() {
		return result;
	}

	public void setResult(KnowledgeRegServiceListResult result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "GetKnowledgeRegServiceList [id=" + id + ", result=" + result + "]";
	}

	public static class KnowledgeRegServiceListResult {

		/**
		 * Kept as a String, so callers compare text rather than test a boolean.
		 */
		private String success;
		/**
		 * Defaults to 0 when never set, since it is a primitive int.
		 */
		private int minId;
		/**
		 * Stays null until set, and toString then prints "null" for it.
		 */
		private List<ArticleList> articleList;

		public KnowledgeRegServiceListResult() {
			super();
		}

		public KnowledgeRegServiceListResult(String success, int minId, List<ArticleList> articleList) {
			super();
			this.success = success;
			this.minId = minId;
			this.articleList = articleList;
		}

		public String getSuccess() {
			return success;
		}

		public void setSuccess(String success) {
			this.success = success;
		}

		public int getMinId() {
			return minId;
		}

		public void setMinId(int minId) {
			this.minId = minId;
		}

		public List<ArticleList> getArticleList() {
			return articleList;
		}

		public void setArticleList(List<ArticleList> articleList) {
			this.articleList = articleList;
		}

		@Override
		public String toString() {
			return "KnowledgeRegServiceListResult [success=" + success + ", minId=" + minId + ", articleList=" + articleList + "]";
		}

		/**
		 * One instance holds a single title and URL pair; the collection of them lives in
		 * articleList.
		 */
		public static class ArticleList {

			private String articleTitle;
			private String articleURL;

			@Override
			public String toString() {
				return "ArticleList [articleTitle=" + articleTitle + ", articleURL=" + articleURL + "]";
			}

			public String getArticleTitle() {
				return articleTitle;
			}

			public void setArticleTitle(String articleTitle) {
				this.articleTitle = articleTitle;
			}

			public String getArticleURL() {
				return articleURL;
			}

			public void setArticleURL(String articleURL) {
				this.articleURL = articleURL;
			}

			public ArticleList(String articleTitle, String articleURL) {
				super();
				this.articleTitle = articleTitle;
				this.articleURL = articleURL;
			}

			public ArticleList() {
				super();
			}

		}

	}

}
