/*
 * Tests the ECG screen, which hands the measuring to a separate monitor app and uploads the
 * picture left in its ecg folder. The monitor's presence is set through the shadow package manager
 * with installMonitor, and Bluetooth LE support through a system feature flag. When both hold,
 * launching the screen starts the monitor for a result with the stored account. The returned
 * result makes the screen record a row and upload the newest picture. Without LE the screen shows
 * an info text; without the monitor it shows a dialog until a package-added broadcast starts the
 * monitor.
 */
package com.tortenix.member.records;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.tortenix.member.R;
import com.tortenix.member.TestServer;
import com.tortenix.member.app.AppContext;
import com.tortenix.member.app.activity.ECGActivity;
import com.wutl.common.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The ECG monitor app and its device are stood in for: the package, its result, its picture. */
@RunWith(RobolectricTestRunner.class)
public class EcgRecordTest extends RecordsTestBase {

	private ShadowPackageManager packages() {
		return shadowOf(app().getPackageManager());
	}

	private void installMonitor() {
		// A bare PackageInfo holding only the monitor's package name is enough for the package to
		// count as installed.
		PackageInfo info = new PackageInfo();
		info.packageName = "com.ecgmonitorhd";
		packages().installPackage(info);
	}

	/** Under native graphics, as the app's launch runs, decoding the picture must not crash. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void monitorResultIsShownRecordedAndUploaded() throws Exception {
		packages().setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		installMonitor();
		// The account must be stored before launch, because it is passed to the monitor as the
		// "account" extra.
		AppContext.set("key_myheart_account", "zs365");
		ECGActivity a = Robolectric.setupActivity(ECGActivity.class);

		ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		assertEquals("com.ecgmonitorhd.RealTimeActivity", started.intent.getComponent().getClassName());
		assertEquals("zs365", started.intent.getStringExtra("account"));

		// Puts two pictures in the ecg folder. The older is backdated by a minute, and the newer
		// has an upper-case name and a .PNG extension; only the newer must be uploaded.
		File folder = FileUtils.getSaveFolder("ecg");
		File older = png(new File(folder, "ecg_old.jpg"), 4);
		older.setLastModified(System.currentTimeMillis() - 60000);
		File newest = png(new File(folder, "ECG_New.PNG"), 9);
		int before = rows("ecg").size();
		// The monitor's return is RESULT_OK with an empty intent, so the screen has to find the
		// picture itself.
		shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent());

		TestServer.await(() -> rows("ecg").size() == before + 1);
		List<JsonObject> ecg = rows("ecg");
		JsonObject row = ecg.get(ecg.size() - 1);
		assertEquals("zhangsan", get(row, "loginName"));
		// The upload sits under Electrocardiogram/ with the name stored in picUrl, and it must
		// match the newest file byte for byte.
		final File uploaded = new File(server.files, "Electrocardiogram/" + get(row, "picUrl"));
		TestServer.await(() -> uploaded.length() == newest.length());
		assertArrayEquals(Files.readAllBytes(newest.toPath()), Files.readAllBytes(uploaded.toPath()));
		assertTrue(((ImageView) a.findViewById(R.id.image)).getDrawable() != null);
	}

	@Test
	public void withoutLeOrTheAppTheUserIsToldAndTheAppStartsOnceInstalled() {
		packages().setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
		ECGActivity noLe = Robolectric.setupActivity(ECGActivity.class);
		// Without LE, the info text replaces the picture view.
		assertEquals(View.VISIBLE, noLe.findViewById(R.id.tv_info).getVisibility());
		assertEquals(View.GONE, noLe.findViewById(R.id.image).getVisibility());

		packages().setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		ECGActivity noApp = Robolectric.setupActivity(ECGActivity.class);
		// With LE but no monitor installed, a dialog shows and nothing is started.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(null, shadowOf(noApp).getNextStartedActivityForResult());
		// once the app is installed, its broadcast starts it
		installMonitor();
		// The package-added broadcast carries the monitor's package URI. Idling the main looper
		// delivers it, after which the screen starts the monitor.
		app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.ecgmonitorhd")));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("com.ecgmonitorhd", shadowOf(noApp).getNextStartedActivityForResult().intent.getComponent().getPackageName());
	}
}
