/*
 * Carries only an int id; the no-argument constructor leaves it at 0.
 */
package com.telvolia.android.luhe.entity;

/**
 * 公告网络 的Entity
 */
public class BulletinNewsEntity {
	private int id;

	public BulletinNewsEntity(int id) {
		super();
		this.id = id;
	}
	
	public BulletinNewsEntity(){}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	
}
