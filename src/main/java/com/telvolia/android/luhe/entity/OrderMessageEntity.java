/*
 * Holds one appointment or order record entirely as Strings: order id, dates and times,
 * registration class and fee, remaining counts, department and doctor names and ids, a hospital
 * sequence number, duty and a morning-or-afternoon marker. It implements Serializable, so Java
 * serialization can write and restore it whole. Every field starts as the empty string, so getters
 * return "" rather than null until a setter replaces the value. The setters accept any value, null
 * included, without checks.
 */
package com.telvolia.android.luhe.entity;

import java.io.Serializable;

public class OrderMessageEntity implements Serializable {

	/**
	 * Pins the serialization version so Java does not derive one from the class shape. Changing it
	 * makes previously serialized instances fail to load.
	 */
	private static final long serialVersionUID = 1L;
	// 订单ID
	private String orderId = "";
	private String meddate = "";
	private String streak = "";
	private String regclass = "";
	private String regfee = "";
	private String isNumber = "";
	private String restnum = "";
	private String calendar = "";

	private String deptname = "";
	private String doctorname = "";

	// 科室编号
	private String deptid = "";

	// 医生编号
	private String docnum = "";
	private String medtime = "";

	// 医院流水号
	private String seqnum = "";
	private String doctorDuty = "";
	// 是否是上午或者下午
	private String amOrPm = "";
	/**
	 * Kept apart from restnum. The class keeps no link between the two counts, so callers must set
	 * each one.
	 */
	private String tvSurplusNumber = "";

	public String getTvSurplusNumber() {
		return tvSurplusNumber;
	}

	public void setTvSurplusNumber(String tvSurplusNumber) {
		this.tvSurplusNumber = tvSurplusNumber;
	}

	public String getAmOrPm() {
		return amOrPm;
	}

	public String getMedtime() {
		return medtime;
	}

	public void setMedtime(String medtime) {
		this.medtime = medtime;
	}

	public String getSeqnum() {
		return seqnum;
	}

	public void setSeqnum(String seqnum) {
		this.seqnum = seqnum;
	}

	/**
	 * 医生编号
	 * 
	 * @param docnum
	 */
	public void setDocnum(String docnum) {
		this.docnum = docnum;
	}

	public String getDeptid() {
		return deptid;
	}

	public String getDoctorname() {
		return doctorname;
	}

	public void setDoctorname(String doctorname) {
		this.doctorname = doctorname;
	}

	public String getDeptname() {
		return deptname;
	}

	public void setDeptname(String deptname) {
		this.deptname = deptname;
	}

	public String getCalendar() {
		return calendar;
	}

	public void setCalendar(String calendar) {
		this.calendar = calendar;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getMeddate() {
		return meddate;
	}

	public void setMeddate(String meddate) {
		this.meddate = meddate;
	}

	public String getStreak() {
		return streak;
	}

	public void setStreak(String streak) {
		this.streak = streak;
	}

	public String getRegclass() {
		return regclass;
	}

	public void setRegclass(String regclass) {
		this.regclass = regclass;
	}

	public String getRegfee() {
		return regfee;
	}

	public void setRegfee(String regfee) {
		this.regfee = regfee;
	}

	public String getIsNumber() {
		return isNumber;
	}

	public void setIsNumber(String isNumber) {
		this.isNumber = isNumber;
	}

	public String getRestnum() {
		return restnum;
	}

	public String getDoctorDuty() {
		return doctorDuty;
	}

	public void setDoctorDuty(String doctorDuty) {
		this.doctorDuty = doctorDuty;
	}

	public void setRestnum(String restnum) {
		this.restnum = restnum;
	}

	/**
	 * Static accessor for the constant above; it returns 1 regardless of instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		// Prints only orderId through restnum. The calendar, department, doctor, time, sequence,
		// duty, am/pm and surplus fields are left out, so logs do not show them.
		return "GetDoctorAppointmentSchedulingListEntity [orderId=" + orderId + ", meddate=" + meddate + ", streak=" + streak + ", regclass=" + regclass + ", regfee=" + regfee + ", isNumber="
		        + isNumber + ", restnum=" + restnum + "]";
	}

	/**
	 * 科室编号
	 * 
	 * @param deptid
	 */
	public void setDeptid(String deptid) {
		this.deptid = deptid;
	}

	public void setAmOrPm(String amOrPm) {
		this.amOrPm = amOrPm;
	}

	public String getDocnum() {
		return docnum;
	}
}
