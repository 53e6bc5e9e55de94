/*
 * Tests the past-illness list and its add screen against the test server. The main test loads two
 * seeded illnesses and adds a third through AddIllnessActivity, whose date picker must refuse a
 * future date. It deletes one row and edits another through the outcome popup and the date picker.
 * It then pauses the screen to save and reopens it. Dates are typed as year-month-day without
 * padding but stored as ISO times and shown zero-padded after reloading. Further tests cover an
 * answer with no list and a recycled row whose new illness lacks a date and outcome.
 */
package com.tortenix.member.files;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tortenix.common.bean.IllBean;
import com.tortenix.member.R;
import com.tortenix.member.TestServer;
import com.tortenix.member.app.activity.AddIllnessActivity;
import com.tortenix.member.app.activity.PreviosIllHistoryActivity;
import com.tortenix.stub.server.HealthServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Past illness; the outcome travels as its index (0 痊愈 .. 3 恶化). */
@RunWith(RobolectricTestRunner.class)
public class IllHistoryTest extends FilesTestBase {

	/**
	 * The month is zero-based, as in DatePickerDialog. Calling onClick with BUTTON_POSITIVE stands
	 * for the user confirming the date.
	 */
	private static void pickDate(int year, int month0, int day) {
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(year, month0, day);
		d.onClick(d, DialogInterface.BUTTON_POSITIVE);
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.lv_illness);
	}

	private static View row(Activity a, int position) {
		ListView lv = list(a);
		return lv.getAdapter().getView(position, null, lv);
	}

	@Test
	public void addEditDeleteAndStoreOnLeaving() throws Exception {
		ActivityController<PreviosIllHistoryActivity> c = Robolectric.buildActivity(PreviosIllHistoryActivity.class).setup();
		final PreviosIllHistoryActivity a = c.get();
		// Two seeded illnesses are expected at first.
		TestServer.await(() -> list(a).getCount() == 2);
		assertEquals("高血压", text(row(a, 0), R.id.tv_diseases_title));
		assertEquals("2015-06-01", text(row(a, 0), R.id.tv_confirmed_date));
		assertEquals("好转", text(row(a, 0), R.id.tv_lapse_to));

		a.findViewById(R.id.btn_add_illness).performClick();
		ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		AddIllnessActivity add = Robolectric.buildActivity(AddIllnessActivity.class, started.intent).setup().get();
		add.findViewById(R.id.rl_illness_name).performClick();
		assertEquals(Arrays.asList(add.getResources().getStringArray(R.array.ill_arr)), pick(1));
		// Tomorrow must be refused: a toast is shown and the date field stays empty.
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		add.findViewById(R.id.rl_confirmed_time).performClick();
		pickDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
		assertEquals("请正确输入日期", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(add.getWindow().getDecorView(), R.id.tv_comfirmed_time));
		add.findViewById(R.id.rl_confirmed_time).performClick();
		// Month index 2 is March, so the field shows "2020-3-5" with no padding. It is stored
		// below as "2020-03-05T00:00:00".
		pickDate(2020, 2, 5);
		add.findViewById(R.id.rl_lapse_to).performClick();
		// Entry 3 is 恶化, which is stored as Result "3".
		pick(3);
		assertEquals("糖尿病|2020-3-5|恶化", text(add.getWindow().getDecorView(), R.id.tv_ill_name) + "|"
				+ text(add.getWindow().getDecorView(), R.id.tv_comfirmed_time) + "|"
				+ text(add.getWindow().getDecorView(), R.id.tv_lapse_to));
		add.findViewById(R.id.btn_submit).performClick();
		shadowOf(a).receiveResult(started.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		assertEquals(3, list(a).getCount());
		assertEquals("糖尿病", text(row(a, 2), R.id.tv_diseases_title));

		// After the delete, position 0 holds the illness stored below as 肝炎.
		row(a, 0).findViewById(R.id.btn_delete).performClick();
		row(a, 0).findViewById(R.id.layout_lapse_to).performClick();
		// Entry 2 is 后遗, which is stored as Result "2".
		assertEquals(Arrays.asList("痊愈", "好转", "后遗", "恶化"), pick(2));
		row(a, 0).findViewById(R.id.layout_confirmed_date).performClick();
		// Month index 0 with day 9 is shown as "2004-1-9".
		pickDate(2004, 0, 9);
		assertEquals("2004-1-9|后遗", text(row(a, 0), R.id.tv_confirmed_date) + "|" + text(row(a, 0), R.id.tv_lapse_to));

		// Saving happens when the screen is left. Three rows minus the deleted one leaves two
		// stored rows.
		c.pause();
		TestServer.await(() -> rows("ills").size() == 2);
		List<JsonObject> stored = rows("ills");
		assertEquals("肝炎|2004-01-09T00:00:00|2", get(stored.get(0), "IllName") + "|"
				+ get(stored.get(0), "StartTime") + "|" + get(stored.get(0), "Result"));
		assertEquals("糖尿病|2|2020-03-05T00:00:00|3|张三", get(stored.get(1), "IllName") + "|"
				+ get(stored.get(1), "IllnessID") + "|" + get(stored.get(1), "StartTime") + "|"
				+ get(stored.get(1), "Result") + "|" + get(stored.get(1), "PatientName"));

		final PreviosIllHistoryActivity again = Robolectric.setupActivity(PreviosIllHistoryActivity.class);
		TestServer.await(() -> list(again).getCount() == 2);
		// After reloading, the date is shown zero-padded as "2020-03-05", unlike the "2020-3-5"
		// shown when it was picked.
		assertEquals("2020-03-05|恶化", text(row(again, 1), R.id.tv_confirmed_date) + "|" + text(row(again, 1), R.id.tv_lapse_to));
	}

	@Test
	public void anAnswerWithoutAListStillTakesANewIllness() throws Exception {
		// The illness history request answers with HealthServer.ok() in place of the stored rows.
		server.add("GetIllhistory", p -> HealthServer.ok());
		PreviosIllHistoryActivity a = Robolectric.setupActivity(PreviosIllHistoryActivity.class);
		TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
		a.findViewById(R.id.btn_add_illness).performClick();
		IllBean bean = new IllBean();
		// The result is fed in directly. An illness with only outcome "0" must still become the
		// only row.
		bean.setResult("0");
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("bean", bean));
		assertEquals(1, list(a).getCount());
	}

	@Test
	public void aRecycledRowShowsNoDateOrOutcomeTheIllnessLacks() throws Exception {
		// This third illness has no StartTime and an outcome of "-1".
		addRow("ills", "PatientID", "1", "IllName", "痛风", "Result", "-1");
		PreviosIllHistoryActivity a = Robolectric.setupActivity(PreviosIllHistoryActivity.class);
		TestServer.await(() -> list(a).getCount() == 3);
		// Row 0's view, which shows a date and an outcome, is reused for position 2. The date and
		// outcome fields must be cleared, not left showing row 0's values.
		View recycled = list(a).getAdapter().getView(2, row(a, 0), list(a));
		assertEquals("痛风||", text(recycled, R.id.tv_diseases_title) + "|" + text(recycled, R.id.tv_confirmed_date) + "|"
				+ text(recycled, R.id.tv_lapse_to));
	}
}
