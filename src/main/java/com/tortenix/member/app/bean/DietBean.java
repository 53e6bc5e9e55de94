package com.tortenix.member.app.bean;

/**
 * 饮食建议：名称及今天是否已执行
 */
public class DietBean {

	private String name;
	private boolean excuted;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isExcuted() {
		return excuted;
	}

	public void setExcuted(boolean excuted) {
		this.excuted = excuted;
	}
}
