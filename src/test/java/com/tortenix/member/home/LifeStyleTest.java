/*
 * Drives the life-style screen under Robolectric and checks what reaches the server's "life" table
 * and what Home's summary shows afterward. The today helper finds the single record saved today
 * for one itemType and itemID of patient 1. Saving does not finish within the click, so each test
 * clicks a checkbox and then polls with TestServer.await until that record holds the expected
 * value. One test crosses the three tabs and then opens MainActivity; the other ticks every
 * weekday box and then unticks one.
 */
package com.tortenix.member.home;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tortenix.common.utils.DateUtil;
import com.tortenix.member.R;
import com.tortenix.member.TestServer;
import com.tortenix.member.app.activity.LifeStyleActivity;
import com.tortenix.member.app.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The life-style tabs save today's items, and Home's summary follows. */
@RunWith(RobolectricTestRunner.class)
public class LifeStyleTest extends HomeTestBase {

	/** Today's saved value of the item, or null when none is saved. */
	private String today(String itemType, String itemID) {
		// A second matching record fails the test, so the helper also catches a tick saved twice
		// for one item on one day.
		String found = null;
		for (JsonObject r : rows("life", "PatientID", "1")) {
			// Records of other days are skipped because doTime must start with today's date from
			// DateUtil.
			if (get(r, "doTime").startsWith(DateUtil.getDateJustDate()) && get(r, "itemType").equals(itemType)
					&& get(r, "itemID").equals(itemID)) {
				if (found != null) throw new AssertionError("two records of item " + itemID);
				found = get(r, "val");
			}
		}
		return found;
	}

	@Test
	public void tickingSportAndDietSavesTodayAndHomeFollows() throws Exception {
		LifeStyleActivity act = Robolectric.setupActivity(LifeStyleActivity.class);
		LinearLayout strip = (LinearLayout) act.findViewById(R.id.pager_tabstrip);
		ViewPager pager = (ViewPager) act.findViewById(R.id.pager);
		assertEquals(3, strip.getChildCount());
		assertEquals("运动饮食心理", ((TextView) strip.getChildAt(0)).getText() + ""
				+ ((TextView) strip.getChildAt(1)).getText() + ((TextView) strip.getChildAt(2)).getText());

		// Weekday boxes are sport items of itemType "1" numbered from Monday, so ticking Tuesday
		// saves item "2" with value "1".
		act.findViewById(R.id.cb_tuesday).performClick();
		TestServer.await(() -> "1".equals(today("1", "2")));

		strip.getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
		ListView lv = (ListView) act.findViewById(R.id.lv_diet);
		View row = lv.getAdapter().getView(3, null, lv);
		assertEquals("少吃点肥肉吧", text(row, R.id.tv_diet_name));
		row.findViewById(R.id.cb_excuted).performClick();
		// Diet rows are saved as itemType "2"; the row at position 3 saves item "3".
		TestServer.await(() -> "1".equals(today("2", "3")));
		// the row drawn again keeps its tick
		assertEquals(true, ((CheckBox) lv.getAdapter().getView(3, null, lv).findViewById(R.id.cb_excuted)).isChecked());
		strip.getChildAt(2).performClick();
		assertEquals(2, pager.getCurrentItem());

		final MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Home fills its summary only after a server reply, so the wait ends once the third line
		// has text.
		TestServer.await(() -> !text(main, R.id.tv_life_style_3).isEmpty());
		assertEquals("您有0天未执行生活方式任务", text(main, R.id.tv_life_style_1));
		// a diet record is named by its tip, not as a weekday's exercise
		assertEquals("已完成少吃点肥肉吧", text(main, R.id.tv_life_style_2));
		assertEquals("已完成周二运动", text(main, R.id.tv_life_style_3));
	}

	@Test
	public void weekdayBoxesSaveItemsOneToSevenAndUntickReplaces() throws Exception {
		LifeStyleActivity act = Robolectric.setupActivity(LifeStyleActivity.class);
		int[] boxes = { R.id.cb_monday, R.id.cb_tuesday, R.id.cb_wednesday, R.id.cb_thursday, R.id.cb_friday,
				R.id.cb_saturday, R.id.cb_sunday };
		for (int i = 0; i < boxes.length; i++) {
			final String item = String.valueOf(i + 1);
			act.findViewById(boxes[i]).performClick();
			TestServer.await(() -> "1".equals(today("1", item)));
			// Patient 1 already has three life rows, so after the Nth box exactly N new rows must
			// exist, one per tick.
			assertEquals(i + 1, rows("life", "PatientID", "1").size() - 3);
		}
		act.findViewById(R.id.cb_thursday).performClick();
		// Unticking Thursday rewrites item "4" to "0" while the count stays 7, so the day's record
		// is replaced, not added.
		TestServer.await(() -> "0".equals(today("1", "4")));
		assertEquals(7, rows("life", "PatientID", "1").size() - 3);
	}
}
