/*
 * Robolectric tests for two widgets. The first starts the test health server and logs in, then
 * builds the measured-data screen through CountingHost and taps its third tab twice. The first tap
 * must turn the pager to page 2 and mark only that tab selected. The second tap must keep the page
 * and count one reselect. The second test shows the date choice popup on a bare Activity and
 * records each listener call in a list, so the order of the callbacks is checked as one string.
 */
package com.tortenix.member.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.tortenix.common.widget.PagerSlidingTabStrip;
import com.tortenix.common.widget.WPopupWindow;
import com.tortenix.member.R;
import com.tortenix.member.TestServer;
import com.tortenix.member.app.activity.ExceptionIndexActivity;
import com.tortenix.stub.server.HealthServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabAndToggleTest {

	/** The measured-data screen, counting the reselects its tab strip reports. */
	public static class CountingHost extends ExceptionIndexActivity {
		int reselects;

		@Override
		public void onTabReselect() {
			// The parent's onTabReselect is still called, so the screen keeps its own reselect
			// handling while the count is kept.
			reselects++;
			super.onTabReselect();
		}
	}

	@Test
	public void tabTapSelectsItsPageAndATapOnTheSelectedOneReselects() throws Exception {
		HealthServer server = TestServer.start();
		try {
			// Log-in comes before setupActivity, so the screen is created only after the session
			// exists.
			TestServer.logIn(server);
			CountingHost a = Robolectric.setupActivity(CountingHost.class);
			PagerSlidingTabStrip strip = (PagerSlidingTabStrip) a.findViewById(R.id.pager_tabstrip);
			ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
			assertEquals(3, strip.getChildCount());
			assertEquals("心电", ((TextView) strip.getChildAt(2)).getText().toString());

			strip.getChildAt(2).performClick();
			assertEquals(2, pager.getCurrentItem());
			assertTrue(strip.getChildAt(2).isSelected());
			assertFalse(strip.getChildAt(0).isSelected());
			assertEquals(0, a.reselects);

			strip.getChildAt(2).performClick();
			assertEquals(2, pager.getCurrentItem());
			assertEquals(1, a.reselects);
		} finally {
			// The server is stopped in finally, so a failed assertion does not leave it running
			// for the next test.
			server.stop();
		}
	}

	@Test
	public void datePopupReportsTheLatestUseButton() {
		Activity a = Robolectric.setupActivity(Activity.class);
		final List<String> chosen = new ArrayList<String>();
		WPopupWindow pop = new WPopupWindow(a);
		pop.showDateChoicePopupWindow(a.getWindow().getDecorView(), new WPopupWindow.OnDateItemSelectedListener() {
			public void onDateItemSelectedListener(int flag) {
				chosen.add("range " + flag);
			}

			public void onDateSetClickListener() {
				chosen.add("set");
			}

			public void onDateLatestDateChoseListener() {
				chosen.add("latest");
			}
		});
		pop.getContentView().findViewById(R.id.ll_date_2).performClick();
		pop.getContentView().findViewById(R.id.btn_latest_use).performClick();
		// The assertion expects ll_date_2 to report flag 1 and the latest-use button to follow it,
		// with no "set" call between them.
		assertEquals("[range 1, latest]", chosen.toString());
	}
}
