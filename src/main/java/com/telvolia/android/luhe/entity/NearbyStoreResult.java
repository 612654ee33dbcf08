/*
 * Holds the result part of a store-list reply: a list of NearbyStore items, a minId, a success
 * string and a message. All of them are mutable, with empty and full constructors.
 */
package com.telvolia.android.luhe.entity;

import java.util.List;

/** 获取附近的门店返回数据的result值 */

public class NearbyStoreResult {

	private List<NearbyStore> storeList;
	/**
	 * A String here, whereas the knowledge-list result keeps minId as an int.
	 */
	private String minId;
	private String success;
	private String message;

	/**
	 * Argument order is list, minId, success, message.
	 */
	public NearbyStoreResult(List<NearbyStore> storeList, String minId, String success, String message) {
		super();
		this.storeList = storeList;
		this.minId = minId;
		this.success = success;
		this.message = message;
	}

	public NearbyStoreResult() {
		super();
	}

	/**
	 * Exposes storeList under the shorter names getList and setList.
	 */
	public List<NearbyStore> getList() {
		return storeList;
	}

	public void setList(List<NearbyStore> storeList) {
		this.storeList = storeList;
	}

	public String getMinId() {
        return minId;
    }

    public void setMinId(String minId) {
        this.minId = minId;
    }

    public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return "NearbyStoreResult [storeList=" + storeList + ", minId=" + minId + ", success=" + success + ", message=" + message + "]";
	}

}
