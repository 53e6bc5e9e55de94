/*
 * Holds one calendar cell's day, year and 0-based month, plus a flag saying whether records exist
 * for that date. The context, adapter and startDay are only stored here.
 */
package com.tortenix.member.app.bean;

import android.content.Context;

import com.tortenix.member.app.adapter.CalendarAdapter;

/**
 * 日历中的一天；day 为 0 的是表头或月初的空白格
 */
public class Day {

	private Context context;
	private int day;
	private int year;
	/** 月份，同 Calendar.MONTH 从0开始 */
	private int month;
	private CalendarAdapter adapter;
	/** 儒略日 */
	private int startDay;
	/** 当天是否有记录 */
	private boolean hasData;

	/**
	 * hasData starts false and startDay 0 until their setters are called.
	 */
	public Day(Context context, int day, int year, int month) {
		this.context = context;
		this.day = day;
		this.year = year;
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public void setAdapter(CalendarAdapter adapter) {
		this.adapter = adapter;
	}

	public void setStartDay(int startDay) {
		this.startDay = startDay;
	}

	public boolean isHasData() {
		return hasData;
	}

	public void setHasData(boolean hasData) {
		this.hasData = hasData;
	}
}
