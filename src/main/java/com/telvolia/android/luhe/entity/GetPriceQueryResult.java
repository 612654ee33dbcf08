/*
 * Holds a success string, minId and the PriceQueryEntity list that PriceQueryAdapter can show row
 * by row, each field with a getter only.
 */
package com.telvolia.android.luhe.entity;

import java.util.List;

/**
 * 价目查询结果：一页价目及下一页起点minId
 */
public class GetPriceQueryResult {
	private String success;
	private String minId;
	private List<PriceQueryEntity> itemList;

	public String getSuccess() {
		return success;
	}

	public String getMinId() {
		return minId;
	}

	public List<PriceQueryEntity> getItemList() {
		return itemList;
	}
}
