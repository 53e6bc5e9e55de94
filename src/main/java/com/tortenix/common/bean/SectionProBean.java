/*
 * One row of a sectioned plan list. The flag decides whether the row is a header that shows text
 * or an item that carries a plan, so readers check isSection before using either field.
 */
package com.tortenix.common.bean;

import java.io.Serializable;

/**
 * 方案列表的一行：section 为 true 时是标题（text），否则是一个方案（proBean）。
 */
public class SectionProBean implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * This defaults to false, so a new row is an item until it is marked as a header.
	 */
	private boolean section;
	private String text;
	private ProBean proBean;

	public boolean isSection() {
		return section;
	}
	public void setSection(boolean section) {
		this.section = section;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public ProBean getProBean() {
		return proBean;
	}
	public void setProBean(ProBean proBean) {
		this.proBean = proBean;
	}
}
