/*
 * Checks the reminder screens against the server's "reminders" table: TodayUndoActivity's grouped
 * list of today's open reminders, ListScheduleActivity's list of today's schedule, and
 * CommonRemindActivity for one reminder. The shown helper flattens a ListView into strings and
 * brackets header rows, so grouping and order are compared as one string. The base class's tap
 * reports which screen a row click started. Extra rows are built by reminder and added under the
 * store's lock before a screen opens; openRemind turns a stored row into a ScheduleBean and hands
 * it over as the "bean" extra.
 */
package com.tortenix.member.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tortenix.common.bean.ScheduleBean;
import com.tortenix.common.utils.DateUtil;
import com.tortenix.member.R;
import com.tortenix.member.TestServer;
import com.tortenix.member.app.activity.CommonRemindActivity;
import com.tortenix.member.app.activity.ListScheduleActivity;
import com.tortenix.member.app.activity.MainActivity;
import com.tortenix.member.app.activity.TodayUndoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/** Today's open reminders, today's schedule list, one reminder. */
@RunWith(RobolectricTestRunner.class)
public class RemindTest extends HomeTestBase {

	/** The rows of a list as "section" titles and "time title" items. */
	private static List<String> shown(ListView lv) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			// A row counts as a header only when it has a tv_section that is visible; every other
			// row is read as its time and title.
			rows.add(row.findViewById(R.id.tv_section) != null
					&& row.findViewById(R.id.tv_section).getVisibility() == View.VISIBLE
					? "[" + text(row, R.id.tv_section) + "]" : text(row, R.id.tv_time) + " " + text(row, R.id.tv_title));
		}
		return rows;
	}

	private TodayUndoActivity openUndo() throws Exception {
		final TodayUndoActivity undo = Robolectric.setupActivity(TodayUndoActivity.class);
		final ListView lv = (ListView) undo.findViewById(R.id.lv_today_undo);
		// The list fills only after the server answers, so the screen is returned once it has
		// rows.
		TestServer.await(() -> lv.getAdapter().getCount() > 0);
		return undo;
	}

	@Test
	public void todayUndoGroupsOpenRemindersAndOpensTheirScreens() throws Exception {
		TodayUndoActivity undo = openUndo();
		ListView lv = (ListView) undo.findViewById(R.id.lv_today_undo);
		assertEquals("[[药品], 11:30 服用二甲双胍, [测量], 08:00 测量血压, 09:30 测量血糖, 16:00 心电检查, [复诊], "
				+ "14:00 医院复诊, [其他], 21:00 记录今日饮食]", shown(lv).toString());
		// Positions count header rows too: 0 is the drug header, which starts nothing, and the
		// headers at 2, 6 and 8 are not tapped.
		assertNull(tap(undo, lv, 0));
		assertEquals("CommonRemindActivity", tap(undo, lv, 1));
		assertEquals("BpActivity", tap(undo, lv, 3));
		assertEquals("BloodSugarActivity", tap(undo, lv, 4));
		assertEquals("ECGActivity", tap(undo, lv, 5));
		assertEquals("CommonRemindActivity", tap(undo, lv, 7));
		assertEquals("CommonRemindActivity", tap(undo, lv, 9));
	}

	@Test
	public void measuresGoByTitleAndUnknownKindsUnderOther() throws Exception {
		String day = DateUtil.getDateJustDate();
		// Holding the lock keeps the server from reading the table while rows are added.
		synchronized (server.store) {
			server.store.table("reminders").add(reminder("20", day + "T06:00:00", "心电复查", "5"));
			server.store.table("reminders").add(reminder("21", day + "T06:10:00", "测量体重", "5"));
			server.store.table("reminders").add(reminder("22", day + "T06:20:00", "血压血糖一起测", "5"));
			server.store.table("reminders").add(reminder("23", day + "T06:30:00", "新的种类", "9"));
			// This row belongs to patient 2 and must not show for the logged-in patient.
			JsonObject other = reminder("24", day + "T06:40:00", "别人的", "4");
			other.addProperty("PatientID", "2");
			server.store.table("reminders").add(other);
		}
		ListView lv = (ListView) openUndo().findViewById(R.id.lv_today_undo);
		// The 06:20 row comes before 08:00 blood pressure and 06:00 before 16:00 ECG, so rows of
		// type "5" are placed by the kind found in their title. The weight row matches no kind and
		// is absent, type "9" lands under the last header, and patient 2's row is absent.
		assertEquals("[[药品], 11:30 服用二甲双胍, [测量], 06:20 血压血糖一起测, 08:00 测量血压, 09:30 测量血糖, "
				+ "06:00 心电复查, 16:00 心电检查, [复诊], 14:00 医院复诊, [其他], 06:30 新的种类, 21:00 记录今日饮食]",
				shown(lv).toString());
	}

	private static JsonObject reminder(String id, String time, String title, String proType) {
		JsonObject r = new JsonObject();
		// Each built reminder is for patient 1 and open (doStatus "0"), with the same due time and
		// remind time.
		for (String[] f : new String[][] { { "id", id }, { "PatientID", "1" }, { "doDP", "1" }, { "shouldDoTime", time },
				{ "remindTime", time }, { "title", title }, { "doStatus", "0" }, { "proType", proType } }) {
			r.addProperty(f[0], f[1]);
		}
		return r;
	}

	@Test
	public void todayScheduleInTimeOrderOpensByKind() throws Exception {
		final ListScheduleActivity act = Robolectric.setupActivity(ListScheduleActivity.class);
		final ListView lv = (ListView) act.findViewById(R.id.lv_schedule);
		TestServer.await(() -> lv.getAdapter().getCount() > 0);
		assertEquals("[07:30 服用降压药, 08:00 测量血压, 09:30 测量血糖, 11:30 服用二甲双胍, 14:00 医院复诊, 16:00 心电检查, "
				+ "19:00 饭后散步, 21:00 记录今日饮食]", shown(lv).toString());
		// The first row is a done reminder and the second an open one.
		assertEquals("已完成", text(lv.getAdapter().getView(0, null, lv), R.id.tv_status));
		assertEquals("未完成", text(lv.getAdapter().getView(1, null, lv), R.id.tv_status));
		String[] screens = { "CommonRemindActivity", "BpActivity", "BloodSugarActivity", "CommonRemindActivity",
				"CommonRemindActivity", "ECGActivity", "CommonRemindActivity", "CommonRemindActivity" };
		for (int i = 0; i < screens.length; i++) {
			assertEquals(screens[i], tap(act, lv, i));
		}
	}

	private CommonRemindActivity openRemind(String id) {
		// get(0) fails the test if no stored row has that id.
		ScheduleBean bean = new Gson().fromJson(rows("reminders", "id", id).get(0).toString(), ScheduleBean.class);
		return Robolectric.buildActivity(CommonRemindActivity.class, new Intent().putExtra("bean", bean)).setup().get();
	}

	@Test
	public void remindFinishesAndPostpones() throws Exception {
		final CommonRemindActivity act = openRemind("2");
		assertEquals("测量血压", text(act, R.id.tv_title));
		assertEquals(DateUtil.getDateJustDate(), text(act, R.id.tv_date));
		assertEquals("08:00", text(act, R.id.tv_time));
		assertEquals(View.VISIBLE, act.findViewById(R.id.ll_btns).getVisibility());
		act.findViewById(R.id.btn_finish).performClick();
		// isFinishing turns true only once the submit has gone through, so the store is read after
		// that.
		TestServer.await(act::isFinishing);
		JsonObject done = rows("reminders", "id", "2").get(0);
		assertEquals("1", get(done, "doStatus"));
		assertTrue(get(done, "doTime").startsWith(DateUtil.getDateJustDate()));
		// Home then counts it as done
		final MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// The undo list showed six open items; with this one done, Home must show 5.
		TestServer.await(() -> text(main, R.id.tv_undo_number).equals("5"));

		final CommonRemindActivity later = openRemind("3");
		later.findViewById(R.id.btn_continue).performClick();
		TestServer.await(later::isFinishing);
		JsonObject moved = rows("reminders", "id", "3").get(0);
		// Postponing moves remindTime about ten minutes past now; toMinutes truncates and time
		// passes meanwhile, so both 9 and 10 are accepted.
		long minutes = Duration.between(LocalDateTime.now(), LocalDateTime.parse(get(moved, "remindTime")))
				.toMinutes();
		assertTrue(minutes >= 9 && minutes <= 10);
		assertEquals("0", get(moved, "pushStatus"));
		assertEquals("0", get(moved, "doStatus"));
	}

	@Test
	public void doneRemindHasNoButtonsAndFailuresShowAMessage() throws Exception {
		// Reminder 1 is already done, so its buttons are hidden.
		assertEquals(View.GONE, openRemind("1").findViewById(R.id.ll_btns).getVisibility());

		final CommonRemindActivity gone = openRemind("2");
		synchronized (server.store) {
			// With the row gone the server refuses the submit, giving the failure toast while the
			// screen stays open.
			server.store.table("reminders").removeIf(r -> get(r, "id").equals("2"));
		}
		gone.findViewById(R.id.btn_finish).performClick();
		TestServer.await(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!gone.isFinishing());

		// Stopping the server turns the next submit into a network error rather than a refusal.
		server.stop();
		gone.findViewById(R.id.btn_continue).performClick();
		TestServer.await(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!gone.isFinishing());
	}
}
