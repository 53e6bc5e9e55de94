/*
 * Helpers that build, show and return ready-made dialogs: a date picker seeded from a y-M-d
 * string, and a confirm/cancel message box built on CustomDialog.
 */
package com.tortenix.common.dialog;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

/**
 * 常用对话框
 */
public class DialogUtil {

	/**
	 * 日期选择框，打开在 date（y-M-d）那天，为空或无法解析时为今天
	 */
	public static DatePickerDialog showDatePickDialog(Context context, String date,
			DatePickerDialog.OnDateSetListener listener) {
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		// Today is kept unless the trimmed text has exactly three dash-separated integers with the
		// month in 1–12 and the day in 1–31. Any other input, including null, leaves today.
		if (date != null) {
			String[] parts = date.trim().split("-");
			if (parts.length == 3) {
				try {
					int y = Integer.parseInt(parts[0].trim());
					int m = Integer.parseInt(parts[1].trim());
					int d = Integer.parseInt(parts[2].trim());
					if (m >= 1 && m <= 12 && d >= 1 && d <= 31) {
						year = y;
						// DatePickerDialog counts months from 0, so a text month of 3 opens at
						// month index 2.
						month = m - 1;
						day = d;
					}
				} catch (NumberFormatException e) {
					// 用今天
				}
			}
		}
		DatePickerDialog dialog = new DatePickerDialog(context, listener, year, month, day);
		dialog.show();
		return dialog;
	}

	/**
	 * 提示框：确定时调用 listener，取消时关闭
	 */
	public static CustomDialog showMessageDg(Context context, String title, String message,
			CustomDialog.OnClickListener listener) {
		CustomDialog dialog = new CustomDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		// A null object is passed here, so the listener receives null as its third argument.
		dialog.setOnConfirmListener(listener, null);
		dialog.show();
		return dialog;
	}
}
