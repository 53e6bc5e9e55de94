/*
 * Plain holder pairing a diet suggestion's name with whether it was carried out today; executed
 * defaults to false.
 */
package com.tortenix.member.app.bean;

/**
 * 饮食建议：名称及今天是否已执行
 */
public class DietBean {

	private String name;
	private boolean executed;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isExecuted() {
		return executed;
	}

	public void setExecuted(boolean executed) {
		this.executed = executed;
	}
}
