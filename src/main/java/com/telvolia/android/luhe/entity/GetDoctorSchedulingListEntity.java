/*
 * Holds one schedule slot as eight String fields, including the bookable flag and remaining count,
 * so callers parse these before comparing. It is Serializable with serialVersionUID fixed at 1L,
 * and with no toString override it logs with Object's default text.
 */
package com.telvolia.android.luhe.entity;

import java.io.Serializable;

/** 获取医生排班列表的Entity */
public class GetDoctorSchedulingListEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String regclass;//挂号类别名称
	private String regamt;//挂号费+诊疗费金额
	private String orderId;//订单号
	private String meddate;//看诊日期
	
	private String streak;//看诊时段
	
	private String deptAddr;//门诊地址
	
	/**
	 * Kept as a String, not a boolean; the values it may hold are not checked here.
	 */
	private String isNumber;//是否可以预约
	
	private String restnum;//剩余号数
	
	
	public String getRegclass() {
		return regclass;
	}
	public void setRegclass(String regclass) {
		this.regclass = regclass;
	}
	public String getRegamt() {
		return regamt;
	}
	public void setRegamt(String regamt) {
		this.regamt = regamt;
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
	public void setRestnum(String restnum) {
		this.restnum = restnum;
	}
	/**
	 * Returns the fixed 1L constant; the method is static, so it needs no instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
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
	public String getDeptAddr() {
		return deptAddr;
	}
	public void setDeptAddr(String deptAddr) {
		this.deptAddr = deptAddr;
	}
	
}
