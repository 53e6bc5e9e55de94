/*
 * Checks the month grid of ExtendedCalendarView and how CalendarAdapter handles the year boundary.
 * The grid holds 7 header cells, then blank cells with day 0 up to the 1st's weekday, then one
 * cell per day, with no cells after the last day. Stepping through 28 months covers every weekday
 * as a first day. Clicks on header, blank and day cells show that only day cells reach the
 * listener.
 */
package com.tortenix.member.widgets;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.tortenix.member.app.adapter.CalendarAdapter;
import com.tortenix.member.app.bean.Day;
import com.tortenix.member.app.widget.ExtendedCalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

	@Test
	public void monthGridPadsToTheFirstWeekdayAndOnlyDaysAreClicked() {
		ExtendedCalendarView view = new ExtendedCalendarView(RuntimeEnvironment.getApplication());
		// The grid is the view's first child, and its adapter is read again for each month.
		GridView grid = (GridView) view.getChildAt(0);
		final List<Day> clicked = new ArrayList<Day>();
		view.setOnDayClickListener(new ExtendedCalendarView.OnDayClickListener() {
			@Override
			public void onDayClicked(AdapterView<?> adapter, View v, int position, long id, Day day) {
				clicked.add(day);
			}
		});
		Set<Integer> firstWeekdays = new HashSet<Integer>();
		// 28 months start on every weekday at least once
		for (int m = 0; m < 28; m++, view.nextMonth()) {
			Calendar cal = view.getCal();
			int weekday = cal.get(Calendar.DAY_OF_WEEK);
			int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
			firstWeekdays.add(weekday);
			ListAdapter adapter = grid.getAdapter();
			int blanks = 0;
			while (((Day) adapter.getItem(7 + blanks)).getDay() == 0) blanks++;
			String month = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1);
			// a week starts on Sunday (DAY_OF_WEEK 1): one blank per weekday before the 1st
			assertEquals(month, weekday - 1, blanks);
			// The cell count is 7 headers + blanks + days. For example, a 31-day month starting on
			// Wednesday (DAY_OF_WEEK 4) has 7 + 3 + 31 = 41 cells.
			assertEquals(month, 7 + blanks + days, adapter.getCount());
			Day last = (Day) adapter.getItem(adapter.getCount() - 1);
			assertEquals(month, days, last.getDay());
			assertEquals(month, cal.get(Calendar.MONTH), last.getMonth());

			// header and blank cells are not clicked, a day cell is
			clicked.clear();
			// Position 0 is a header. Position 6 + blanks is the last blank, or the last header
			// when there are no blanks. Position 7 + blanks is the 1st.
			grid.performItemClick(null, 0, 0);
			grid.performItemClick(null, 6 + blanks, 0);
			grid.performItemClick(null, 7 + blanks, 0);
			assertEquals(month, 1, clicked.size());
			assertEquals(month, 1, clicked.get(0).getDay());
		}
		assertEquals(7, firstWeekdays.size());
		int month = view.getCal().get(Calendar.MONTH);
		view.previousMonth();
		// previousMonth wraps around, for example from January (0) to (0 + 11) % 12 = 11.
		assertEquals((month + 11) % 12, view.getCal().get(Calendar.MONTH));
	}

	@Test
	public void monthBeforeJanuaryIsDecemberOfTheYearBefore() {
		Calendar cal = Calendar.getInstance();
		cal.set(2026, Calendar.JANUARY, 15);
		// Built on January 2026, the adapter reports December (11) as the previous month and also
		// rolls the passed Calendar itself back to 2025.
		CalendarAdapter adapter = new CalendarAdapter(RuntimeEnvironment.getApplication(), cal, new ArrayList<String>());
		assertEquals(11, adapter.getPrevMonth());
		assertEquals(2025, cal.get(Calendar.YEAR));
	}
}
