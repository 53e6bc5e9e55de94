/*
 * Hosts four tab fragments in realtabcontent and switches between them when a button in
 * rg_main_tabs is checked. The tab index is the checked button's position in the group, so the
 * radio buttons must be laid out in the same order as TAB_NAMES and TAB_FRAGMENTS. The activity
 * registers itself with WActivityStack. It also exposes itself through the static instanceActivity
 * so other code can call changeTab.
 */
package com.tortenix.member.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tortenix.member.R;
import com.tortenix.member.app.fragment.CommunityFragment;
import com.tortenix.member.app.fragment.HomeFragment;
import com.tortenix.member.app.fragment.MineFragment;
import com.tortenix.member.app.fragment.ScheduleFragment;
import com.wutl.common.ui.WActivityStack;

/**
 * 主界面：首页、日程、社区、我的 四个标签
 */
public class MainActivity extends FragmentActivity {

	/**
	 * Set in onCreate and cleared in onDestroy only while it still points to this instance. A
	 * newer MainActivity created before the old one is destroyed therefore keeps its reference.
	 */
	public static MainActivity instanceActivity;

	private static final String[] TAB_NAMES = { "首页", "日程", "社区", "我的" };
	private static final Class<?>[] TAB_FRAGMENTS = { HomeFragment.class, ScheduleFragment.class,
			CommunityFragment.class, MineFragment.class };

	private RadioGroup rg_main_tabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instanceActivity = this;
		WActivityStack.create().addActivity(this);
		setContentView(R.layout.aty_main);
		rg_main_tabs = (RadioGroup) findViewById(R.id.rg_main_tabs);
		rg_main_tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// checkedId is a view id; turning it into the child's position gives the 0 to 3
				// index used by both arrays.
				showTab(group.indexOfChild(group.findViewById(checkedId)));
			}
		});
		// a restored screen checks its saved tab itself
		if (savedInstanceState == null) {
			// Checking the first button fires the listener above, which adds the home fragment.
			changeTab(0);
		}
	}

	/**
	 * Shows the tab's fragment in realtabcontent under its name; the others are detached, so a
	 * tab's view is made anew each time it shows.
	 */
	private void showTab(int index) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		for (int i = 0; i < TAB_NAMES.length; i++) {
			Fragment fragment = fm.findFragmentByTag(TAB_NAMES[i]);
			// Fragments are looked up by tag, so each tab's fragment is created once and
			// reattached afterwards. Tabs that are already detached are left alone.
			if (i == index && fragment == null) {
				ft.add(R.id.realtabcontent, Fragment.instantiate(this, TAB_FRAGMENTS[i].getName()), TAB_NAMES[i]);
			} else if (i == index) {
				ft.attach(fragment);
			} else if (fragment != null && !fragment.isDetached()) {
				ft.detach(fragment);
			}
		}
		ft.commit();
	}

	@Override
	protected void onDestroy() {
		WActivityStack.create().removeActivity(this);
		if (instanceActivity == this) {
			instanceActivity = null;
		}
		super.onDestroy();
	}

	/** 切换到第 index 个标签 */
	public void changeTab(int index) {
		((RadioButton) rg_main_tabs.getChildAt(index)).setChecked(true);
	}
}
