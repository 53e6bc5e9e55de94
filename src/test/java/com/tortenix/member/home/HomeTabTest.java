/*
 * Tests the Home tab of MainActivity against the test server and a chat conversation set up in the
 * chat manager. The first test waits until the schedule, doctor and life-style parts have loaded,
 * since each loads separately. It checks them and the open reminders, then works out which three
 * reminders the schedule preview should show around the current time. It also checks the screens
 * the rows open. The second test removes most of today's reminders from the store, reloads with
 * pause and resume, and checks that preview lines left over from the longer list are emptied.
 */
package com.tortenix.member.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.tortenix.member.R;
import com.tortenix.member.TestServer;
import com.tortenix.member.app.activity.MainActivity;
import com.tortenix.common.utils.DateUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalTime;

/** The Home tab's patient, doctor, life style, schedule, open reminders and chat; its rows. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends HomeTestBase {

	@After
	public void forgetChats() {
		// The chat manager is a shared instance, so the conversation added by a test would
		// otherwise remain in later tests.
		EMChatManager.getInstance().getAllConversations().clear();
	}

	@Test
	public void homeShowsTodayAndOpensItsScreens() throws Exception {
		// The message with the later time, 2000, is the one expected as the latest. Both messages
		// count as unread, which gives 2.
		EMConversation chat = new EMConversation("liming");
		chat.addMessage(new EMMessage(EMMessage.Type.TXT, new TextMessageBody("早上好"), 1000L));
		chat.addMessage(new EMMessage(EMMessage.Type.TXT, new TextMessageBody("血压控制得不错"), 2000L));
		EMChatManager.getInstance().getAllConversations().put("liming", chat);

		final MainActivity main = Robolectric.setupActivity(MainActivity.class);
		TestServer.await(() -> !text(main, R.id.tv_today_schedule_1).isEmpty()
				&& text(main, R.id.tv_doctor_name).equals("李明医生")
				&& !text(main, R.id.tv_life_style_3).isEmpty());

		assertEquals("张三", text(main, R.id.tv_patient_name));
		assertEquals("主管医生 李明", text(main, R.id.tv_patient_doctor));
		assertEquals("血压控制得不错", text(main, R.id.tv_latest_msg));
		assertEquals("2", text(main, R.id.unread_msg_number));
		// seeded life records: day-3 done sport 1, day-2 open diet 0, day-1 open sport 3
		assertEquals("您有3天未执行生活方式任务", text(main, R.id.tv_life_style_1));
		assertEquals("未完成周三运动", text(main, R.id.tv_life_style_2));
		assertEquals("未完成早中晚餐要认真对待", text(main, R.id.tv_life_style_3));
		// eight reminders today, six of them open
		assertEquals("8", text(main, R.id.tv_schedule_number));
		assertEquals("6", text(main, R.id.tv_undo_number));
		assertEquals("08:00测量血压晨起静坐后", text(main, R.id.tv_today_undo_1));
		assertEquals("09:30测量血糖早餐后两小时", text(main, R.id.tv_today_undo_2));
		assertEquals("11:30服用二甲双胍饭前半小时", text(main, R.id.tv_today_undo_3));
		// the three around the reminder nearest to now
		String[] today = { "07:30服用降压药", "08:00测量血压", "09:30测量血糖", "11:30服用二甲双胍", "14:00医院复诊",
				"16:00心电检查", "19:00饭后散步", "21:00记录今日饮食" };
		// Picks the reminder whose time is closest to now, in minutes since midnight. The strict <
		// keeps the earlier reminder when two are equally close.
		int now = LocalTime.now().toSecondOfDay() / 60, nearest = 0;
		for (int i = 0; i < today.length; i++) {
			if (Math.abs(minutes(today[i]) - now) < Math.abs(minutes(today[nearest]) - now)) nearest = i;
		}
		// The three-row window starts one before the nearest reminder and is clamped to the range
		// 0 to 5. Nearest 0 gives start 0, nearest 3 gives start 2, and nearest 7 gives min(6, 5)
		// = 5.
		int first = Math.max(0, Math.min(nearest - 1, today.length - 3));
		assertEquals(true, text(main, R.id.tv_today_schedule_1).startsWith(today[first]));
		assertEquals(true, text(main, R.id.tv_today_schedule_3).startsWith(today[first + 2]));

		int[] rows = { R.id.rl_today_undo, R.id.rl_today_schedule, R.id.rl_life_style, R.id.rl_health_record };
		String[] screens = { "TodayUndoActivity", "ListScheduleActivity", "LifeStyleActivity", "HealthRecordActivity" };
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			// The regex strips everything up to the last dot, leaving the simple class name.
			assertEquals(screens[i], shadowOf(main).getNextStartedActivity().getComponent().getShortClassName()
					.replaceAll(".*\\.", ""));
		}
		main.findViewById(R.id.rl_doctor_msg).performClick();
		// The fragment switch runs on the main looper, so the looper is idled before the tab's
		// visibility is checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("日程").isVisible());
	}

	@Test
	public void previewsLeftOverAreClearedWhenTodayShrinks() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		final MainActivity main = controller.get();
		TestServer.await(() -> !text(main, R.id.tv_today_undo_3).isEmpty());
		// today keeps only reminder 1 (done) and 2 (open)
		synchronized (server.store) {
			// Only reminders 1 and 2 are removed from today; reminders on other days stay.
			server.store.table("reminders").removeIf(r -> get(r, "shouldDoTime").startsWith(DateUtil.getDateJustDate())
					&& !get(r, "id").equals("1") && !get(r, "id").equals("2"));
		}
		// Pausing and resuming makes the tab load today's reminders again.
		controller.pause().resume();
		TestServer.await(() -> text(main, R.id.tv_undo_number).equals("1"));
		assertEquals("08:00测量血压晨起静坐后", text(main, R.id.tv_today_undo_1));
		// With one open reminder left, the second and third open-reminder lines must be empty.
		assertEquals("", text(main, R.id.tv_today_undo_2) + text(main, R.id.tv_today_undo_3));
		assertEquals("08:00测量血压晨起静坐后", text(main, R.id.tv_today_schedule_2));
		// With two reminders today, the third schedule line must be emptied.
		assertEquals("", text(main, R.id.tv_today_schedule_3));
	}

	private static int minutes(String hhmm) {
		// Reads the leading "HH:mm", so "09:30测量血糖" gives 9*60+30 = 570.
		return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3, 5));
	}
}
