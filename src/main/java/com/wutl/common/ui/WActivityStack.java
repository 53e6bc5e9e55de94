package com.wutl.common.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈：记录打开的界面，可一次全部关闭
 */
public class WActivityStack {

	private static final WActivityStack instance = new WActivityStack();
	private final List<Activity> activities = new ArrayList<Activity>();

	private WActivityStack() {
	}

	public static WActivityStack create() {
		return instance;
	}

	public void addActivity(Activity activity) {
		if (activity != null && !activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** 关闭所有 Activity */
	public void finishAllActivity() {
		List<Activity> copy = new ArrayList<Activity>(activities);
		activities.clear();
		for (Activity a : copy) {
			if (!a.isFinishing()) {
				a.finish();
			}
		}
	}
}
