/*
 * Tests the family illness list and its add screen against the test server. The main test loads
 * one seeded row and adds a second through AddFamilyIllnActivity, feeding its result back with
 * receiveResult. It then edits both rows through popups, pauses the screen to make it save, and
 * reopens it to read the stored rows back. Because pick returns the entries a popup offered, the
 * test can assert which string array a row's illness list came from. Relation index 3 offers
 * famliy_illness1; the other relations offer famliy_illness. Further tests cover recycled row
 * views, the ids sent with an illness, and a list answer that carries no list.
 */
package com.tortenix.member.files;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.tortenix.member.R;
import com.tortenix.common.bean.FamilyIllBean;
import com.tortenix.member.TestServer;
import com.tortenix.member.app.activity.AddFamilyIllnActivity;
import com.tortenix.member.app.activity.FamilyIllnessActivity;
import com.tortenix.stub.server.HealthServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** Family illness; relation 3 picks from its own illness lists, the others from famliy_illness. */
@RunWith(RobolectricTestRunner.class)
public class FamilyIllTest extends FilesTestBase {

	/**
	 * Builds a new row view with no convertView, so each call shows the adapter's current data
	 * rather than a view made earlier.
	 */
	private static View row(Activity a, int position) {
		ListView lv = (ListView) a.findViewById(R.id.lv_family_illness);
		return lv.getAdapter().getView(position, null, lv);
	}

	private static List<String> array(Activity a, int id) {
		return Arrays.asList(a.getResources().getStringArray(id));
	}

