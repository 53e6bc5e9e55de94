package com.tortenix.member.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenix.member.LoggedInTest;
import com.tortenix.member.R;
import com.tortenix.member.TestServer;
import com.tortenix.member.app.activity.LoginActivity;
import com.tortenix.stub.server.Store;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the stand-in server and logs in the seeded patient 张三 (doctor 7 李明) as the app stores it. */
public abstract class MineTestBase extends LoggedInTest {

	/** A field of the first row of a server table whose key field has that value. */
	protected String field(String table, String key, String value, String field) {
		synchronized (server.store) {
			return Store.get(server.store.first(table, key, value), field);
		}
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static void type(Activity a, int id, String value) {
		((EditText) a.findViewById(id)).setText(value);
	}

	/** The list of the popup shown last (WPopupWindow). */
	protected static ListView popupList() {
		return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lv_choice);
	}

	protected static void pick(int position) {
		popupList().performItemClick(null, position, position);
	}

	/** Logs in on the log-in screen; returns it once it has finished or shown a message. */
	protected static LoginActivity login(Intent intent, String password) throws Exception {
		ShadowToast.reset();
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		type(login, R.id.et_account, "zhangsan");
		type(login, R.id.et_password, password);
		login.findViewById(R.id.btn_login).performClick();
		TestServer.await(() -> login.isFinishing()
				|| ShadowToast.getTextOfLatestToast() != null);
		return login;
	}
}
