/*
 * Holds one store's id, name, address and distance; StoreDetailsActivity shows the last three,
 * with the distance kept as a string.
 */
package com.telvolia.android.luhe.entity;

/**
 * 附近商家的一条记录
 */
public class NearbyStore {
	private int storeId;
	private String storeName;
	private String storeAddress;
	private String storeDistance;

	public int getStoreId() {
		return storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public String getStoreAddress() {
		return storeAddress;
	}

	public String getStoreDistance() {
		return storeDistance;
	}
}
