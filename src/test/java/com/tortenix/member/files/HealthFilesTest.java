/*
 * Tests the health files screen: its two tabs, the illness information form and the screens its
 * rows open. The open helper waits until the form's clinic number is filled from the server, which
 * shows that the form has loaded. The form test fills three fields through InputActivity, passing
 * each result back with receiveResult. It then edits the job and clinic number, saves, and checks
 * that the firstDiagnoses and patients tables were updated under the store's lock. The last test
 * clicks five rows and checks which activity each one starts.
 */
package com.tortenix.member.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tortenix.member.R;
import com.tortenix.member.TestServer;
import com.tortenix.member.app.activity.ExceptionIndexActivity;
import com.tortenix.member.app.activity.FamilyIllnessActivity;
import com.tortenix.member.app.activity.HealthFilesActivity;
import com.tortenix.member.app.activity.InputActivity;
import com.tortenix.member.app.activity.ListScheduleActivity;
import com.tortenix.member.app.activity.PreviosIllHistoryActivity;
import com.tortenix.member.app.activity.SchemeListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Health files: its two tabs, and the illness-information form. */
@RunWith(RobolectricTestRunner.class)
public class HealthFilesTest extends FilesTestBase {

	private HealthFilesActivity open() throws Exception {
		final HealthFilesActivity a = Robolectric.setupActivity(HealthFilesActivity.class);
		// The field can be null until the pager has built its first page, so it is checked before
		// its text is read.
		TestServer.await(() -> a.findViewById(R.id.et_clinic_num) != null
				&& text(a.getWindow().getDecorView(), R.id.et_clinic_num).length() > 0);
		return a;
	}

	@Test
	public void twoTabsIllnessInfoAndDiagnoses() throws Exception {
		final HealthFilesActivity a = open();
		ViewGroup tabs = (ViewGroup) a.findViewById(R.id.pager_tabstrip);
		assertEquals(2, tabs.getChildCount());
		assertEquals("疾病信息诊疗记录", ((TextView) tabs.getChildAt(0)).getText() + "" + ((TextView) tabs.getChildAt(1)).getText());
		tabs.getChildAt(1).performClick();
		// The expected count is read from the store for PatientId "1", so the test does not depend
		// on how many diagnoses are seeded.
		final int diagnoses = server.store.where("diagnoses", "PatientId", "1").size();
		TestServer.await(() -> a.findViewById(R.id.lv_record_history) != null
				&& ((ListView) a.findViewById(R.id.lv_record_history)).getCount() == diagnoses);
		// Clicking the second tab must also move the pager to page 1.
		assertEquals(1, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
	}

	@Test
	public void illnessInfoLoadsTakesInputAndSavesBoth() throws Exception {
		final HealthFilesActivity a = open();
		View v = a.findViewById(R.id.pager);
		// These values are the seeded patient's, loaded into the form.
		assertEquals("原发性高血压2级 ZY0012 330102196005120011 教师", text(v, R.id.tv_diagnoses) + " "
				+ text(v, R.id.et_inpatient_num) + " " + text(v, R.id.et_id_card) + " " + text(v, R.id.et_carrer));

		// The two arrays are read in parallel: clicking rows[i] must fill the text view shown[i].
		int[] rows = { R.id.rl_diagnoses, R.id.rl_present_illness_history, R.id.rl_previous_allergic_history };
		int[] shown = { R.id.tv_diagnoses, R.id.tv_present_illness, R.id.tv_previous_allergic_history };
		for (int i = 0; i < rows.length; i++) {
			a.findViewById(rows[i]).performClick();
			ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
			assertEquals(InputActivity.class.getName(), started.intent.getComponent().getClassName());
			// The activity is built with the launching intent so that any extras it reads are
			// present.
			InputActivity input = Robolectric.buildActivity(InputActivity.class, started.intent).setup().get();
			((EditText) input.findViewById(R.id.et_input)).setText("输入" + i);
			input.findViewById(R.id.btn_confirm).performClick();
			assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
			shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(input).getResultIntent());
			assertEquals("输入" + i, text(v, shown[i]));
		}

		((EditText) a.findViewById(R.id.et_carrer)).setText("工程师");
		((EditText) a.findViewById(R.id.et_clinic_num)).setText("MZ9");
		// The save shows a dialog while its requests run, and the test waits for it to close
		// before reading the store.
		a.findViewById(R.id.btn_save).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
		// The lock is held across all of these reads. rows takes the same lock again, which Java's
		// reentrant monitors allow.
		synchronized (server.store) {
			assertEquals(1, rows("firstDiagnoses").size());
			JsonObject first = rows("firstDiagnoses").get(0);
			assertEquals("1", get(first, "id"));
			// The three inputs are stored in click order, followed by the typed clinic number.
			assertEquals("输入0|输入1|输入2|MZ9", get(first, "diagnose") + "|" + get(first, "ill") + "|"
					+ get(first, "irritability") + "|" + get(first, "diagnoseNo"));
			assertEquals("工程师", get(rows("patients").get(0), "Job"));
		}
	}

	@Test
	public void illnessInfoRowsOpenTheirScreens() throws Exception {
		HealthFilesActivity a = open();
		// Each row at index i must start the screen at the same index.
		int[] rows = { R.id.rl_previous_illness_history, R.id.rl_family_illness_history, R.id.rl_check_data,
				R.id.rl_shecdule, R.id.rl_scheme };
		Class<?>[] screens = { PreviosIllHistoryActivity.class, FamilyIllnessActivity.class,
				ExceptionIndexActivity.class, ListScheduleActivity.class, SchemeListActivity.class };
		for (int i = 0; i < rows.length; i++) {
			a.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), nextStarted(a).getComponent().getClassName());
		}
	}
}
