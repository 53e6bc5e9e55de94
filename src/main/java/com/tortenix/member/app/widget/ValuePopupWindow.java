/*
 * Offers a reusable bottom popup for picking one or two integers on wheels, each within a range
 * the caller gives. Each show call sets the title, the wheel ranges and the listener, and replaces
 * the save handler. On save the listener gets each selected index plus its range minimum. Cancel
 * only dismisses, and the soft keyboard is hidden before each display.
 */
package com.tortenix.member.app.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tortenix.member.R;
import com.tortenix.member.app.AppContext;
import com.tortenix.member.app.widget.spinnerwheel.WheelVerticalView;
import com.tortenix.member.app.widget.spinnerwheel.adapters.NumericWheelAdapter;

public class ValuePopupWindow extends PopupWindow {

	private Button btn_cancel, btn_save;
	private View view;
	private Context context;

	private WheelVerticalView wheel_1, wheel_2;
	private TextView tv_title;
	private OnValuePopupWindowListener vlistener;

	public ValuePopupWindow(Context context) {
		this.context = context;
		this.view = LayoutInflater.from(context).inflate(
				R.layout.valuepopup_window, null);
		setContentView(view);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		// init() runs after inflation because it looks up the buttons, title and wheels in the
		// content view.
		init();
	}

	private void init() {
		btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		btn_save = (Button) view.findViewById(R.id.btn_save);
		tv_title = (TextView) view.findViewById(R.id.tv_title);

		wheel_1 = (WheelVerticalView) view.findViewById(R.id.wheel_1);
		wheel_2 = (WheelVerticalView) view.findViewById(R.id.wheel_2);

		// Only cancel is wired once; save is rebound by each show method so it reports that call's
		// ranges.
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}

	public void showSingle(final View parent, String title, final int min,
			final int max, final int defV, final OnValuePopupWindowListener listener) {
		this.vlistener = listener;
		tv_title.setText(title);
		// The second wheel is hidden here and made visible again in showTwoWheel, since one
		// instance may be shown both ways.
		wheel_2.setVisibility(View.GONE);
		wheel_1.setViewAdapter(new NumericWheelAdapter(context, min, max));
		// The default is applied as a wheel index, while the saved value is the index plus min.
		wheel_1.setCurrentItem(defV);
		wheel_1.setCyclic(true);
		wheel_1.setInterpolator(new AnticipateOvershootInterpolator());
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For example, with min 10 and the wheel at index 5, the listener receives 15; the
				// second value is always 0 in single mode.
				vlistener.onValuePopupSave(wheel_1.getCurrentItem()+min, 0);
				dismiss();
			}
		});
		showInput(parent, false);
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	public void showTwoWheel(final View parent, String title, final int min1,
			final int max1, final int defv1, final int min2, final int max2,
			final int defv2, final OnValuePopupWindowListener listener) {
		this.vlistener = listener;
		tv_title.setText(title);
		wheel_1.setViewAdapter(new NumericWheelAdapter(context, min1, max1));
		wheel_1.setCurrentItem(defv1);
		wheel_1.setCyclic(true);
		wheel_1.setInterpolator(new AnticipateOvershootInterpolator());

		wheel_2.setVisibility(View.VISIBLE);
		wheel_2.setViewAdapter(new NumericWheelAdapter(context, min2, max2));
		wheel_2.setCurrentItem(defv2);
		wheel_2.setCyclic(true);
		wheel_2.setInterpolator(new AnticipateOvershootInterpolator());

		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each wheel adds its own minimum; for example, with min1 1 at index 2 and min2 0
				// at index 30, the listener receives 3 and 30.
				vlistener.onValuePopupSave(wheel_1.getCurrentItem()+min1, wheel_2.getCurrentItem()+min2);
				dismiss();
			}
		});
		showInput(parent, false);
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 显示或隐藏输入法
	 */
	public static void showInput(View view, boolean show) {
		try {
			// Exceptions are printed and swallowed, so a failure here never stops the popup from
			// showing.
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
	
	public interface OnValuePopupWindowListener {
		/**
		 * value2 is 0 when the popup was opened with showSingle.
		 */
		void onValuePopupSave(int value1,int value2);
	}

}
