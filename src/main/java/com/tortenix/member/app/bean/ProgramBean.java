/*
 * Holds one plan-detail row. Header rows and entry rows use the same fields, and type carries the
 * category code.
 */
package com.tortenix.member.app.bean;

import java.io.Serializable;

/**
 * 方案详情的一行：section 为 true 时是标题，type 为类别（1 药物，2 检查，3 复诊复查，5 其他），obj 为原始条目。
 */
public class ProgramBean implements Serializable{

	private static final long serialVersionUID = 1L;

	private boolean section;
	private String name;
	private int type;
	/**
	 * Typed as Serializable so the row as a whole stays serializable.
	 */
	private Serializable obj;

	public boolean isSection() {
		return section;
	}
	public void setSection(boolean section) {
		this.section = section;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setObj(Serializable obj) {
		this.obj = obj;
	}
}
