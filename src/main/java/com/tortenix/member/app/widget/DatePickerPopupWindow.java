/*
 * Shows a bottom popup where the user picks a day, hour, minute and AM/PM on four wheels, and
 * passes the result to a listener as a Calendar. The constructor inflates the layout and calls
 * init(), which binds the wheels to adapters and starts them at the current time. The day wheel's
 * inner adapter lists a year of days around today, and its middle index stands for today. On save,
 * the wheel indices are turned back into a date offset from now plus a 24-hour time. Cancel only
 * dismisses.
 */
package com.tortenix.member.app.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tortenix.member.R;
import com.tortenix.member.app.AppContext;
import com.tortenix.member.app.widget.spinnerwheel.WheelVerticalView;
import com.tortenix.member.app.widget.spinnerwheel.adapters.AbstractWheelTextAdapter;
import com.tortenix.member.app.widget.spinnerwheel.adapters.ArrayWheelAdapter;
import com.tortenix.member.app.widget.spinnerwheel.adapters.NumericWheelAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DatePickerPopupWindow extends PopupWindow {

	private Button btn_cancel, btn_save;
	private View view;
	private OnDatePickerPopupWindowListener dlistener;
	private Context ctx;

	private WheelVerticalView wheel_day, wheel_hour, wheel_minute,
			wheel_am_pm;

	private DayArrayAdapter dayAdapter;
	private NumericWheelAdapter hourAdapter, minAdapter;

	public DatePickerPopupWindow(Context ctx,
			OnDatePickerPopupWindowListener listener) {
		this.dlistener = listener;
		this.ctx = ctx;
		this.view = LayoutInflater.from(ctx).inflate(
				R.layout.datepopup_window, null);
		setContentView(view);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		// init() runs last because it looks up every child view in the content view inflated
		// above.
		init();

	}

	private void init() {
		btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		btn_save = (Button) view.findViewById(R.id.btn_save);

		wheel_day = (WheelVerticalView) view.findViewById(R.id.wheel_day);
		wheel_am_pm = (WheelVerticalView) view.findViewById(R.id.wheel_am_pm);
		wheel_hour = (WheelVerticalView) view.findViewById(R.id.wheel_hour);
		wheel_minute = (WheelVerticalView) view.findViewById(R.id.wheel_minute);

		// The hour wheel holds 12-hour values 0 to 11, so an index equals its hour; the PM offset
		// is added only on save.
		hourAdapter = new NumericWheelAdapter(ctx, 0, 11, "%02d");
		hourAdapter.setItemResource(R.layout.wheel_text_centered);
		hourAdapter.setItemTextResource(R.id.text);
		wheel_hour.setViewAdapter(hourAdapter);

		minAdapter = new NumericWheelAdapter(ctx, 0, 59, "%02d");
		minAdapter.setItemResource(R.layout.wheel_text_centered);
		minAdapter.setItemTextResource(R.id.text);
		wheel_minute.setViewAdapter(minAdapter);

		ArrayWheelAdapter<String> ampmAdapter = new ArrayWheelAdapter<String>(
				ctx, new String[] { "下午", "上午" });
		ampmAdapter.setItemResource(R.layout.wheel_text_centered);
		ampmAdapter.setItemTextResource(R.id.text);
		wheel_am_pm.setViewAdapter(ampmAdapter);

		Calendar calendar = Calendar.getInstance();
		// Calendar.HOUR is already 0 to 11, so it can be used directly as the hour wheel index.
		wheel_hour.setCurrentItem(calendar.get(Calendar.HOUR));
		wheel_minute.setCurrentItem(calendar.get(Calendar.MINUTE));
		// index 0 of the am/pm wheel is PM, index 1 is AM
		wheel_am_pm.setCurrentItem(calendar.get(Calendar.AM_PM) == Calendar.AM ? 1 : 0);

		dayAdapter = new DayArrayAdapter(ctx, calendar);
		wheel_day.setViewAdapter(dayAdapter);
		// Starting at the adapter's middle index selects the row labelled as today.
		wheel_day.setCurrentItem(dayAdapter.getToday());

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The date is rebuilt from the current moment, not from the calendar the adapter
				// was built with.
				Calendar cal = Calendar.getInstance();
				// The offset from the middle index gives the day shift: with a middle index of
				// 182, a selected index of 185 moves the date 3 days ahead and 180 moves it 2 days
				// back.
				cal.add(Calendar.DAY_OF_YEAR, -dayAdapter.getToday() + wheel_day.getCurrentItem());
				
				// The 12-hour index is written as a 24-hour hour, and the next lines add 12 for PM
				// (index 0); for example, hour index 3 with PM gives 15.
				cal.set(Calendar.HOUR_OF_DAY, wheel_hour.getCurrentItem());
				cal.set(Calendar.MINUTE, wheel_minute.getCurrentItem());
				cal.add(Calendar.HOUR_OF_DAY,wheel_am_pm.getCurrentItem() != 0 ? 0 : 12);
				dlistener.onDateChose(cal);
				dismiss();
			}
		});
	}

	public void show(View parent) {
		showInput(parent, false);
		// The soft keyboard is hidden first so the popup, anchored to the bottom of the parent's
		// window, is not covered.
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 显示或隐藏输入法
	 */
	public static void showInput(View view, boolean show) {
		try {
			// Uses the application context from AppContext rather than the view's own. Any
			// exception is printed and swallowed, so a keyboard failure does not stop the caller.
			Context context = AppContext.context();
			if (show) {
				InputMethodManager inputManager = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(view, 0);
			} else {
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Supplies day rows centred on the given calendar's date. Each row shows a weekday and a
	 * month-day, and the middle row shows a fixed label instead of a date.
	 */
	private class DayArrayAdapter extends AbstractWheelTextAdapter {
		Calendar calendar;
		private final int daysCount = 365;

		protected DayArrayAdapter(Context context, Calendar calendar) {
			super(context, R.layout.time_picker_custom_day, 0);
			this.calendar = calendar;

			setItemTextResource(R.id.time2_monthday);
		}

		public int getToday() {
			// With 365 days this is 182, so indices 0 to 365 map to day offsets -182 to +183.
			return daysCount / 2;
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {

			int day = index - getToday();
			// A clone is shifted, so the shared calendar stays the same for every row.
			Calendar newCalendar = (Calendar) calendar.clone();
			newCalendar.add(Calendar.DAY_OF_YEAR, day);

			View view = super.getItem(index, cachedView, parent);

			TextView weekday = (TextView) view
					.findViewById(R.id.time2_weekday);
			// The today row leaves the weekday blank and shows a fixed label below.
			if (day == 0) {
				weekday.setText("");
			} else {
				weekday.setText(new SimpleDateFormat("EEE").format(newCalendar.getTime()));
			}

			TextView monthday = (TextView) view
					.findViewById(R.id.time2_monthday);
			if (day == 0) {
				monthday.setText("今天");
			} else {
				monthday.setText(new SimpleDateFormat("MMM d").format(newCalendar.getTime()));
				monthday.setTextColor(0xFF111111);
			}

			// The tag always holds the formatted month-day, including on the today row.
			view.setTag(new SimpleDateFormat("MMM d").format(newCalendar.getTime()));

			return view;
		}

		@Override
		public int getItemsCount() {
			// Adding one gives 366 rows, so the middle index has 182 rows before it and 183 after
			// it.
			return daysCount + 1;
		}

		@Override
		protected CharSequence getItemText(int index) {
			// Row text is filled in getItem, so the base adapter's text is left empty.
			return "";
		}

	}

	public interface OnDatePickerPopupWindowListener {
		void onDateChose(Calendar date);
	}
}
