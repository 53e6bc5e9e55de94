/*
 * Read-only plan item that Gson fills by field name; it exposes the time text and the remark as
 * the server sent them.
 */
package com.tortenix.common.bean;

import java.io.Serializable;

/**
 * 方案中的其他事项（时间与说明）。
 */
public class ProOtherBean implements Serializable{

	private static final long serialVersionUID = 1L;

	private String id;
	private String proID;
	private String Dtime;
	private String Remark;

	public String getDtime() {
		return Dtime;
	}
	public String getRemark() {
		return Remark;
	}
}
