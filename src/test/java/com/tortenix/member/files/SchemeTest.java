/*
 * Tests the programme list and one programme's items. The list splits programmes by their history
 * flag under "current" and "past" header rows, and the header rows start nothing when clicked.
 * Opening a programme passes its id to SchemeActivity, whose list groups the programme's items
 * under one header per kind. The rows helper turns each list into strings so that a single
 * assertion checks both order and grouping.
 */
package com.tortenix.member.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.tortenix.member.R;
import com.tortenix.member.TestServer;
import com.tortenix.member.app.activity.SchemeActivity;
import com.tortenix.member.app.activity.SchemeListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Programmes: current and past under their headers; one programme's items by kind. */
@RunWith(RobolectricTestRunner.class)
public class SchemeTest extends FilesTestBase {

	/** Each row's visible text: the header's or the item's. */
	private static List<String> rows(ListView lv, int sectionId, int sectionText, int itemText) {
		// A row counts as a header when its section view is visible. Its text is then shown in
		// brackets, and otherwise the item text is used.
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < lv.getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			texts.add(row.findViewById(sectionId).getVisibility() == View.VISIBLE
					? "[" + text(row, sectionText) + "]" : text(row, itemText));
		}
		return texts;
	}

	@Test
	public void programmesSplitAndItemsGrouped() throws Exception {
		// A history value of "0" puts this added programme under the current header.
		addRow("pros", "id", "3", "PatientID", "1", "proName", "运动康复方案", "history", "0");
		for (String type : new String[] { "2", "4", "5", "9" }) {
			// Examine types 2, 4, 5 and 9 are added for programme 1, with ids "12", "14", "15" and
			// "19".
			addRow("proExamines", "id", "1" + type, "proID", "1", "ExamineType", type);
		}
		final SchemeListActivity list = Robolectric.setupActivity(SchemeListActivity.class);
		final ListView lv = (ListView) list.findViewById(R.id.lv_scheme);
		// Two headers and three programmes give 5 rows.
		TestServer.await(() -> lv.getCount() == 5);
		assertEquals("[[当前方案], 高血压综合管理方案, 运动康复方案, [历史方案], 降压初始方案]",
				rows(lv, R.id.tv_section, R.id.tv_section, R.id.tv_scheme_name).toString());
		// Position 0 is a header, so clicking it must start nothing.
		lv.performItemClick(null, 0, 0);
		assertNull(nextStarted(list));
		lv.performItemClick(null, 1, 1);
		Intent open = nextStarted(list);
		assertEquals("1", open.getExtras().getString("id"));

		SchemeActivity scheme = Robolectric.buildActivity(SchemeActivity.class, open).setup().get();
		final ListView items = (ListView) scheme.findViewById(R.id.lv_program);
		// Four kind headers plus 1 drug, 6 checks, 1 follow-up and 1 other item give 13 rows.
		TestServer.await(() -> items.getCount() == 13);
		// The other item's time is read from the store, so the expected text does not depend on
		// the seeded time.
		String other = get(server.store.first("proOthers", "proID", "1"), "Dtime") + "-低盐饮食讲座";
		assertEquals("[[药物], 硝苯地平缓释片 20mg 每日两次, [检查], 血压, 心电, 血糖, 空腹血糖, 餐后两小时血糖, , "
				+ "[复诊复查], 每月复诊一次，复查血压, [其他], " + other + "]",
				rows(items, R.id.ll_section, R.id.tv_section_name, R.id.tv_item_name).toString());
	}
}
