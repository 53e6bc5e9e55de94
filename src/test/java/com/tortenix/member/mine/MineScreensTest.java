/*
 * Exercises the screens reached from MainActivity's mine and community tabs, plus the push
 * notification helper. mainOnTab opens MainActivity and idles the main looper so the tab switch
 * completes before views are read. The tests click rows and compare the next started activity, and
 * flip the reminder switch and read back its preference. They also inflate a posted notification
 * to check its text, layout and pending intent, and open screens that no other path reaches to
 * check that each inflates its layout.
 */
package com.tortenix.member.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenix.common.utils.DateUtil;
import com.tortenix.member.R;
import com.tortenix.member.app.activity.AboutActivity;
import com.tortenix.member.app.activity.CheckDataActivity;
import com.tortenix.member.app.activity.FeedbackActivity;
import com.tortenix.member.app.activity.HealthFilesActivity;
import com.tortenix.member.app.activity.MainActivity;
import com.tortenix.member.app.activity.PasswordActivity;
import com.tortenix.member.app.activity.PreviousAllergicHistoryActivity;
import com.tortenix.member.app.activity.RemindSettingsActivity;
import com.tortenix.member.app.activity.SubsequentVisitActivity;
import com.tortenix.member.app.activity.TakeDrugRemindActivity;
import com.tortenix.member.app.activity.UserInfoActivity;
import com.tortenix.member.app.util.NotificationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MineScreensTest extends MineTestBase {

	private static MainActivity mainOnTab(int tab) {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.changeTab(tab);
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	@Test
	public void mineTabShowsPatientAndDoctorAndRowsOpenScreens() {
		MainActivity main = mainOnTab(3);
		assertEquals("张三", text(main, R.id.tv_name));
		assertEquals("主管医生：李明", text(main, R.id.tv_doctor));
		// rows and screens are parallel arrays: the i-th row must start the i-th activity class.
		int[] rows = { R.id.rl_userinfo, R.id.rl_health_record, R.id.rl_message_remind, R.id.rl_modify_pwd,
				R.id.rl_option_feedback, R.id.rl_about_us };
		Class<?>[] screens = { UserInfoActivity.class, HealthFilesActivity.class, RemindSettingsActivity.class,
				PasswordActivity.class, FeedbackActivity.class, AboutActivity.class };
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
		}
	}

	@Test
	public void remindSwitchStartsFromStoredFlagAndStopsOrResumesPush() {
		Context app = RuntimeEnvironment.getApplication();
		RemindSettingsActivity a = Robolectric.setupActivity(RemindSettingsActivity.class);
		// Push starts unstopped, so the switch reads on; one click must record push_stopped as
		// true.
		assertEquals("开", text(a, R.id.tbtn_remind));
		a.findViewById(R.id.tbtn_remind).performClick();
		// the JPush stand-in keeps its state in its own preferences
		assertTrue(app.getSharedPreferences("jpush", Context.MODE_PRIVATE).getBoolean("push_stopped", false));
		// A fresh activity must read the stored flag back, so the switch now reads off.
		a = Robolectric.setupActivity(RemindSettingsActivity.class);
		assertEquals("关", text(a, R.id.tbtn_remind));
		a.findViewById(R.id.tbtn_remind).performClick();
		// The default of true makes this check fail unless false was actually written.
		assertFalse(app.getSharedPreferences("jpush", Context.MODE_PRIVATE).getBoolean("push_stopped", true));
	}

	@Test
	public void aboutShowsAppNameAndVersion() {
		AboutActivity a = Robolectric.setupActivity(AboutActivity.class);
		assertEquals("慢病管家", text(a, R.id.tv_app_name));
		assertEquals("版本 1.0", text(a, R.id.tv_version));
	}

	@Test
	public void communityTabHasTeamPicturesAndFourTopics() {
		MainActivity main = mainOnTab(2);
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		assertEquals("圈子", pager.getAdapter().getPageTitle(0));
		assertEquals("话题", pager.getAdapter().getPageTitle(1));
		assertEquals(2, ((ViewGroup) main.findViewById(R.id.pager_tabstrip)).getChildCount());
		assertNotNull(main.findViewById(R.id.img_3));
		ListView topics = (ListView) main.findViewById(R.id.lv_topic);
		// The topic list holds four entries, and row 3 is the last of them.
		assertEquals(4, topics.getAdapter().getCount());
		View row = topics.getAdapter().getView(3, null, topics);
		assertEquals("远离”穷人癌“，你可以做到", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("“穷人癌”不是正常想想，绝大多数可以预防",
				((TextView) row.findViewById(R.id.tv_theme)).getText().toString());
	}

	@Test
	public void pushNotificationShowsTitleMessageTimeAndClears() {
		Context app = RuntimeEnvironment.getApplication();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		String before = DateUtil.getTime();
		new NotificationUtil().showPushMessageNotification(app, 5, "复诊提醒", "明天上午复诊");
		// contentView holds RemoteViews; apply inflates them into real views inside a throwaway
		// parent so they can be read and laid out.
		View shown = shadowOf(nm).getNotification(5).contentView.apply(app, new FrameLayout(app));
		assertEquals("复诊提醒", ((TextView) shown.findViewById(R.id.txt_title)).getText().toString());
		assertEquals("明天上午复诊", ((TextView) shown.findViewById(R.id.txt_message)).getText().toString());
		String shownTime = ((TextView) shown.findViewById(R.id.txt_time)).getText().toString();
		assertTrue(shownTime, shownTime.equals(before) || shownTime.equals(DateUtil.getTime())); // a minute may turn meanwhile
		// the title starts at the left and reaches the time at the right; the message is below
		shown.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
		shown.layout(0, 0, 480, shown.getMeasuredHeight());
		View title = shown.findViewById(R.id.txt_title), time = shown.findViewById(R.id.txt_time);
		assertEquals(0, title.getLeft());
		// The title's right edge meeting the time's left edge means the title fills all the width
		// left of the time.
		assertEquals(time.getLeft(), title.getRight());
		assertEquals(((View) time.getParent()).getWidth(), time.getRight());
		assertTrue(shown.findViewById(R.id.txt_message).getTop() >= ((View) title.getParent()).getBottom());
		// a newer message under the same id opens its page with its own extras
		for (int n = 1; n <= 2; n++) {
			Intent page = new Intent(app, MainActivity.class).putExtra("n", n);
			// Both posts use id 5, so the second replaces the first, and the pending intent must
			// carry n = 2, not the first post's extras.
			new NotificationUtil().showPushMessageNotification(app, 5, "复诊", "第" + n + "条", new Intent(), page, 0);
		}
		assertEquals(2, shadowOf(shadowOf(nm).getNotification(5).contentIntent).getSavedIntent().getIntExtra("n", 0));
		// Clearing id 5 leaves no notification under it.
		new NotificationUtil().clearNotification(app, 5);
		assertNull(shadowOf(nm).getNotification(5));
	}

	@Test
	public void unopenedScreensOpenWithTheirLayouts() {
		Class<?>[] screens = { CheckDataActivity.class, PreviousAllergicHistoryActivity.class,
				SubsequentVisitActivity.class, TakeDrugRemindActivity.class };
		for (Class<?> screen : screens) {
			@SuppressWarnings("unchecked")
			Activity a = Robolectric.setupActivity((Class<Activity>) screen);
			// android.R.id.content holds exactly one child, the layout each screen sets.
			assertEquals(1, ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount());
		}
	}
}
