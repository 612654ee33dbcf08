/*
 * Wraps an int id and a BulletinNewsResult, the same pairing AboutLuheListEntity uses for its own
 * result type.
 */
package com.telvolia.android.luhe.entity;

/**
 * 公告网络 的Entity
 */
public class GetBulletinNewsListEntity {
	private int id;
	/**
	 * Public as well as settable, and null until assigned by either route.
	 */
	public BulletinNewsResult result;
	public GetBulletinNewsListEntity() {
		super();
	}
	
	public GetBulletinNewsListEntity(int id, BulletinNewsResult result) {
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

	public BulletinNewsResult getResult() {
		return result;
	}

	public void setResult(BulletinNewsResult result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "GetBulletinNewsListEntity [id=" + id + ", result=" + result
				+ "]";
	}
	
}
