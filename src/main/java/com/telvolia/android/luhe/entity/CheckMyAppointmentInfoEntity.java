/*
 * Holds one appointment's details as twenty String fields, including fees, dates and times, so
 * callers parse any number or date themselves. With no constructor declared, the default one
 * leaves every field null until a setter runs. It shares most fields with
 * CheckMyAppointmentListEntity but adds deptid, docrank and the payment and cancellation times,
 * and lacks patientId and client.
 */
package com.telvolia.android.luhe.entity;

public class CheckMyAppointmentInfoEntity {
  /**
   * Only the patient's name is kept here; unlike the list entity there is no patientId field.
   */
  private String patientName;
  private String preid;
  private String regclass;
  private String deptid;
  private String deptname;
  private String docno;
  private String docname;
  private String meddate;
  private String medtime;
  private String regaddr;
  private String streak;
  /**
   * regfee, treatfee and regamt are set separately; nothing here computes regamt from the other
   * two or checks that they agree.
   */
  private String regfee;
  private String treatfee;
  private String regamt;
  private String prequerytype;
  /**
   * Spelled orderId here but orderid in CheckMyAppointmentListEntity, so copying between the two
   * classes must map this field by hand.
   */
  private String orderId;
  private String seqnum;
  private String docrank;
  private String payRegamtTime;//支付挂号费时间
  private String cancleAppointmentTime;//退号时间
/**
 * Getters return the stored value with no default, so each may return null.
 */
public String getPatientName() {
	return patientName;
}
public void setPatientName(String patientName) {
	this.patientName = patientName;
}
public String getPreid() {
	return preid;
}
public void setPreid(String preid) {
	this.preid = preid;
}
public String getRegclass() {
	return regclass;
}
public void setRegclass(String regclass) {
	this.regclass = regclass;
}
public String getDeptid() {
	return deptid;
}
public void setDeptid(String deptid) {
	this.deptid = deptid;
}
public String getDeptname() {
	return deptname;
}
public void setDeptname(String deptname) {
	this.deptname = deptname;
}
public String getDocno() {
	return docno;
}
public void setDocno(String docno) {
	this.docno = docno;
}
public String getDocname() {
	return docname;
}
public void setDocname(String docname) {
	this.docname = docname;
}
public String getMeddate() {
	return meddate;
}
public void setMeddate(String meddate) {
	this.meddate = meddate;
}
public String getMedtime() {
	return medtime;
}
public void setMedtime(String medtime) {
	this.medtime = medtime;
}
public String getRegaddr() {
	return regaddr;
}
public void setRegaddr(String regaddr) {
	this.regaddr = regaddr;
}
public String getStreak() {
	return streak;
}
public void setStreak(String streak) {
	this.streak = streak;
}
public String getRegfee() {
	return regfee;
}
public void setRegfee(String regfee) {
	this.regfee = regfee;
}
public String getTreatfee() {
	return treatfee;
}
public void setTreatfee(String treatfee) {
	this.treatfee = treatfee;
}
public String getRegamt() {
	return regamt;
}
public void setRegamt(String regamt) {
	this.regamt = regamt;
}
public String getPrequerytype() {
	return prequerytype;
}
public void setPrequerytype(String prequerytype) {
	this.prequerytype = prequerytype;
}
public String getOrderId() {
	return orderId;
}
public void setOrderId(String orderId) {
	this.orderId = orderId;
}
public String getSeqnum() {
	return seqnum;
}
public void setSeqnum(String seqnum) {
	this.seqnum = seqnum;
}
public String getDocrank() {
	return docrank;
}
public void setDocrank(String docrank) {
	this.docrank = docrank;
}
public String getPayRegamtTime() {
	return payRegamtTime;
}
public void setPayRegamtTime(String payRegamtTime) {
	this.payRegamtTime = payRegamtTime;
}
/**
 * Accessor names copy the field spelling exactly, so a rename must change the field, getter and
 * setter together.
 */
public String getCancleAppointmentTime() {
	return cancleAppointmentTime;
}
public void setCancleAppointmentTime(String cancleAppointmentTime) {
	this.cancleAppointmentTime = cancleAppointmentTime;
}

}
