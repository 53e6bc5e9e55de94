/*
 * Tests the blood-pressure entry screen and the health-record menu that opens it and the other
 * record screens. Each value is entered through a wheel popup: the time, systolic and diastolic
 * pressure through pickBp, and the pulse. Each popup's save writes its value onto the screen. The
 * screen's btn_save then sends the reading to the test server, and the bp table is read back
 * through rows. One test pins down the range that turns the reading red.
 */
package com.tortenix.member.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tortenix.common.utils.DateUtil;
import com.tortenix.member.R;
import com.tortenix.member.TestServer;
import com.tortenix.member.app.activity.BloodSugarActivity;
import com.tortenix.member.app.activity.BpActivity;
import com.tortenix.member.app.activity.DiagnosesRecordActivity;
import com.tortenix.member.app.activity.ECGActivity;
import com.tortenix.member.app.activity.HealthRecordActivity;
import com.tortenix.member.app.widget.spinnerwheel.WheelVerticalView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BpRecordTest extends RecordsTestBase {

	@Test
	public void healthRecordRowsOpenTheirScreens() {
		HealthRecordActivity a = Robolectric.setupActivity(HealthRecordActivity.class);
		int[] rows = { R.id.rl_record_bp, R.id.rl_record_blood_sugar, R.id.rl_record_ecg, R.id.rl_record_diagnose };
		Class<?>[] screens = { BpActivity.class, BloodSugarActivity.class, ECGActivity.class,
				DiagnosesRecordActivity.class };
		// Each row, in order, must start its screen: blood pressure, blood sugar, ECG and
		// diagnoses.
		for (int i = 0; i < rows.length; i++) {
			a.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), nextStarted(a).getComponent().getClassName());
		}
	}

	@Test
	public void bpReadingIsSavedAndIncompleteOneIsRefused() throws Exception {
		BpActivity a = Robolectric.setupActivity(BpActivity.class);
		int before = rows("bp").size();

		// With no time, pressure or pulse picked, the save is refused by a toast and no row is
		// added.
		a.findViewById(R.id.btn_save).performClick();
		assertEquals("请将信息补充完整", ShadowToast.getTextOfLatestToast());
		assertEquals(before, rows("bp").size());

		// 日期弹窗：今天，3:05，下午
		a.findViewById(R.id.rl_record_time).performClick();
		// Hour index 3 is hour 3 and minute index 5 is :05. Am/pm index 0 is the afternoon, so the
		// screen must show today at 15:05.
		View pop = latestPopup().getContentView();
		((WheelVerticalView) pop.findViewById(R.id.wheel_hour)).setCurrentItem(3);
		((WheelVerticalView) pop.findViewById(R.id.wheel_minute)).setCurrentItem(5);
		((WheelVerticalView) pop.findViewById(R.id.wheel_am_pm)).setCurrentItem(0);
		pop.findViewById(R.id.btn_save).performClick();
		String time = DateUtil.getDateJustDate() + " 15:05";
		assertEquals(time, ((TextView) a.findViewById(R.id.tv_record_time)).getText().toString());

		// 150/95 is above both upper bounds, so Abnormal is expected to be 1.
		pickBp(a, 150, 95);
		// The pulse wheel counts from 30, so index 46 is 76.
		a.findViewById(R.id.rl_record_bpm).performClick();
		pop = latestPopup().getContentView();
		((WheelVerticalView) pop.findViewById(R.id.wheel_1)).setCurrentItem(76 - 30);
		pop.findViewById(R.id.btn_save).performClick();
		assertEquals("76", ((TextView) a.findViewById(R.id.tv_bpm)).getText().toString());

		a.findViewById(R.id.btn_save).performClick();
		// Waits for both the new row and the confirmation toast.
		TestServer.await(() -> rows("bp").size() == before + 1 && "数据已提交".equals(ShadowToast.getTextOfLatestToast()));
		List<JsonObject> bp = rows("bp");
		JsonObject saved = bp.get(bp.size() - 1);
		assertEquals("150/95/76/1", get(saved, "InPressure") + "/" + get(saved, "OutPressure") + "/"
				+ get(saved, "Rate") + "/" + get(saved, "Abnormal"));
		// CreateDate is the picked time with the space replaced by T and seconds set to :00, for
		// example "<today>T15:05:00".
		assertEquals(time.replace(' ', 'T') + ":00", get(saved, "CreateDate"));
	}

	@Test
	public void bpOutside90To139Over60To89ShowsRed() {
		BpActivity a = Robolectric.setupActivity(BpActivity.class);
		TextView tv_bp = (TextView) a.findViewById(R.id.tv_bp);
		// Each abnormal pair steps one past a single bound. The normal pairs sit on the bounds, so
		// both ranges are inclusive.
		int[][] abnormal = { { 89, 70 }, { 140, 70 }, { 120, 59 }, { 120, 90 } };
		int[][] normal = { { 90, 60 }, { 139, 89 } };
		for (int[] v : abnormal) {
			pickBp(a, v[0], v[1]);
			assertEquals(v[0] + "/" + v[1], Color.RED, tv_bp.getCurrentTextColor());
		}
		for (int[] v : normal) {
			pickBp(a, v[0], v[1]);
			assertNotEquals(v[0] + "/" + v[1], Color.RED, tv_bp.getCurrentTextColor());
		}
	}

	/** Picks systolic/diastolic on the two wheels (wheel indexes count from 70 and 40). */
	private static void pickBp(BpActivity a, int sys, int dia) {
		// Wheel index 0 is 70 systolic on wheel 1 and 40 diastolic on wheel 2, so 150/95 means
		// indexes 80 and 55. The text shown on screen is checked after every pick.
		a.findViewById(R.id.rl_record_bp).performClick();
		View pop = latestPopup().getContentView();
		((WheelVerticalView) pop.findViewById(R.id.wheel_1)).setCurrentItem(sys - 70);
		((WheelVerticalView) pop.findViewById(R.id.wheel_2)).setCurrentItem(dia - 40);
		pop.findViewById(R.id.btn_save).performClick();
		assertEquals(sys + "/" + dia, ((TextView) a.findViewById(R.id.tv_bp)).getText().toString());
	}
}
