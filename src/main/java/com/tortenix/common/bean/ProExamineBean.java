/*
 * Read-only examination entry of a plan that Gson fills by field name. Its type code arrives as a
 * string, so compare it as text or parse it first.
 */
package com.tortenix.common.bean;

import java.io.Serializable;

/**
 * 方案中的检查。ExamineType：1 血压，2 血糖，3 心电，4 空腹血糖，5 餐后两小时血糖。
 */
public class ProExamineBean implements Serializable{

	private static final long serialVersionUID = 1L;

	private String id;
	private String proID;
	private String ExamineType;

	public String getExamineType() {
		return ExamineType;
	}
}
