/*
 * Builds a month grid for a grid view. The first seven cells are Sunday-first weekday headers,
 * then blank cells pad up to the weekday of the 1st, then come the month's dates. refreshDays
 * rebuilds days, whose length is the cell count, and dayList, which holds one Day per cell;
 * getView reads both by position. Dates found in a given list of yyyy-MM-dd strings get a dot, and
 * today's cell is highlighted. The Calendar passed in is shared with the caller and changed by the
 * constructor and by getPrevMonth.
 */
package com.tortenix.member.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenix.common.utils.DateUtil;
import com.tortenix.common.utils.WLog;
import com.tortenix.member.R;
import com.tortenix.member.app.bean.Day;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class CalendarAdapter extends BaseAdapter {
	/**
	 * Added to every grid size and index in refreshDays; at 0 the grid starts on Sunday, matching
	 * the header labels in getView.
	 */
	static final int FIRST_DAY_OF_WEEK = 0; 
	
	/**
	 * Indices line up with getView positions; the first seven entries are placeholder Days behind
	 * the header cells.
	 */
	ArrayList<Day> dayList = new ArrayList<Day>();
	
	Calendar cal;
	/**
	 * Within this class only its length is read, as the cell count returned by getCount.
	 */
	public String[] days;
	Context context;
	
	public CalendarAdapter(Context context, Calendar cal,List<String> list) {
		this.cal=cal;
		this.context=context;
		
		// refreshDays reads DAY_OF_WEEK of this calendar as the weekday of the month's first day,
		// so the calendar must point at day 1 first.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		refreshDays(list,cal);
	}
	
	public int getCount() 
	{
		return days.length;
	}

	public Object getItem(int position)
	{
		return dayList.get(position);
	}

	public long getItemId(int position) 
	{
		return 0;
	}
	
	/**
	 * Returns the previous month as 0 to 11, with January (0) wrapping to December (11); in January
	 * the calendar's year first moves back one, to that December's year.
	 */
	public int getPrevMonth() 
	{

		if (cal.get(Calendar.MONTH) == cal.getActualMinimum(Calendar.MONTH)) {
			// The month itself is not changed, so each call made in January moves the year back
			// again.
			cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) - 1);
		}
		int month = cal.get(Calendar.MONTH);
		if (month == Calendar.JANUARY) {
			month = Calendar.DECEMBER;
		} else {
			month = month - 1;
		}
		return month;
	}

	public int getMonth() {
		return cal.get(Calendar.MONTH);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		TextView dayTV;
		// Each call inflates a new view and ignores convertView.
		LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Positions 0 to 6 are the header row, labelled Sunday through Saturday.
		if (position >= 0 && position < 7) {
			v = vi.inflate(R.layout.day_of_week, null);
			TextView tv = (TextView) v.findViewById(R.id.textView1);
			if (position == 0) {
				tv.setText("日");
			} else if (position == 1) {
				tv.setText("一");
			} else if (position == 2) {
				tv.setText("二");
			} else if (position == 3) {
				tv.setText("三");
			} else if (position == 4) {
				tv.setText("四");
			} else if (position == 5) {
				tv.setText("五");
			} else if (position == 6) {
				tv.setText("六");
			}
		} else {
			v = vi.inflate(R.layout.day_view, null);
			FrameLayout today=(FrameLayout)v.findViewById(R.id.today_frame);
			// A fresh instance holds the current date, so the highlight marks the real today and
			// not the calendar being shown.
			Calendar cal = Calendar.getInstance(TimeZone.getDefault(),Locale.getDefault());
			Day d = dayList.get(position);
			dayTV=(TextView)v.findViewById(R.id.textView1);
			// Both sides use Calendar's 0-based month, because refreshDays builds each Day from
			// Calendar.MONTH.
			if(d.getYear()==cal.get(Calendar.YEAR)&&d.getMonth()==cal.get(Calendar.MONTH)&&d.getDay()==cal.get(Calendar.DAY_OF_MONTH)){
				today.setVisibility(View.VISIBLE);
				dayTV.setTextColor(Color.WHITE);
			}else{
				today.setVisibility(View.GONE);
				dayTV.setTextColor(Color.parseColor("#666666"));
			}
			RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.rl);
			ImageView red=(ImageView)v.findViewById(R.id.image_dot);
			
			// 每个日期布局
			red.setVisibility(View.VISIBLE);
			dayTV.setVisibility(View.VISIBLE);
			rl.setVisibility(View.VISIBLE);
			Day day = dayList.get(position);
			if (day.isHasData()) {
				red.setVisibility(View.VISIBLE);
			} else {
				red.setVisibility(View.INVISIBLE);
			}
			// Padding cells carry day 0 and hide their whole layout, so they show as empty cells.
			if (day.getDay() == 0) {
				rl.setVisibility(View.GONE);
			} else {
				dayTV.setVisibility(View.VISIBLE);
				dayTV.setText(String.valueOf(day.getDay()));
			}
		}
		return v;
	}

	public void refreshDays(List<String> lists,Calendar cal)
	{
		this.cal=cal;
		dayList.clear();
		WLog.log("mm"+DateUtil.getYearMonthStr(cal));
		// The month's length plus the seven header cells.
		int lastday = cal.getActualMaximum(Calendar.DAY_OF_MONTH) + 7;
		int firstDay = cal.get(Calendar.DAY_OF_WEEK);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		
		int start_day = 0;
		// For a month starting on Wednesday (4) with 30 days, the array gets 30 + 7 + 4 - 1 = 40
		// cells.
		if (firstDay == Calendar.SUNDAY) 
			days = new String[lastday + FIRST_DAY_OF_WEEK];
		else 
			days = new String[lastday + firstDay + FIRST_DAY_OF_WEEK -1];
		

		// In that example 4 + 7 = 11 blank Days are added and one is removed below. That leaves
		// 10, so day 1 lands at position 10, the Wednesday column of the second row.
		if (firstDay > Calendar.SUNDAY) {
			for (int j = 0; j < firstDay + FIRST_DAY_OF_WEEK + 7; j++) {
				days[j] = "";
				dayList.add(new Day(context, 0, 0, 0));
			}
			start_day = firstDay + FIRST_DAY_OF_WEEK + 7;
		} else {
			for (int j = 0; j < 7; j++) {
				days[j] = "";
				dayList.add(new Day(context, 0, 0, 0));
			}
			start_day = 1;
		}
		// Drops the extra blank, so the first date sits at index start_day - 1.
		if (start_day > 0 && dayList.size() > 0 && start_day!=1) {
			dayList.remove(start_day - 1);
		}
		int currentDay = 1;

		TimeZone tz = TimeZone.getDefault();

		// For a month starting on Sunday the loop runs from index 0, adding dates after the seven
		// blanks. getCount stops at days.length, so positions 7 onward show 1 through the month's
		// last day.
		for (int i = start_day - 1; i < days.length; i++) {

			Day d = new Day(context, currentDay, year, month);
			Calendar dayCal = Calendar.getInstance();
			dayCal.set(year, month, currentDay);
			// The zone offset of that date, in seconds, makes the Julian day match the local
			// calendar date.
			int startDay = Time.getJulianDay(dayCal.getTimeInMillis(),TimeUnit.MILLISECONDS.toSeconds(tz.getOffset(dayCal.getTimeInMillis())));
			d.setAdapter(this);
			d.setStartDay(startDay);
			days[i] = "" + currentDay++;
			
			// Each date re-parses every list entry, so the work grows with dates times entries;
			// the first match sets the dot and stops.
			for(int k=0;k<lists.size();k++){
				int[] tmp=convertDate(lists.get(k));
				if(tmp[0]==d.getYear()&&tmp[1]==d.getMonth()&&tmp[2]==d.getDay()){
					d.setHasData(true);
					break;
				}
			}
			
			dayList.add(d);
		}

	}
/**
 * Returns year, 0-based month and day of month, in the same form as Day. An unparsable string
 * leaves d at the current time, so it yields today's date.
 */
private int[] convertDate(String str){
		
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		Date d=new Date();
		try {
			d=sdf.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		Calendar cal=Calendar.getInstance();
		cal.setTime(d);
		return new int[]{cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),cal.get(Calendar.DAY_OF_MONTH)};
	}
	
	
}
