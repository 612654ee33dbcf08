/*
 * Pairs an int id with an AboutLuheResult; toString nests the result's own text inside its
 * brackets.
 */
package com.telvolia.android.luhe.entity;

public class AboutLuheListEntity {
	private int id;
	/**
	 * Public despite its getter and setter, so callers may assign it directly; null until set by
	 * either route.
	 */
	public AboutLuheResult result;
	public AboutLuheListEntity() {
		super();
	}
	
	public AboutLuheListEntity(int id, AboutLuheResult result) {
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

	public AboutLuheResult getResult() {
		return result;
	}

	public void setResult(AboutLuheResult result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "AboutLuheListEntity [id=" + id + ", result=" + result + "]";
	}
	
}
