/*
 * Holds one row of an appointment list as eighteen String fields and implements Serializable so a
 * row can be passed whole as serialized data. No constructor is declared, so every field starts
 * null. Compared with CheckMyAppointmentInfoEntity it adds patientId and client but has no deptid,
 * docrank, payment time or cancellation time.
 */
package com.telvolia.android.luhe.entity;

import java.io.Serializable;

/**
 * 查看我的预约 的Entity
 */
public class CheckMyAppointmentListEntity implements Serializable {
	/**
	 * Fixed at 1L, so Java serialization still reads data written before fields were added,
	 * leaving the new fields null; changing a field's type instead makes reading fail.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * patientId appears only in this class of the two appointment entities, while patientName is
	 * in both.
	 */
	private String patientId;
	private String preid;
	private String client;
	private String regclass;
	private String docname;
	private String docno;
	private String patientName;
	private String deptname;
	private String meddate;
	private String medtime;
	private String streak;
	/**
	 * regfee, treatfee and regamt are stored independently; nothing here sums or checks them.
	 */
	private String regfee;
	private String treatfee;
	private String regamt;
	private String seqnum;
	/**
	 * Lower-case orderid here, orderId in the info entity; the getter and setter follow this
	 * spelling.
	 */
	private String orderid;
	private String prequerytype;
	private String regaddr;
	public String getRegaddr() {
		return regaddr;
	}
	public void setRegaddr(String regaddr) {
		this.regaddr = regaddr;
	}
	public String getRegamt() {
		return regamt;
	}
	public void setRegamt(String regamt) {
		this.regamt = regamt;
	}
	public String getSeqnum() {
		return seqnum;
	}
	public void setSeqnum(String seqnum) {
		this.seqnum = seqnum;
	}
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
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
	public String getMedtime() {
		return medtime;
	}
	public void setMedtime(String medtime) {
		this.medtime = medtime;
	}
	public String getClient() {
		return client;
	}
	public void setClient(String client) {
		this.client = client;
	}
	public String getRegclass() {
		return regclass;
	}
	public void setRegclass(String regclass) {
		this.regclass = regclass;
	}
	public String getDocname() {
		return docname;
	}
	public void setDocname(String docname) {
		this.docname = docname;
	}
	public String getDocno() {
		return docno;
	}
	public void setDocno(String docno) {
		this.docno = docno;
	}
	public String getPatientName() {
		return patientName;
	}
	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}
	public String getDeptname() {
		return deptname;
	}
	public void setDeptname(String deptname) {
		this.deptname = deptname;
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
	public String getPrequerytype() {
		return prequerytype;
	}
	public void setPrequerytype(String prequerytype) {
		this.prequerytype = prequerytype;
	}
	public String getPatientId() {
		return patientId;
	}
	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}
	public String getPreid() {
		return preid;
	}
	public void setPreid(String preid) {
		this.preid = preid;
	}
	
	
	
}
