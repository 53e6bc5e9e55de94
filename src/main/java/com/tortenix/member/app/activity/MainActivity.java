package com.tortenix.member.app.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;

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

	public static MainActivity instanceActivity;

	private static final String[] TAB_NAMES = { "首页", "日程", "社区", "我的" };
	private static final Class<?>[] TAB_FRAGMENTS = { HomeFragment.class, ScheduleFragment.class,
			CommunityFragment.class, MineFragment.class };

	private FragmentTabHost mTabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instanceActivity = this;
		WActivityStack.create().addActivity(this);
		setContentView(R.layout.aty_main);
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		for (int i = 0; i < TAB_NAMES.length; i++) {
			mTabHost.addTab(mTabHost.newTabSpec(TAB_NAMES[i]).setIndicator(TAB_NAMES[i]),
					TAB_FRAGMENTS[i], null);
		}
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
		mTabHost.setCurrentTab(index);
	}
}
