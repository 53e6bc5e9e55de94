/*
 * Holds one scheduled item for a patient: ids, due, remind and done times, status and type strings
 * and display fields, plus an unread count and a timestamp. Its comparator sorts items by
 * shouldDoTime in ascending text order, which puts the earliest due item first only when all times
 * share one format. Every field is set and read through plain accessors with no checks.
 */
package com.tortenix.common.bean;

import java.io.Serializable;
import java.util.Comparator;

public class ScheduleBean implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * 按时间排序  从小到大排
	 */
	public static Comparator<ScheduleBean> comparator = new Comparator<ScheduleBean>(){  
		  
	    // Calls compareTo directly on arg0's shouldDoTime, so a null value on either side throws a
	    // NullPointerException; unlike the comparators in the other beans there is no null
	    // fallback, so every item must have shouldDoTime set before sorting.
	    public int compare(ScheduleBean arg0, ScheduleBean arg1) {  
	    	// Ordering is lexicographic: "10:00" sorts before "9:00" because '1' comes before '9',
	    	// so times need zero-padded, same-width text to sort by time.
	    	return arg0.getShouldDoTime().compareTo(arg1.getShouldDoTime());
	    }  
	};  
	/**
	 * Plain int that is 0 until set; nothing in this class increments or resets it.
	 */
	private int unread;
	public int getUnread() {
		return unread;
	}

	public void setUnread(int unread) {
		this.unread = unread;
	}

	/**
	 * Not used by the comparator, which orders only by shouldDoTime.
	 */
	private long timestamp;
	public long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp; 
	}
	
	private String id;
	private String drid;
	private String PatientID;
	private String PatientAccount;
	private String doDP;
	private String remindTime;
	private String shouldDoTime;
	private String doTime;
	private String title;
	private String remark;
	private String doStatus;
	private String proType;
	private String proItemID;
	private String pushStatus;
	private String checkType;
	/**
	 * Nothing here copies checkType into oldCheckType; each changes only through its own setter.
	 */
	private String oldCheckType;
	private String sourceID;
	private String nickname;
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDrid() {
		return drid;
	}

	public void setDrid(String drid) {
		this.drid = drid;
	}

	public String getPatientID() {
		return PatientID;
	}

	public void setPatientID(String patientID) {
		// Assigns without this, relying on the capitalised field name differing from the
		// lower-case parameter, as setPatientAccount does too.
		PatientID = patientID;
	}

	public String getDoDP() {
		return doDP;
	}

	public void setDoDP(String doDP) {
		this.doDP = doDP;
	}

	public String getRemindTime() {
		return remindTime;
	}

	public void setRemindTime(String remindTime) {
		this.remindTime = remindTime;
	}

	public String getShouldDoTime() {
		return shouldDoTime;
	}

	public void setShouldDoTime(String shouldDoTime) {
		this.shouldDoTime = shouldDoTime;
	}

	public String getDoTime() {
		return doTime;
	}

	public void setDoTime(String doTime) {
		this.doTime = doTime;
	}


	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getDoStatus() {
		return doStatus;
	}

	public void setDoStatus(String doStatus) {
		this.doStatus = doStatus;
	}

	public String getProType() {
		return proType;
	}

	public void setProType(String proType) {
		this.proType = proType;
	}

	public String getProItemID() {
		return proItemID;
	}

	public void setProItemID(String proItemID) {
		this.proItemID = proItemID;
	}

	public String getPushStatus() {
		return pushStatus;
	}

	public void setPushStatus(String pushStatus) {
		this.pushStatus = pushStatus;
	}

	public String getCheckType() {
		return checkType;
	}

	public void setCheckType(String checkType) {
		this.checkType = checkType;
	}

	public String getOldCheckType() {
		return oldCheckType;
	}

	public void setOldCheckType(String oldCheckType) {
		this.oldCheckType = oldCheckType;
	}

	public String getSourceID() {
		return sourceID;
	}

	public void setSourceID(String sourceID) {
		this.sourceID = sourceID;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPatientAccount() {
		return PatientAccount;
	}

	public void setPatientAccount(String patientAccount) {
		PatientAccount = patientAccount;
	}
	
	
}