	@Test
	public void addEditAndStoreOnLeaving() throws Exception {
		ActivityController<FamilyIllnessActivity> c = Robolectric.buildActivity(FamilyIllnessActivity.class).setup();
		final FamilyIllnessActivity a = c.get();
		// Only the one seeded family illness is expected at first.
		TestServer.await(() -> ((ListView) a.findViewById(R.id.lv_family_illness)).getCount() == 1);
		assertEquals("高血压|父亲|50", text(row(a, 0), R.id.tv_diseases_title) + "|" + text(row(a, 0), R.id.tv_relation)
				+ "|" + text(row(a, 0), R.id.et_confirmed_age));

		a.findViewById(R.id.btn_add_illness).performClick();
		// The returned intent is used twice: to build the add screen, and later in receiveResult
		// so that the result matches this request.
		ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		AddFamilyIllnActivity add = Robolectric.buildActivity(AddFamilyIllnActivity.class, started.intent).setup().get();
		add.findViewById(R.id.rl_relation).performClick();
		// Relation entry 3 is picked; on the list screen it is shown as 子女.
		assertEquals(array(add, R.array.family_relatioin), pick(3));
		add.findViewById(R.id.rl_illness_name).performClick();
		// With relation 3 chosen, the illness popup offers famliy_illness1, and its first entry is
		// taken.
		assertEquals(array(add, R.array.famliy_illness1), pick(0));
		((EditText) add.findViewById(R.id.et_confirmed_age)).setText("5");
		add.findViewById(R.id.btn_submit).performClick();
		// Hands the add screen's result code and intent back to the list screen, as if the add
		// screen had finished.
		shadowOf(a).receiveResult(started.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		assertEquals("先天性心脏病|子女|5", text(row(a, 1), R.id.tv_diseases_title) + "|" + text(row(a, 1), R.id.tv_relation)
				+ "|" + text(row(a, 1), R.id.et_confirmed_age));

		View first = row(a, 0);
		// The first row's relation becomes entry 1, which is stored below as Relation "1".
		first.findViewById(R.id.ll_relation).performClick();
		pick(1);
		// Once the relation is no longer 3, the row's illness popup offers famliy_illness. Entry 1
		// is stored below as 糖尿病 with IllnessID "2".
		first.findViewById(R.id.layout_value).performClick();
		assertEquals(array(a, R.array.famliy_illness), pick(1));
		((EditText) first.findViewById(R.id.et_confirmed_age)).setText("48");
		// The added row keeps relation 3, so it still offers famliy_illness1. Entry 1 of that list
		// is stored below as 哮喘 with IllnessID "6".
		row(a, 1).findViewById(R.id.layout_value).performClick();
		assertEquals(array(a, R.array.famliy_illness1), pick(1));

		// Saving happens when the screen is left, so the test pauses it and then waits until
		// patient 1 has two stored rows.
		c.pause();
		TestServer.await(() -> rows("familyIlls").size() == 2);
		List<JsonObject> stored = rows("familyIlls");
		assertEquals("1|糖尿病|2|48", get(stored.get(0), "Relation") + "|" + get(stored.get(0), "IllName") + "|"
				+ get(stored.get(0), "IllnessID") + "|" + get(stored.get(0), "Age"));
		// The new entry carries the logged-in patient's name as PatientName.
		assertEquals("3|哮喘|6|5|张三", get(stored.get(1), "Relation") + "|" + get(stored.get(1), "IllName") + "|"
				+ get(stored.get(1), "IllnessID") + "|" + get(stored.get(1), "Age") + "|" + get(stored.get(1), "PatientName"));

		// A fresh activity shows that the edits were read back from the server, not kept in
		// memory.
		final FamilyIllnessActivity again = Robolectric.setupActivity(FamilyIllnessActivity.class);
		TestServer.await(() -> ((ListView) again.findViewById(R.id.lv_family_illness)).getCount() == 2);
		assertEquals("哮喘|子女", text(row(again, 1), R.id.tv_diseases_title) + "|" + text(row(again, 1), R.id.tv_relation));
	}

	@Test
	public void otherRelationsPickFromFamilyIllnessWithItsIds() {
		// This test never chooses relation 3, so the illness list must be famliy_illness and the
		// id must come from famliy_illness_id at the same index.
		AddFamilyIllnActivity add = Robolectric.setupActivity(AddFamilyIllnActivity.class);
		Resources res = add.getResources();
		add.findViewById(R.id.rl_relation).performClick();
		pick(1);
		add.findViewById(R.id.rl_illness_name).performClick();
		assertEquals(array(add, R.array.famliy_illness), pick(4));
		add.findViewById(R.id.btn_submit).performClick();
		// the bean as SaveFamilyIll sends it
		JsonObject bean = new Gson().toJsonTree(shadowOf(add).getResultIntent().getSerializableExtra("bean")).getAsJsonObject();
		assertEquals(res.getStringArray(R.array.famliy_illness)[4], get(bean, "IllName"));
		assertEquals(res.getStringArray(R.array.famliy_illness_id)[4], get(bean, "IllnessID"));
		assertEquals("1", get(bean, "Relation"));
	}

	@Test
	public void aRecycledRowEditsOnlyItsNewEntry() throws Exception {
		// This adds to the seeded row, so the list shows 2 entries.
		addRow("familyIlls", "PatientID", "1", "Relation", "1", "IllName", "糖尿病", "IllnessID", "2", "Age", "30");
		FamilyIllnessActivity a = Robolectric.setupActivity(FamilyIllnessActivity.class);
		ListView lv = (ListView) a.findViewById(R.id.lv_family_illness);
		TestServer.await(() -> lv.getCount() == 2);
		// Row 0's view is passed as convertView for position 1, as ListView does when it recycles.
		// Typing an age into it must change only item 1 and leave item 0 at 50.
		View recycled = lv.getAdapter().getView(1, row(a, 0), lv);
		((EditText) recycled.findViewById(R.id.et_confirmed_age)).setText("31");
		assertEquals("50|31", ((FamilyIllBean) lv.getAdapter().getItem(0)).getAge() + "|"
				+ ((FamilyIllBean) lv.getAdapter().getItem(1)).getAge());
	}

	@Test
	public void anAnswerWithoutAListStillTakesANewEntry() throws Exception {
		// Makes the family history request answer with HealthServer.ok() in place of the stored
		// rows.
		server.add("GetFamilyhistory", p -> HealthServer.ok());
		FamilyIllnessActivity a = Robolectric.setupActivity(FamilyIllnessActivity.class);
		// Loading is over once its dialog is closed.
		TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
		a.findViewById(R.id.btn_add_illness).performClick();
		FamilyIllBean bean = new FamilyIllBean();
		bean.setRelation("0");
		// A result is fed in directly without running the add screen. A bean with only relation
		// "0" must still become the only row.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("bean", bean));
		assertEquals(1, ((ListView) a.findViewById(R.id.lv_family_illness)).getCount());
	}
}
