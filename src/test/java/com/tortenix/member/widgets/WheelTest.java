package com.tortenix.member.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tortenix.common.utils.DateUtil;
import com.tortenix.member.R;
import com.tortenix.member.app.activity.BpActivity;
import com.tortenix.member.app.widget.ValuePopupWindow;
import com.tortenix.member.app.widget.spinnerwheel.WheelVerticalView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wheels of BpActivity's popups, moved by dragging. */
@RunWith(RobolectricTestRunner.class)
public class WheelTest {

	@Test
	public void cyclicPulseWheelWrapsPastEitherEnd() {
		BpActivity a = Robolectric.setupActivity(BpActivity.class);
		TextView tv_bpm = (TextView) a.findViewById(R.id.tv_bpm);
		// 心率 30..200, starting at 85: 116 items up passes 200 and lands on 30
		assertEquals("30", pickPulse(a, -116));
		// 56 items down from 85 passes 30 and lands on 200
		assertEquals("200", pickPulse(a, 56));
		assertEquals("200", tv_bpm.getText().toString());
	}

	@Test
	public void dateWheelsStopAtTheirEndsAndAfternoonAddsTwelveHours() {
		BpActivity a = Robolectric.setupActivity(BpActivity.class);
		String today = DateUtil.getDateJustDate();
		// hour dragged far up stops at 11, far down at 0; am/pm far down is index 0
		assertEquals(today + " 23:00", pickTime(a, -30, 5, "下午"));
		assertEquals(today + " 12:00", pickTime(a, 30, 5, "下午"));
		assertEquals(today + " 00:00", pickTime(a, 30, -5, "上午"));
	}

	@Test
	public void twoWheelsShowAfterASingleWheelInTheSamePopup() {
		BpActivity a = Robolectric.setupActivity(BpActivity.class);
		ValuePopupWindow pop = new ValuePopupWindow(a);
		pop.showSingle(a.getWindow().getDecorView(), "心率", 30, 200, 55, (v1, v2) -> {});
		pop.dismiss();
		pop.showTwoWheel(a.getWindow().getDecorView(), "收缩压/舒张压", 70, 300, 50, 40, 180, 45, (v1, v2) -> {});
		assertEquals(View.VISIBLE, pop.getContentView().findViewById(R.id.wheel_2).getVisibility());
	}

	private static String pickPulse(BpActivity a, int items) {
		a.findViewById(R.id.rl_record_bpm).performClick();
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		drag((WheelVerticalView) pop.findViewById(R.id.wheel_1), items);
		pop.findViewById(R.id.btn_save).performClick();
		return ((TextView) a.findViewById(R.id.tv_bpm)).getText().toString();
	}

	/** Drags hour and am/pm wheels, minute to its start; checks the am/pm label shown. */
	private static String pickTime(BpActivity a, int hourItems, int ampmItems, String ampm) {
		a.findViewById(R.id.rl_record_time).performClick();
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		drag((WheelVerticalView) pop.findViewById(R.id.wheel_hour), hourItems);
		drag((WheelVerticalView) pop.findViewById(R.id.wheel_minute), 100);
		WheelVerticalView wheel_am_pm = (WheelVerticalView) pop.findViewById(R.id.wheel_am_pm);
		drag(wheel_am_pm, ampmItems);
		// the centre of five shown items is the current one
		assertEquals(ampm, ((TextView) wheel_am_pm.getChildAt(2)).getText().toString());
		pop.findViewById(R.id.btn_save).performClick();
		return ((TextView) a.findViewById(R.id.tv_record_time)).getText().toString();
	}

	/** A finger drag by whole items: positive moves down (to earlier items). */
	private static void drag(WheelVerticalView wheel, int items) {
		int h = wheel.getChildAt(0).getLayoutParams().height;
		long t = SystemClock.uptimeMillis();
		float y = 5000;
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, y + items * h, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y + items * h, 0));
	}
}
