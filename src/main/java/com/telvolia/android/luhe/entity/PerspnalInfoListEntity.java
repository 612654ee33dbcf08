/*
 * Wraps a reply as an int id and a PersonalInfoResult. The result field is public as well as
 * behind accessors. No toString is overridden, so printing shows Object's default form.
 */
package com.telvolia.android.luhe.entity;

/** 个人信息返回值的数据结构 */

public class PerspnalInfoListEntity {

	private int id;
	public PersonalInfoResult result;

	public PerspnalInfoListEntity(int id, PersonalInfoResult result) {
		super();
		this.id = id;
		this.result = result;
	}

	public PerspnalInfoListEntity() {
		super();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public PersonalInfoResult getResult() {
		return result;
	}

	public void setResult(PersonalInfoResult result) {
		this.result = result;
	}

}
