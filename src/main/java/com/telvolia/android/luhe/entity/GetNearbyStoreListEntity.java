/*
 * Wraps a reply as an int id and a NearbyStoreResult, with an empty constructor and a full
 * constructor.
 */
package com.telvolia.android.luhe.entity;

/** 获取附近的门店返回的数据结构 */

public class GetNearbyStoreListEntity {

	private int id;
	/**
	 * Public as well as reachable through getResult and setResult, so both paths read and write
	 * the same reference.
	 */
	public NearbyStoreResult result;

	public GetNearbyStoreListEntity() {
		super();
	}

	public GetNearbyStoreListEntity(int id, NearbyStoreResult result) {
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

	public NearbyStoreResult getResult() {
		return result;
	}

	public void setResult(NearbyStoreResult result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "GetNearbyStoreListEntity [id=" + id + ", result=" + result + "]";
	}

}
