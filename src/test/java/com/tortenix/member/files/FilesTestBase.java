package com.tortenix.member.files;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tortenix.member.LoggedInTest;
import com.tortenix.member.R;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Starts the stand-in server and logs in the seeded patient 张三 as the app stores it. */
public abstract class FilesTestBase extends LoggedInTest {

	/** A server table's rows of patient 1 (field PatientID), read under the store's lock. */
	protected List<JsonObject> rows(String table) {
		synchronized (server.store) {
			return new ArrayList<JsonObject>(server.store.where(table, "PatientID", "1"));
		}
	}

	protected void addRow(String table, String... fields) {
		JsonObject row = new JsonObject();
		for (int i = 0; i < fields.length; i += 2) row.addProperty(fields[i], fields[i + 1]);
		synchronized (server.store) {
			server.store.table(table).add(row);
		}
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Picks an entry of the list popup shown last and returns the entries it offered. */
	protected static List<String> pick(int position) {
		ListView lv = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lv_choice);
		List<String> offered = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) offered.add((String) lv.getAdapter().getItem(i));
		lv.performItemClick(lv, position, position);
		return offered;
	}
}
