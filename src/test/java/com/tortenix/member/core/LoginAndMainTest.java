package com.tortenix.member.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tortenix.member.R;
import com.tortenix.member.TestServer;
import com.tortenix.member.app.AppContext;
import com.tortenix.member.app.activity.LoginActivity;
import com.tortenix.member.app.activity.MainActivity;
import com.tortenix.member.app.fragment.CommunityFragment;
import com.tortenix.member.app.fragment.HomeFragment;
import com.tortenix.member.app.fragment.MineFragment;
import com.tortenix.member.app.fragment.ScheduleFragment;
import com.tortenix.stub.server.HealthServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginAndMainTest {

	private HealthServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private LoginActivity logIn(String password) {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		((EditText) login.findViewById(R.id.et_account)).setText("zhangsan");
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	@Test
	public void rightPasswordOpensMainAndStoresPatient() throws Exception {
		final LoginActivity login = logIn("123456");
		TestServer.await(login::isFinishing);
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", AppContext.get("key_patient_id", ""));
		assertEquals("zhangsan", AppContext.getInstance().getUserName());
		assertTrue(AppContext.get("key_patient_info", "").contains("张三"));

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rg_main_tabs);
		assertEquals(tabs.getChildAt(0).getId(), tabs.getCheckedRadioButtonId());
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("首页") instanceof HomeFragment);
	}

	@Test
	public void wrongPasswordShowsServerMessageAndStays() throws Exception {
		LoginActivity login = logIn("wrong");
		TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void tappedTabShowsItsFragmentAndChangeTabSelectsSecond() throws Exception {
		TestServer.logIn(server);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rg_main_tabs);
		Class<?>[] expected = { HomeFragment.class, ScheduleFragment.class, CommunityFragment.class,
				MineFragment.class };
		String[] names = { "首页", "日程", "社区", "我的" };
		assertEquals(4, tabs.getChildCount());
		for (int i = expected.length - 1; i >= 0; i--) {
			RadioButton tab = (RadioButton) tabs.getChildAt(i);
			assertEquals(names[i], tab.getText().toString());
			tab.performClick();
			shadowOf(android.os.Looper.getMainLooper()).idle();
			assertTrue(tab.isChecked());
			assertTrue(expected[i].isInstance(main.getSupportFragmentManager().findFragmentByTag(names[i])));
			assertTrue(main.getSupportFragmentManager().findFragmentByTag(names[i]).isVisible());
			// the others are detached, as a tab host does
			assertTrue(main.getSupportFragmentManager().findFragmentByTag(names[(i + 1) % 4]) == null
					|| main.getSupportFragmentManager().findFragmentByTag(names[(i + 1) % 4]).isDetached());
		}
		// the checked tab looks different from the others
		assertTrue(((RadioButton) tabs.getChildAt(0)).getCurrentTextColor()
				!= ((RadioButton) tabs.getChildAt(1)).getCurrentTextColor());
		MainActivity.instanceActivity.changeTab(1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(((RadioButton) tabs.getChildAt(1)).isChecked());
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("日程").isVisible());
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("首页").isDetached());
	}
}
