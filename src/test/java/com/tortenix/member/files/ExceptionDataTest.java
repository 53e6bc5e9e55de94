/*
 * Checks the abnormal-data screen's three tabs against rows added to the test server: blood
 * pressure, blood sugar and ECG. The test opens ExceptionIndexActivity and waits with
 * TestServer.await until each fragment's list has loaded. It then reads each header's counts and
 * first record through the list adapter. The ECG list is awaited only after its tab is clicked.
 * Clicking an ECG record must start ShowBigImage, and the action-bar button must start
 * ExceptionChartActivity.
 */
package com.tortenix.member.files;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenix.common.activity.ShowBigImage;
import com.tortenix.member.R;
import com.tortenix.member.TestServer;
import com.tortenix.member.app.AppContext;
import com.tortenix.member.app.activity.ExceptionChartActivity;
import com.tortenix.member.app.activity.ExceptionIndexActivity;
import com.tortenix.member.app.fragment.BPValueFragment;
import com.tortenix.member.app.fragment.BloodSugarValueFragment;
import com.tortenix.member.app.fragment.ECGValueFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Measured data: the counts of high, low and normal (ECG: abnormal, normal) and the records. */
@RunWith(RobolectricTestRunner.class)
public class ExceptionDataTest extends FilesTestBase {

	/**
	 * Returns the list with the given id from the first fragment of the given type that already
	 * has a view, or null if there is none yet. Fragments are created as the pager builds them, so
	 * callers must test for null before reading the list.
	 */
	private static ListView list(ExceptionIndexActivity a, Class<?> type, int id) {
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f) && f.getView() != null) return (ListView) f.getView().findViewById(id);
		}
		return null;
	}

	/** The header's counts, in the order of the ids. */
	private static String counts(ListView lv, int... ids) {
		// Position 0 of each adapter is the header row holding the counts. Passing a null
		// convertView builds a fresh view from the adapter's current data.
		View header = lv.getAdapter().getView(0, null, lv);
		StringBuilder sb = new StringBuilder();
		for (int id : ids) sb.append(text(header, id)).append(' ');
		// The trim drops the trailing space, so three counts read as "1 1 2".
		return sb.toString().trim();
	}

	@Test
	public void countsRecordsEcgPictureAndCharts() throws Exception {
		addRow("bp", "EcgId", "8", "PatientId", "1", "InPressure", "85", "OutPressure", "55", "Abnormal", "1", "CreateDate", "2000-01-02T08:00:00");
		addRow("bp", "EcgId", "9", "PatientId", "1", "InPressure", "88", "OutPressure", "58", "Abnormal", "1", "CreateDate", "2000-01-03T08:00:00");
		addRow("bloodSugar", "BloodSugarId", "8", "PatientId", "1", "val", "12.1", "Period", "3", "Abnormal", "2", "CreateDate", "2000-01-02T08:00:00");
		addRow("bloodSugar", "BloodSugarId", "9", "PatientId", "1", "val", "13.1", "Period", "7", "Abnormal", "2", "CreateDate", "2000-01-03T08:00:00");
		addRow("ecg", "id", "8", "loginName", "zhangsan", "picUrl", "x.jpg", "abnormal", "1", "insertDate", "2000-01-02T08:00:00");
		final ExceptionIndexActivity a = Robolectric.setupActivity(ExceptionIndexActivity.class);
		ViewGroup tabs = (ViewGroup) a.findViewById(R.id.pager_tabstrip);
		assertEquals(3, tabs.getChildCount());
		assertEquals("血压血糖心电", ((TextView) tabs.getChildAt(0)).getText() + "" + ((TextView) tabs.getChildAt(1)).getText()
				+ ((TextView) tabs.getChildAt(2)).getText());

		// Each list's row count is the sum of its header's counts plus one for the header. Blood
		// pressure has 1+1+2 records plus the header, which gives 5. Blood sugar has 3+2+1 records
		// plus the header, which gives 7.
		TestServer.await(() -> list(a, BPValueFragment.class, R.id.lv_bp_data) != null
				&& list(a, BPValueFragment.class, R.id.lv_bp_data).getCount() == 5
				&& list(a, BloodSugarValueFragment.class, R.id.lv_blood_sugar_data) != null
				&& list(a, BloodSugarValueFragment.class, R.id.lv_blood_sugar_data).getCount() == 7);
		ListView bp = list(a, BPValueFragment.class, R.id.lv_bp_data);
		// The ids are read in the order high, normal, low, so this means 1 high, 1 normal and 2
		// low.
		assertEquals("1 1 2", counts(bp, R.id.tv_bp_high, R.id.tv_bp_normal, R.id.tv_bp_low));
		View first = bp.getAdapter().getView(1, null, bp);
		// Position 1 is the first record. Its date shows only the day part of the stored
		// CreateDate.
		assertEquals("2000-01-02 85 55", text(first, R.id.tv_date) + " " + text(first, R.id.tv_sys) + " " + text(first, R.id.tv_dia));
		ListView sugar = list(a, BloodSugarValueFragment.class, R.id.lv_blood_sugar_data);
		// The blood sugar header reuses the blood pressure count ids, read in the same high,
		// normal, low order.
		assertEquals("3 2 1", counts(sugar, R.id.tv_bp_high, R.id.tv_bp_normal, R.id.tv_bp_low));
		View reading = sugar.getAdapter().getView(1, null, sugar);
		// Here the date is shown as month-day only, and the period-3 reading is expected in the
		// after-breakfast column.
		assertEquals("01-02 12.1", text(reading, R.id.tv_date) + " " + text(reading, R.id.tv_after_breakfast));

		tabs.getChildAt(2).performClick();
		// The ECG list has 2 abnormal plus 1 normal records and the header, which gives 4 rows.
		TestServer.await(() -> list(a, ECGValueFragment.class, R.id.lv_ecg_data) != null
				&& list(a, ECGValueFragment.class, R.id.lv_ecg_data).getCount() == 4);
		ListView ecg = list(a, ECGValueFragment.class, R.id.lv_ecg_data);
		assertEquals("2 1", counts(ecg, R.id.tv_abnormal, R.id.tv_normal));
		assertEquals("窦性心律", text(ecg.getAdapter().getView(1, null, ecg), R.id.tv_conclusion));
		// Position 1 is the first ECG record, not the header.
		ecg.performItemClick(null, 1, 1);
		Intent big = nextStarted(a);
		assertEquals(ShowBigImage.class.getName(), big.getComponent().getClassName());
		// The picture URL is built from AppContext.filesUrl() followed by a relative path.
		assertEquals(AppContext.filesUrl() + "Electrocardiogram/1_ecg_first.jpg", big.getStringExtra("urlpath"));

		a.getActionBarView().findViewById(R.id.btn_actionbar_addition).performClick();
		assertEquals(ExceptionChartActivity.class.getName(), nextStarted(a).getComponent().getClassName());
	}
}
