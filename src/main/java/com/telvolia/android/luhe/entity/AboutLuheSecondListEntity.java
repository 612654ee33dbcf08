/*
 * Pairs an int id with an AboutLuheSecondResult, the same shape as AboutLuheListEntity.
 */
package com.telvolia.android.luhe.entity;

public class AboutLuheSecondListEntity {
	private int id;
	public AboutLuheSecondResult result;
	public AboutLuheSecondListEntity() {
		super();
	}
	
	public AboutLuheSecondListEntity(int id, AboutLuheSecondResult result) {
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

	public AboutLuheSecondResult getResult() {
		return result;
	}

	public void setResult(AboutLuheSecondResult result) {
		this.result = result;
	}

	@Override
	public String toString() {
		// The text starts with the label AboutLuheListEntity, so only the nested result tells the
		// two wrappers apart in logs.
		return "AboutLuheListEntity [id=" + id + ", result=" + result + "]";
	}
	
	
	
}
