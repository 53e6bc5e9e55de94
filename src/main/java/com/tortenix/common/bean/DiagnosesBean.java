/*
 * Carries one diagnosis entry as five String fields, with a comparator that orders entries by
 * insert_date, latest text first, and a toString that prints every field as name:value pairs.
 */
package com.tortenix.common.bean;

import java.io.Serializable;
import java.util.Comparator;

public class DiagnosesBean implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * 按时间倒序排列
	 */
	public static Comparator<DiagnosesBean> comparator = new Comparator<DiagnosesBean>() {

		public int compare(DiagnosesBean lhs, DiagnosesBean rhs) {
			// A null date on either side makes the pair compare equal instead of throwing;
			// otherwise rhs is compared to lhs for descending text order, which matches time only
			// if all dates share one fixed-width format.
			if (rhs.getInsert_date() != null && lhs.getInsert_date()!=null) {
				return rhs.getInsert_date().compareTo(lhs.getInsert_date());
			}else{
				return 0;
			}
		}
	};

	private String insert_date;
	private String remark;
	private String filePath;
	private String PatientId;
	private String drid;
	
	
	public String getInsert_date() {
		return insert_date;
	}
	public void setInsert_date(String insert_date) {
		this.insert_date = insert_date;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public String getPatientId() {
		return PatientId;
	}
	public void setPatientId(String patientId) {
		PatientId = patientId;
	}
	public String getDrid() {
		return drid;
	}
	public void setDrid(String drid) {
		this.drid = drid;
	}
	@Override
	public String toString(){
		// A null field prints as the word null, because String.format renders a null %s argument
		// that way.
		return String.format("insert_date:%s,remark:%s,filePath:%s,PatientId:%s,drid:%s", insert_date,remark,filePath,PatientId,drid);
	}
	
}
