/*
 * Holds one patient row as Strings: name, default-state flag, ID number, patient number, account
 * balance, patient_id and phone. Each is read and written through plain accessors.
 */
package com.telvolia.android.luhe.entity;

public class PatientListEntity {
	// 姓名
	private String name;
	// 默认就诊人
	private String defaultstate;
	// 身份证
	private String idno;
	// 就诊人编号
	private String medid;
	// 账户余额
	private String accbalance;
	/**
	 * Stored separately from medid; nothing here keeps the two in step.
	 */
	private String patient_id;
	// 就诊人手机号
	private String phone;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDefaultstate() {
		return defaultstate;
	}

	public void setDefaultstate(String defaultstate) {
		this.defaultstate = defaultstate;
	}

	public String getIdno() {
		return idno;
	}

	public void setIdno(String idno) {
		this.idno = idno;
	}

	public String getMedid() {
		return medid;
	}

	public void setMedid(String medid) {
		this.medid = medid;
	}

	/**
	 * The balance is text, so arithmetic on it needs parsing, and it is null until set.
	 */
	public String getAccbalance() {
		return accbalance;
	}

	public String getPatient_id() {
		return patient_id;
	}

	public void setPatient_id(String patient_id) {
		this.patient_id = patient_id;
	}

	public void setAccbalance(String accbalance) {
		this.accbalance = accbalance;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
