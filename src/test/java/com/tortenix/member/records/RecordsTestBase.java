package com.tortenix.member.records;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.tortenix.member.TestServer;
import com.tortenix.stub.server.HealthServer;
import com.tortenix.stub.server.Store;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Starts the stand-in server and logs in the seeded patient 张三 with doctor 7 李明. */
public abstract class RecordsTestBase {

	protected HealthServer server;

	@Before
	public void startServer() throws Exception {
		server = TestServer.start();
		TestServer.logIn(server);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The rows of a server table, copied under the store's lock. */
	protected List<JsonObject> rows(String table) {
		synchronized (server.store) {
			return new ArrayList<JsonObject>(server.store.table(table));
		}
	}

	protected static String get(JsonObject row, String field) {
		return Store.get(row, field);
	}

	protected static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	protected static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** A small real PNG of the given width, for pictures the app shows or uploads. */
	protected static File png(File file, int width) throws IOException {
		file.getParentFile().mkdirs();
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(width, 5,
				java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
		return file;
	}

	protected static android.content.Context app() {
		return RuntimeEnvironment.getApplication();
	}
}
