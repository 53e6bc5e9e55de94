/*
 * Formats the current time or a Calendar with fixed patterns, and converts server time strings.
 * parse tries each known pattern in turn, and the helpers that take a string return an empty
 * string when no pattern fits. A new formatter is created on each call, so no SimpleDateFormat
 * state is shared.
 */
package com.tortenix.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具。服务器时间形如 2026-12-17T08:30:00，也可能是 yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd
 */
public class DateUtil {

	/**
	 * The patterns are tried in this order, longest first. That order matters because
	 * parse(String) stops at the end of a matching prefix, so a date-only pattern would also
	 * accept a full timestamp and drop its time.
	 */
	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };

	private static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/** 解析服务器时间，无法解析时返回 null */
	private static Date parse(String t) {
		if (t == null) {
			return null;
		}
		// Turning the 'T' separator into a space lets the ISO-like form match the first pattern.
		String s = t.trim().replace('T', ' ');
		for (String p : PATTERNS) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(p, Locale.CHINA);
				// Strict mode rejects out-of-range fields such as month 13 instead of rolling them
				// into the next year.
				sdf.setLenient(false);
				return sdf.parse(s);
			} catch (ParseException e) {
				// 试下一种格式
			}
		}
		return null;
	}

	private static String convert(String t, String pattern) {
		Date d = parse(t);
		return d == null ? "" : format(pattern, d);
	}

	/** 今天 yyyy-MM-dd */
	public static String getDateJustDate() {
		return format("yyyy-MM-dd", new Date());
	}

	/** 明天 yyyy-MM-dd */
	public static String getDateTomorrow() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, 1);
		return format("yyyy-MM-dd", cal.getTime());
	}

	/** 本周一 yyyy-MM-dd */
	public static String getWeekFirstDay() {
		return format("yyyy-MM-dd", monday().getTime());
	}

	/** 本周日 yyyy-MM-dd */
	public static String getWeekLastDay() {
		Calendar cal = monday();
		cal.add(Calendar.DAY_OF_MONTH, 6);
		return format("yyyy-MM-dd", cal.getTime());
	}

	private static Calendar monday() {
		Calendar cal = Calendar.getInstance();
		// 周一为 0，周日为 6
		int offset = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		cal.add(Calendar.DAY_OF_MONTH, -offset);
		return cal;
	}

	/** month 与 Calendar.MONTH 一样从 0 开始 */
	public static String getDate(int year, int month, int day) {
		Calendar cal = Calendar.getInstance();
		// clear() drops the current time of day, so only the given date is formatted.
		cal.clear();
		cal.set(year, month, day);
		return format("yyyy-MM-dd", cal.getTime());
	}

	/** 日期不晚于今天时为 true（month 从 0 开始） */
	public static boolean isBeforeCurrentDate(int year, int month, int day) {
		// Fixed-width yyyy-MM-dd strings sort like dates, so a string comparison works; today
		// itself counts as true.
		return getDate(year, month, day).compareTo(getDateJustDate()) <= 0;
	}

	/** yyyy-MM-dd HH:mm */
	public static String convertCalendar(Calendar cal) {
		return format("yyyy-MM-dd HH:mm", cal.getTime());
	}

	/** yyyy-MM-dd */
	public static String getSimpleDate(String t) {
		return convert(t, "yyyy-MM-dd");
	}

	/** HH:mm */
	public static String getSimpleTime(String t) {
		return convert(t, "HH:mm");
	}

	/** 上午或下午 */
	public static String getAmPm(String t) {
		Date d = parse(t);
		if (d == null) {
			return "";
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(d);
		return cal.get(Calendar.HOUR_OF_DAY) < 12 ? "上午" : "下午";
	}

	/** MM-dd */
	public static String convertMonthDay(String t) {
		return convert(t, "MM-dd");
	}

	/** yyyy年MM月 */
	public static String getYearMonthStr(Calendar cal) {
		return format("yyyy年MM月", cal.getTime());
	}

	/** 与现在相差的毫秒数（绝对值），无法解析时为 Long.MAX_VALUE */
	public static long getMillisFromNow(String t) {
		Date d = parse(t);
		if (d == null) {
			// Returning the largest value makes an unparsable time rank as farthest from now.
			return Long.MAX_VALUE;
		}
		return Math.abs(d.getTime() - System.currentTimeMillis());
	}

	/** 现在 yyyyMMddHHmmss */
	public static String getDateTimeStamp() {
		return format("yyyyMMddHHmmss", new Date());
	}

	/** 现在 HH:mm */
	public static String getTime() {
		return format("HH:mm", new Date());
	}
}
