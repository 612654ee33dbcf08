/*
 * Holds one department row, with its parent's serial number and name, as six String fields; even
 * id is a String, so numeric comparison needs parsing. No constructor is declared, so all fields
 * start null.
 */
package com.telvolia.android.luhe.entity;

/**
 * 获取一级科信息列表 的Entity
 */
public class GetFirstStageDepartmentListEntity {
	/**
	 * parentdept_sn and parentdept_name describe the parent department; nothing here checks that
	 * they match each other or dept_sn.
	 */
	private String parentdept_sn;
	private String id;
	private String dept_sn;
	private String dept_name;
	private String parentdept_name;
	private String dept_picture;
	public String getDept_picture() {
		return dept_picture;
	}
	public void setDept_picture(String dept_picture) {
		this.dept_picture = dept_picture;
	}
	public String getParentdept_sn() {
		return parentdept_sn;
	}
	public void setParentdept_sn(String parentdept_sn) {
		this.parentdept_sn = parentdept_sn;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getDept_sn() {
		return dept_sn;
	}
	public void setDept_sn(String dept_sn) {
		this.dept_sn = dept_sn;
	}
	public String getDept_name() {
		return dept_name;
	}
	public void setDept_name(String dept_name) {
		this.dept_name = dept_name;
	}
	public String getParentdept_name() {
		return parentdept_name;
	}
	public void setParentdept_name(String parentdept_name) {
		this.parentdept_name = parentdept_name;
	}
	@Override
	public String toString() {
		// Appends five fields in declaration order and leaves out dept_picture, so logs never show
		// the picture value.
		StringBuilder sb = new StringBuilder();
		sb.append("GetFirstStageDepartmentListEntity [parentdept_sn=");
		sb.append(parentdept_sn);
		sb.append(", id=");
		sb.append(id);
		sb.append(", dept_sn=");
		sb.append(dept_sn);
		sb.append(", dept_name=");
		sb.append(dept_name);
		sb.append(", parentdept_name=");
		sb.append(parentdept_name);
		sb.append("]");
		return sb.toString();
	}
	
	
}
