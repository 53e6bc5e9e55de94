/*
 * Tests DateUtil's conversions of the server's timestamps and its dates around today. The results
 * of functions that depend on the clock are checked against ranges or against each other, not
 * against fixed dates.
 */
package com.tortenix.member.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tortenix.common.utils.DateUtil;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** DateUtil's conversions of the server's times and of the days around today. */
public class DateUtilTest {

	/**
	 * The timestamp is in the server's style, with a 'T' between the date and the time.
	 */
	private static final String T = "2026-12-17T08:30:00";

	@Test
	public void convertsServerTimes() {
		assertEquals("2026-12-17", DateUtil.getSimpleDate(T));
		assertEquals("2026-12-17", DateUtil.getSimpleDate("2026-12-17 08:30:00"));
		assertEquals("08:30", DateUtil.getSimpleTime(T));
		assertEquals("12-17", DateUtil.convertMonthDay(T));
		// Month and day are zero-padded, so "3-5" becomes "03-05".
		assertEquals("03-05", DateUtil.convertMonthDay("2026-3-5"));
		// Noon is the boundary: 11:59 counts as morning and 12:00 as afternoon.
		assertEquals("上午", DateUtil.getAmPm("2026-12-17T11:59:00"));
		assertEquals("下午", DateUtil.getAmPm("2026-12-17T12:00:00"));
	}

	@Test
	public void distanceFromNowIsAbsolute() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		long hour = 3600000L;
		long now = System.currentTimeMillis();
		// The format drops milliseconds, so the formatted time can be up to a second off. Time
		// also passes between the calls, which is why the bounds allow a few seconds.
		long ahead = DateUtil.getMillisFromNow(f.format(new Date(now + hour)));
		long behind = DateUtil.getMillisFromNow(f.format(new Date(now - hour)));
		assertTrue(ahead > hour - 5000 && ahead <= hour);
		// An hour in the past also gives a positive distance of about an hour.
		assertTrue(behind >= hour - 1000 && behind < hour + 5000);
	}

	@Test
	public void daysAroundToday() throws Exception {
		Calendar c = Calendar.getInstance();
		// Today itself must pass isBeforeCurrentDate, while tomorrow must fail it.
		assertTrue(DateUtil.isBeforeCurrentDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)));
		c.add(Calendar.DAY_OF_MONTH, 1);
		assertFalse(DateUtil.isBeforeCurrentDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)));
		assertEquals(DateUtil.getDateTomorrow(), DateUtil.getDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)));
		// The month is zero-based here: 0 gives "01".
		assertEquals("2026-01-05", DateUtil.getDate(2026, 0, 5));

		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		Calendar first = Calendar.getInstance();
		first.setTime(f.parse(DateUtil.getWeekFirstDay()));
		Calendar last = Calendar.getInstance();
		last.setTime(f.parse(DateUtil.getWeekLastDay()));
		assertEquals(Calendar.MONDAY, first.get(Calendar.DAY_OF_WEEK));
		assertEquals(Calendar.SUNDAY, last.get(Calendar.DAY_OF_WEEK));
		String today = DateUtil.getDateJustDate();
		// Dates in yyyy-MM-dd form compare correctly as strings, so this checks that today falls
		// within the week.
		assertTrue(DateUtil.getWeekFirstDay().compareTo(today) <= 0 && today.compareTo(DateUtil.getWeekLastDay()) <= 0);
	}
}
