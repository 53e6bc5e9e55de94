package com.tortenix.member.records;

import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.tortenix.member.LoggedInTest;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Starts the stand-in server and logs in the seeded patient 张三 with doctor 7 李明. */
public abstract class RecordsTestBase extends LoggedInTest {

	/** The rows of a server table, copied under the store's lock. */
	protected List<JsonObject> rows(String table) {
		synchronized (server.store) {
			return new ArrayList<JsonObject>(server.store.table(table));
		}
	}

	protected static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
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
