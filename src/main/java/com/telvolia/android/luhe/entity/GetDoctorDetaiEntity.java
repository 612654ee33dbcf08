/*
 * Holds a doctor's profile as eleven String fields and is Serializable, with serialVersionUID
 * fixed at 1L so adding fields keeps earlier serialized data readable. No constructor is declared,
 * so all fields start null.
 */
package com.telvolia.android.luhe.entity;

import java.io.Serializable;

/**
 * 获取医生的详细信息的Entity
 */
public class GetDoctorDetaiEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String Doctor_code;
	private String Doctor_name;
	private String Doctor_photo;
	private String Doctor_sex;
	private String Department_code;
	private String Doctor_prof;
	private String Doctor_post;
	private String Spec;
	private String Doctor_star;
	private String regclass;
	private String deptAddr;
	/**
	 * regclass and deptAddr use lower-case names unlike the other fields, so their accessors have
	 * no underscore.
	 */
	public String getRegclass() {
		return regclass;
	}
	public void setRegclass(String regclass) {
		this.regclass = regclass;
	}
	public String getDeptAddr() {
		return deptAddr;
	}
	public void setDeptAddr(String deptAddr) {
		this.deptAddr = deptAddr;
	}
	public String getDoctor_code() {
		return Doctor_code;
	}
	/**
	 * Field names start with a capital letter while parameters do not; Java is case-sensitive, so
	 * this assigns the field. If a parameter is renamed to match its field exactly, the line
	 * assigns the parameter to itself and the field never changes.
	 */
	public void setDoctor_code(String doctor_code) {
		Doctor_code = doctor_code;
	}
	public String getDoctor_name() {
		return Doctor_name;
	}
	public void setDoctor_name(String doctor_name) {
		Doctor_name = doctor_name;
	}
	public String getDoctor_photo() {
		return Doctor_photo;
	}
	public void setDoctor_photo(String doctor_photo) {
		Doctor_photo = doctor_photo;
	}
	public String getDoctor_sex() {
		return Doctor_sex;
	}
	public void setDoctor_sex(String doctor_sex) {
		Doctor_sex = doctor_sex;
	}
	public String getDepartment_code() {
		return Department_code;
	}
	public void setDepartment_code(String department_code) {
		Department_code = department_code;
	}
	public String getDoctor_prof() {
		return Doctor_prof;
	}
	public void setDoctor_prof(String doctor_prof) {
		Doctor_prof = doctor_prof;
	}
	public String getDoctor_post() {
		return Doctor_post;
	}
	public void setDoctor_post(String doctor_post) {
		Doctor_post = doctor_post;
	}
	public String getSpec() {
		return Spec;
	}
	public void setSpec(String spec) {
		Spec = spec;
	}
	public String getDoctor_star() {
		return Doctor_star;
	}
	public void setDoctor_star(String doctor_star) {
		Doctor_star = doctor_star;
	}
	@Override
	public String toString() {
		// regclass and deptAddr are left out of this text, so logs of this object never show them.
		return "GetDoctorDetaiEntity [Doctor_code=" + Doctor_code
				+ ", Doctor_name=" + Doctor_name + ", Doctor_photo="
				+ Doctor_photo + ", Doctor_sex=" + Doctor_sex
				+ ", Department_code=" + Department_code + ", Doctor_prof="
				+ Doctor_prof + ", Doctor_post=" + Doctor_post + ", Spec="
				+ Spec + ", Doctor_star=" + Doctor_star + "]";
	}
	
}
