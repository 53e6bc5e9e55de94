/*
 * Read-only follow-up entry of a plan that Gson fills by field name; only the remark is exposed.
 */
package com.tortenix.common.bean;

import java.io.Serializable;

/**
 * 方案中的复诊复查。
 */
public class ProRevisitBean implements Serializable{

	private static final long serialVersionUID = 1L;

	private String id;
	private String proID;
	private String Remark;

	public String getRemark() {
		return Remark;
	}
}
