/*
 * Read-only drug entry of a plan that Gson fills through matching field names; only the drug name
 * is exposed.
 */
package com.tortenix.common.bean;

import java.io.Serializable;

/**
 * 方案中的药物。
 */
public class ProDrugBean implements Serializable{

	private static final long serialVersionUID = 1L;

	private String id;
	private String proID;
	private String DrugName;

	public String getDrugName() {
		return DrugName;
	}
}
