package com.tortenix.member.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tortenix.member.LoggedInTest;


import java.util.ArrayList;
import java.util.List;

/** Starts the stand-in server and logs in the seeded patient 张三 (PatientID 1). */
public abstract class HomeTestBase extends LoggedInTest {

	/** The rows of a server table whose field has the value, copied under the store's lock. */
	protected List<JsonObject> rows(String table, String field, String value) {
		synchronized (server.store) {
			return new ArrayList<JsonObject>(server.store.where(table, field, value));
		}
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** Taps a row of the list (drawn through its adapter) and returns the screen it started, if any. */
	protected static String tap(Activity activity, ListView lv, int position) {
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", "");
	}
}
