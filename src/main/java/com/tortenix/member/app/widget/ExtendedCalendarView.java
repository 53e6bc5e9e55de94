/*
 * Builds a vertical layout holding one seven-column GridView whose cells come from a
 * CalendarAdapter. The adapter is given this view's Calendar and its list of dates that have
 * records. previousMonth, nextMonth and setListHasDataDate change that state, and rebuildCalendar
 * then moves cal to the 1st and has the adapter recompute and redraw its days.
 */
package com.tortenix.member.app.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.tortenix.member.app.adapter.CalendarAdapter;
import com.tortenix.member.app.bean.Day;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 月历：7列的网格(首行星期，月初补空白)，由CalendarAdapter生成；有记录的日期带标记，
 * 只有点击日期格才回调OnDayClickListener
 */
public class ExtendedCalendarView extends LinearLayout {

	private Calendar cal;
	private GridView calendar;
	private CalendarAdapter mAdapter;
	private List<String> listHasDataDate = new ArrayList<String>();
	private OnDayClickListener dayListener;

	public ExtendedCalendarView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		cal = Calendar.getInstance();
		calendar = new GridView(context);
		calendar.setNumColumns(7);
		calendar.setVerticalSpacing(4);
		mAdapter = new CalendarAdapter(context, cal, listHasDataDate);
		calendar.setAdapter(mAdapter);
		calendar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Day d = (Day) mAdapter.getItem(position);
				// Header and blank cells have day 0 and are ignored, as are all clicks while no
				// listener is set.
				if (d.getDay() != 0 && dayListener != null) {
					dayListener.onDayClicked(parent, view, position, id, d);
				}
			}
		});
		addView(calendar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** 当前显示的月份(日为1号) */
	public Calendar getCal() {
		return cal;
	}

	public void previousMonth() {
		// Calendar.add rolls the year, so going back from January shows December of the previous
		// year.
		cal.add(Calendar.MONTH, -1);
		rebuildCalendar();
	}

	public void nextMonth() {
		cal.add(Calendar.MONTH, 1);
		rebuildCalendar();
	}

	/** 标记有记录的日期(yyyy-MM-dd) */
	public void setListHasDataDate(List<String> list) {
		// The new list replaces the one given to the adapter at construction and reaches it
		// through refreshDays.
		listHasDataDate = list;
		rebuildCalendar();
	}

	private void rebuildCalendar() {
		// Keeping cal on the 1st means later add(MONTH) calls never clamp the day. Starting from
		// 31 January, adding a month would otherwise land on the last day of February.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		mAdapter.refreshDays(listHasDataDate, cal);
		mAdapter.notifyDataSetChanged();
	}

	public void setOnDayClickListener(OnDayClickListener listener) {
		dayListener = listener;
	}

	public interface OnDayClickListener {
		void onDayClicked(AdapterView<?> adapter, View view, int position, long id, Day day);
	}
}
