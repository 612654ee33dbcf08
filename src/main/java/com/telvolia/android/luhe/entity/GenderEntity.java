/*
 * Pairs an int id with a NameEntityResult; result is public as well as exposed through its getter
 * and setter, and toString prints both values.
 */
package com.telvolia.android.luhe.entity;

/**
 * 性别网络的Entity
 */
public class GenderEntity {
	private int id;
	public NameEntityResult result;
	public GenderEntity(int id, NameEntityResult result) {
		super();
		this.id = id;
		this.result = result;
	}
	public GenderEntity() {
		super();
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public NameEntityResult getResult() {
		return result;
	}
	public void setResult(NameEntityResult result) {
		this.result = result;
	}
	@Override
	public String toString() {
		return "GenderEntity [id=" + id + ", result=" + result + "]";
	}
	
}
