/*
 * Drives the blood-sugar day screen and its month calendar under Robolectric against the test
 * server, checking what each of eight period tabs shows and which rows the server stores. openDay
 * waits for the seeded readings to load. pick opens a tab's value popup, sets its two wheels and
 * reads back the tab's state. The tab's own save button then sends the value, and rows and saved
 * read the stored rows back, with TestServer.await used to wait for each asynchronous save. The
 * tab states seen here are 0 with no value, 1 below range, 2 within range and 3 above range.
 */
package com.tortenix.member.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tortenix.common.utils.DateUtil;
import com.tortenix.common.widget.ArcValueView;
import com.tortenix.member.R;
import com.tortenix.member.TestServer;
import com.tortenix.member.app.activity.BloodSugarActivity;
import com.tortenix.member.app.activity.DateChoseActivity;
import com.tortenix.member.app.bean.Day;
import com.tortenix.member.app.widget.spinnerwheel.WheelVerticalView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class BloodSugarRecordTest extends RecordsTestBase {

	/**
	 * setupActivity passes no date, and the day screen is expected to open on this date and show
	 * it as its title.
	 */
	private final String today = DateUtil.getDateJustDate();

	/** The day's screen, once the seeded readings of today (periods 1, 2 and 5) are shown. */
	private BloodSugarActivity openDay() throws Exception {
		final BloodSugarActivity a = Robolectric.setupActivity(BloodSugarActivity.class);
		// Tab index 1 (period 2) holds a seeded in-range reading, so its state reaching 2 shows
		// that the day's data has arrived.
		TestServer.await(() -> page(a, 1).getState() == 2);
		return a;
	}

	/** The period tab's ArcValueView (the tab is selected first so that its fragment exists). */
	private static ArcValueView page(BloodSugarActivity a, int index) {
		return (ArcValueView) pageView(a, index).findViewById(R.id.arcview_blood_sugar_value);
	}

	private static View pageView(BloodSugarActivity a, int index) {
		((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(index);
		shadowOf(Looper.getMainLooper()).idle();
		// FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, and the
		// fragment only exists after the pager has moved to that position and the main looper has
		// been idled.
		return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + index).getView();
	}

	/** Picks units.tenths on the popup's two wheels and returns the state the tab shows. */
	private static int pick(BloodSugarActivity a, int index, int units, int tenths) {
		// Clicking the arc opens the value popup. Wheel indexes are the digits themselves, so
		// units 10 and tenths 1 mean 10.1.
		page(a, index).performClick();
		View pop = latestPopup().getContentView();
		((WheelVerticalView) pop.findViewById(R.id.wheel_1)).setCurrentItem(units);
		((WheelVerticalView) pop.findViewById(R.id.wheel_2)).setCurrentItem(tenths);
		// The popup's save only sets the tab's value; the tests send it to the server afterwards
		// with the tab's own btn_save.
		pop.findViewById(R.id.btn_save).performClick();
		return page(a, index).getState();
	}

	/**
	 * Finds a row by its BloodSugarId, or returns null when no row has that id.
	 */
	private JsonObject saved(String id) {
		for (JsonObject row : rows("bloodSugar")) {
			if (id.equals(get(row, "BloodSugarId"))) return row;
		}
		return null;
	}

	@Test
	public void dayShowsReadingsAndSavesPickedValues() throws Exception {
		BloodSugarActivity a = openDay();
		assertEquals(today, a.getTitle().toString());
		ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
		// There are eight period tabs. Seeded tab 0 is low (1), tab 4 is high (3) and tab 7 has no
		// reading (0).
		assertEquals(8, pager.getAdapter().getCount());
		assertEquals("凌晨", pager.getAdapter().getPageTitle(0));
		assertEquals(1, page(a, 0).getState());
		assertEquals(3, page(a, 4).getState());
		assertEquals(0, page(a, 7).getState());

		// Saving an empty tab is refused with a toast.
		pageView(a, 7).findViewById(R.id.btn_save).performClick();
		assertEquals("数据不能为空", ShadowToast.getTextOfLatestToast());

		// The row count taken before the save lets the new row's id be predicted as count + 1.
		int count = rows("bloodSugar").size();
		// 10.1 on tab 2 (period 3, upper bound 10) is above range, so its state is 3. Period 3 had
		// no reading, so saving it adds a row.
		assertEquals(3, pick(a, 2, 10, 1));
		pageView(a, 2).findViewById(R.id.btn_save).performClick();
		TestServer.await(() -> rows("bloodSugar").size() == count + 1);
		JsonObject added = saved(String.valueOf(count + 1));
		// The row stores the value, the 1-based period and today's date at midnight, for example
		// "10.1/3/<today>T00:00:00".
		assertEquals("10.1/3/" + today + "T00:00:00", get(added, "val") + "/" + get(added, "Period") + "/"
				+ get(added, "CreateDate"));

		// 已有的记录被替换
		pick(a, 1, 6, 5);
		pageView(a, 1).findViewById(R.id.btn_save).performClick();
		// Period 2's seeded row has id 2. Saving 6.5 there updates that row in place, so the count
		// stays at count + 1.
		TestServer.await(() -> "6.5".equals(get(saved("2"), "val")));
		assertEquals(count + 1, rows("bloodSugar").size());
	}

	@Test
	public void eachPeriodJudgesItsBoundsAtTheEdges() throws Exception {
		BloodSugarActivity a = openDay();
		// Upper bounds alternate between 10 and 7 across the eight periods, and all periods share
		// the lower bound of 4.0.
		int[] upper = { 10, 7, 10, 7, 10, 7, 10, 7 };
		for (int i = 0; i < 8; i++) {
			String at = "period " + (i + 1);
			// Each bound is tried from both sides. 3.9 is low, 4.0 and upper.0 are in range (both
			// bounds inclusive) and upper.1 is high; for period 2, 7.0 gives 2 and 7.1 gives 3.
			assertEquals(at, 1, pick(a, i, 3, 9));
			assertEquals(at, 2, pick(a, i, 4, 0));
			assertEquals(at, 2, pick(a, i, upper[i], 0));
			assertEquals(at, 3, pick(a, i, upper[i], 1));
		}
	}

	@Test
	public void abnormalFlagIsSentForLowAndHighOnly() throws Exception {
		BloodSugarActivity a = openDay();
		// For period 2 (upper bound 7), 3.9 (low) and 7.1 (high) must send Abnormal "1", and the
		// in-range 5.0 must send "0". Each save rewrites row 2, so the wait is on its val.
		int[][] values = { { 3, 9 }, { 5, 0 }, { 7, 1 } };
		String[] flags = { "1", "0", "1" };
		for (int i = 0; i < values.length; i++) {
			final String val = values[i][0] + "." + values[i][1];
			pick(a, 1, values[i][0], values[i][1]);
			pageView(a, 1).findViewById(R.id.btn_save).performClick();
			TestServer.await(() -> val.equals(get(saved("2"), "val")));
			assertEquals(val, flags[i], get(saved("2"), "Abnormal"));
		}
	}

	@Test
	public void calendarMarksDaysAndOpensThePickedDay() throws Exception {
		BloodSugarActivity day = openDay();
		// The action bar's extra button swaps the day screen for the calendar: it starts
		// DateChoseActivity and finishes itself.
		day.getActionBarView().findViewById(R.id.btn_actionbar_addition).performClick();
		assertEquals(DateChoseActivity.class.getName(), nextStarted(day).getComponent().getClassName());
		assertTrue(day.isFinishing());

		final DateChoseActivity a = Robolectric.setupActivity(DateChoseActivity.class);
		// The month grid is the first child of rl_main's first child.
		final GridView grid = (GridView) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.rl_main)).getChildAt(0)).getChildAt(0);
		final Calendar now = Calendar.getInstance();
		TestServer.await(() -> marked(grid).contains("," + now.get(Calendar.DAY_OF_MONTH) + ","));
		// Today always has a seeded reading. A reading two days back is expected to be marked only
		// when that day falls in the current month, so on the 1st the expected string is just
		// ",1,".
		Calendar twoAgo = Calendar.getInstance();
		twoAgo.add(Calendar.DAY_OF_MONTH, -2);
		String expected = "," + now.get(Calendar.DAY_OF_MONTH) + ",";
		if (twoAgo.get(Calendar.MONTH) == now.get(Calendar.MONTH)) {
			expected = "," + twoAgo.get(Calendar.DAY_OF_MONTH) + expected;
		}
		assertEquals(expected, marked(grid));

		TextView title = (TextView) a.getActionBarView().findViewById(R.id.tv_actionbar_title);
		Calendar month = Calendar.getInstance();
		month.add(Calendar.MONTH, -1);
		// ibtn_pre moves back one month. The two ibtn_next clicks then land one month ahead of
		// now, which is the month that month holds after adding 2.
		a.getActionBarView().findViewById(R.id.ibtn_pre).performClick();
		assertEquals(DateUtil.getYearMonthStr(month), title.getText().toString());
		month.add(Calendar.MONTH, 2);
		a.getActionBarView().findViewById(R.id.ibtn_next).performClick();
		a.getActionBarView().findViewById(R.id.ibtn_next).performClick();
		assertEquals(DateUtil.getYearMonthStr(month), title.getText().toString());

		// Clicks the first cell whose day is 1 in the shown month. The started day screen must get
		// that date, built from the 0-based Calendar month that is passed to DateUtil.getDate.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (((Day) grid.getAdapter().getItem(i)).getDay() == 1) {
				grid.performItemClick(null, i, 0);
				break;
			}
		}
		Intent opened = nextStarted(a);
		assertEquals(BloodSugarActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(DateUtil.getDate(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1),
				opened.getStringExtra("date"));
	}

	/** The marked days of the shown month as ",d1,d2,". */
	private static String marked(GridView grid) {
		// The loop starts at index 7 to skip the weekday header row, and blank cells have day 0.
		// Wrapping each number in commas keeps contains(",8,") from matching 18 or 28.
		StringBuilder days = new StringBuilder(",");
		for (int i = 7; i < grid.getAdapter().getCount(); i++) {
			Day d = (Day) grid.getAdapter().getItem(i);
			if (d.getDay() != 0 && d.isHasData()) days.append(d.getDay()).append(',');
		}
		return days.toString();
	}
}
