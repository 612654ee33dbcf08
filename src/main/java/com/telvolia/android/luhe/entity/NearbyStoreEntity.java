/*
 * Describes one store by id, name, address and distance, and also holds a success string and a
 * list of further stores of the same type. One class therefore serves as both list item and list
 * container. The list is reachable through two accessor pairs that share one field.
 */
package com.telvolia.android.luhe.entity;

import java.util.List;

public class NearbyStoreEntity {

	private int storeId;
	private String storeName;
	private String storeAddress;
	/**
	 * Distance is held as text, so sorting or comparing stores by distance needs parsing first.
	 */
	private String StoreDistance;
	private String success;
	private List<NearbyStoreEntity> nearbyStoreList;
	
	/**
	 * Same field as getNearbyStoreList, so a value set through either pair is read back through
	 * both.
	 */
	public List<NearbyStoreEntity> getList() {
		return nearbyStoreList;
	}

	public void setList(List<NearbyStoreEntity> list) {
		this.nearbyStoreList = list;
	}

	public NearbyStoreEntity() {
		super();
	}

	public NearbyStoreEntity(int storeId, String storeName, String storeAddress, String storeDistance, String success,
			List<NearbyStoreEntity> list) {
		super();
		this.storeId = storeId;
		this.storeName = storeName;
		this.storeAddress = storeAddress;
		// No "this." is needed because the field's capital S differs from the parameter name.
		StoreDistance = storeDistance;
		this.success = success;
		this.nearbyStoreList = list;
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public List<NearbyStoreEntity> getNearbyStoreList() {
		return nearbyStoreList;
	}

	public void setNearbyStoreList(List<NearbyStoreEntity> nearbyStoreList) {
		this.nearbyStoreList = nearbyStoreList;
	}

	public int getStoreId() {
		return storeId;
	}

	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getStoreAddress() {
		return storeAddress;
	}

	public void setStoreAddress(String storeAddress) {
		this.storeAddress = storeAddress;
	}

	public String getStoreDistance() {
		return StoreDistance;
	}

	public void setStoreDistance(String storeDistance) {
		StoreDistance = storeDistance;
	}

	@Override
	public String toString() {
		return "NearbyStore [storeId=" + storeId + ", storeName=" + storeName + ", storeAddress=" + storeAddress
				+ ", StoreDistance=" + StoreDistance + ", success=" + success + ", nearbyStoreList=" + nearbyStoreList
				+ "]";
	}


}
