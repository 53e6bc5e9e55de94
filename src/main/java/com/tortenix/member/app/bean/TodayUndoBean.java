/*
 * Backs TodayUndoAdapter, which checks isSection and then reads only the title for headers, or the
 * time and title for reminders.
 */
package com.tortenix.member.app.bean;

import com.tortenix.common.bean.ScheduleBean;

/**
 * 今日未完成列表的一行：分组标题行（section 为 true，只有 title），或一条提醒
 */
public class TodayUndoBean {

	private boolean section;
	private String time;
	private String title;
	/**
	 * Neither scheduleBean nor type affects how TodayUndoAdapter draws the row.
	 */
	private ScheduleBean scheduleBean;
	private int type;

	public boolean isSection() {
		return section;
	}

	public void setSection(boolean section) {
		this.section = section;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ScheduleBean getScheduleBean() {
		return scheduleBean;
	}

	public void setScheduleBean(ScheduleBean scheduleBean) {
		this.scheduleBean = scheduleBean;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
