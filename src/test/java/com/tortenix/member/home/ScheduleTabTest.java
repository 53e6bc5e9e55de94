/*
 * Tests MainActivity's schedule tab and two pieces behind it,
 * ScheduleBiz.getLatestThreeScheduleBean and ScheduleAdapter. The tab test computes the expected
 * week count from the seeded days and waits for the three counters and the list. It then switches
 * the list between today, tomorrow and week by clicking the counters. The at helper builds beans
 * due a given number of minutes from now, titled with that number, so the titles show which beans
 * were picked.
 */
package com.tortenix.member.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.tortenix.common.bean.ScheduleBean;
import com.tortenix.member.R;
import com.tortenix.member.TestServer;
import com.tortenix.member.app.activity.MainActivity;
import com.tortenix.member.app.adapter.ScheduleAdapter;
import com.tortenix.member.app.biz.ScheduleBiz;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/** The Schedule tab; and the Home tab's choice of the three reminders nearest to now. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTabTest extends HomeTestBase {

	@Test
	public void scheduleTabCountsAndListsTodayTomorrowAndWeek() throws Exception {
		final MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Idling the main looper lets the tab change finish, so the fragment tagged "日程" can be
		// found.
		main.changeTab(1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		final View tab = main.getSupportFragmentManager().findFragmentByTag("日程").getView();
		final ListView lv = (ListView) tab.findViewById(R.id.lv_schedule);
		// seeded reminders fall on today (8), today+1 (2), today+2 (1) and today-2 (1)
		LocalDate today = LocalDate.now(), monday = today.minusDays(today.getDayOfWeek().getValue() - 1);
		int week = 0;
		int[][] seeded = { { 0, 8 }, { 1, 2 }, { 2, 1 }, { -2, 1 } };
		for (int[] s : seeded) {
			LocalDate d = today.plusDays(s[0]);
			// Only seeded days from Monday to Sunday count: on a Monday today-2 drops out and week
			// is 8+2+1 = 11; on a Sunday the two later days drop out and week is 8+1 = 9.
			if (!d.isBefore(monday) && !d.isAfter(monday.plusDays(6))) week += s[1];
		}
		final String weekCount = String.valueOf(week);
		TestServer.await(() -> text(tab, R.id.tv_today_schedule_num).equals("8")
				&& text(tab, R.id.tv_today_tomorrow_num).equals("2")
				&& text(tab, R.id.tv_today_week_num).equals(weekCount) && lv.getAdapter().getCount() == 8);

		assertNull(tap(main, lv, 0)); // done drug reminder opens nothing
		assertEquals("BpActivity", tap(main, lv, 1));
		assertEquals("CommonRemindActivity", tap(main, lv, 4));
		assertEquals("ECGActivity", tap(main, lv, 5));

		tab.findViewById(R.id.rl_tomorrow_schedule).performClick();
		assertEquals(2, lv.getAdapter().getCount());
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("10:00", text(row, R.id.tv_time));
		assertEquals("复诊", text(row, R.id.tv_theme));
		assertEquals("医院复诊-带上化验单", text(row, R.id.tv_remark));
		assertEquals("CommonRemindActivity", tap(main, lv, 1));

		tab.findViewById(R.id.rl_week_schedule).performClick();
		assertEquals(week, lv.getAdapter().getCount());
		tab.findViewById(R.id.rl_today_schedule).performClick();
		assertEquals(8, lv.getAdapter().getCount());
	}

	private static List<ScheduleBean> at(int... minutesFromNow) {
		List<ScheduleBean> list = new ArrayList<ScheduleBean>();
		for (int m : minutesFromNow) {
			ScheduleBean b = new ScheduleBean();
			// Nanoseconds are dropped so the stored time string has whole seconds.
			b.setShouldDoTime(LocalDateTime.now().withNano(0).plusMinutes(m).toString());
			b.setTitle(String.valueOf(m));
			list.add(b);
		}
		return list;
	}

	private static String titles(List<ScheduleBean> list) {
		StringBuilder sb = new StringBuilder();
		for (ScheduleBean b : ScheduleBiz.getLatestThreeScheduleBean(list)) sb.append(b.getTitle()).append(' ');
		return sb.toString().trim();
	}

	@Test
	public void nearestThreeShiftInwardAtEitherEnd() {
		// All future gives the first three and all past the last three; a mixed list gives -60, 10
		// and 120 around now; with two beans both are returned.
		assertEquals("60 120 180", titles(at(60, 120, 180, 240, 300)));
		assertEquals("-180 -120 -60", titles(at(-300, -240, -180, -120, -60)));
		assertEquals("-60 10 120", titles(at(-120, -60, 10, 120, 180)));
		assertEquals("-60 60", titles(at(-60, 60)));
	}

	@Test
	public void recycledRowShowsNoTimeOrKindItsItemLacks() {
		List<ScheduleBean> list = at(60);
		list.get(0).setProType("6");
		list.add(new ScheduleBean());
		ScheduleAdapter adapter = new ScheduleAdapter(RuntimeEnvironment.getApplication(), R.layout.row_schedule, list);
		// Row 0, which has a time and type "6", is recycled to draw row 1, an empty bean; its
		// time, am/pm and theme must come back empty rather than keep the old text.
		View row = adapter.getView(1, adapter.getView(0, null, null), null);
		assertEquals("", text(row, R.id.tv_time) + text(row, R.id.tv_am_pm) + text(row, R.id.tv_theme));
	}
}
