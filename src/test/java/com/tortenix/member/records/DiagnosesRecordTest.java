/*
 * Exercises the diagnosis history list, a record's detail screen with its pictures, the full-size
 * picture view and the add screen, all against the test server. openList starts the list screen
 * and waits for its adapter. row builds a single row view straight from the adapter so that its
 * texts can be read. Pictures are real PNGs written by png and told apart by width, so a decoded
 * image's width shows which file arrived. Adding a diagnosis runs the camera and album flows, with
 * results fed back through the activity shadow and MediaStand registered under the media store
 * authority.
 */
package com.tortenix.member.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tortenix.common.activity.ShowBigImage;
import com.tortenix.member.R;
import com.tortenix.member.TestServer;
import com.tortenix.member.app.activity.AddDiagnosesActivity;
import com.tortenix.member.app.activity.DiagnosesInfoActivity;
import com.tortenix.member.app.activity.DiagnosesRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiagnosesRecordTest extends RecordsTestBase {

	private ListView openList() throws Exception {
		DiagnosesRecordActivity a = Robolectric.setupActivity(DiagnosesRecordActivity.class);
		final ListView list = (ListView) a.findViewById(R.id.lv_record_history);
		// The adapter is set once the server's records arrive, so a non-null adapter means the
		// data has loaded.
		TestServer.await(() -> list.getAdapter() != null);
		return list;
	}

	private static View row(ListView list, int position) {
		// Passing null as convertView means no recycled row view is reused.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void listShowsRecordsNewestFirstAndOpensOneWithItsPictures() throws Exception {
		ListView list = openList();
		// There are two seeded records, and the newest comes first. Its year, month-day and main
		// complaint sit in separate views.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("2025/06月18日/复诊，血压血糖控制尚可", text(row(list, 0), R.id.tv_year) + "/"
				+ text(row(list, 0), R.id.tv_date) + "/" + text(row(list, 0), R.id.tv_main_suit));
		// The 2024 row starts a new year, and its year header is expected to be visible.
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.ll_year).getVisibility());
		assertEquals("2024", text(row(list, 1), R.id.tv_year));

		list.performItemClick(null, 1, 0);
		// The list's context is the activity, whose shadow records the intent that opens the
		// detail screen.
		Intent open = shadowOf((Activity) list.getContext()).getNextStartedActivity();
		DiagnosesInfoActivity info = Robolectric.buildActivity(DiagnosesInfoActivity.class, open).setup().get();
		assertEquals("李明", text(info.getWindow().getDecorView(), R.id.tv_check_doctor));
		assertEquals("2024-11-03", text(info.getWindow().getDecorView(), R.id.tv_check_time));
		assertEquals("头晕，血压偏高，调整降压药", text(info.getWindow().getDecorView(), R.id.tv_main_suit));
		ViewGroup images = (ViewGroup) info.findViewById(R.id.ll_images_1);
		// The older record has two pictures.
		assertEquals(2, images.getChildCount());

		// Writes a 7-pixel-wide file into the server's Diagnosehistory folder; this is the file
		// the full view is expected to load.
		png(new File(server.files, "Diagnosehistory/diagnose_2024_i1_7.jpg"), 7);
		images.getChildAt(1).performClick();
		Intent big = shadowOf(info).getNextStartedActivity();
		assertEquals(ShowBigImage.class.getName(), big.getComponent().getClassName());
		final ImageView image = (ImageView) Robolectric.buildActivity(ShowBigImage.class, big).setup().get()
				.findViewById(R.id.iv_big_image);
		// Waits until the image has been fetched and decoded. A width of 7 shows that this file
		// was displayed.
		TestServer.await(() -> width(image.getDrawable()) == 7);
	}

	private static int width(Drawable d) {
		// Returns -1 for a null or non-bitmap drawable, and -1 never equals a real width.
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : -1;
	}

	@Test
	public void addedDiagnosisUploadsItsPicturesAndShowsInTheList() throws Exception {
		// The add screen's camera flow is run with external storage reported as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers MediaStand under the media store authority, so the app's calls to that
		// provider reach MediaStand.call.
		Robolectric.setupContentProvider(MediaStand.class, MediaStore.AUTHORITY);
		AddDiagnosesActivity a = Robolectric.setupActivity(AddDiagnosesActivity.class);
		((EditText) a.findViewById(R.id.et_remark)).setText("复查心电图");
		ViewGroup photos = (ViewGroup) a.findViewById(R.id.ll_photos);

		// 拍照：相机把照片写到给它的地址
		choosePicture(a, 0);
		// The camera intent names its output file in EXTRA_OUTPUT. A 3-wide PNG is written there
		// before RESULT_OK is returned with no data.
		ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		png(new File(output.getPath()), 3);
		shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
		// 相册：选中的图片
		choosePicture(a, 1);
		// The album result carries the URI of the picked 6-wide file as its data.
		ShadowActivity.IntentForResult album = shadowOf(a).getNextStartedActivityForResult();
		File picked = png(new File(app().getCacheDir(), "picked.png"), 6);
		shadowOf(a).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		// The screen shows one thumbnail per picture.
		assertEquals(2, photos.getChildCount());

		// Deleting the first (camera) thumbnail leaves only the album picture to upload.
		photos.getChildAt(0).findViewById(R.id.imgbtn_del_photo).performClick();
		assertEquals(1, photos.getChildCount());

		int before = rows("diagnoses").size();
		a.findViewById(R.id.btn_submit).performClick();
		// Waits for the submitted row, whose filePath must then match diagnose_<digits>_i0_7.jpg.
		TestServer.await(() -> rows("diagnoses").size() == before + 1);
		List<JsonObject> all = rows("diagnoses");
		JsonObject saved = all.get(all.size() - 1);
		String name = get(saved, "filePath");
		assertEquals("复查心电图", get(saved, "remark"));
		assertTrue(name, name.matches("diagnose_\\d+_i0_7\\.jpg"));
		final File uploaded = new File(server.files, "Diagnosehistory/" + name);
		// The uploaded file must be as long as the picked one, and the screen must finish after
		// submitting.
		TestServer.await(() -> uploaded.length() == picked.length() && a.isFinishing());

		// A freshly opened list now has three records, with the new one first.
		ListView list = openList();
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("复查心电图", text(row(list, 0), R.id.tv_main_suit));
	}

	/** Stands in for the device's media store, asked to scan the camera's output file: keeps its address. */
	public static class MediaStand extends ContentProvider {
		/**
		 * call answers any method with a Bundle whose EXTRA_STREAM is the file URI of the path in
		 * arg. The other members return null or 0.
		 */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Opens the picture choice (拍照, 相册) and picks one. */
	private static void choosePicture(AddDiagnosesActivity a, int position) {
		// Opens the choice popup, where position 0 is the camera (拍照) and position 1 is the album.
		a.findViewById(R.id.btn_add_photo).performClick();
		ListView choice = (ListView) latestPopup().getContentView().findViewById(R.id.lv_choice);
		assertEquals("拍照", choice.getAdapter().getItem(0));
		choice.performItemClick(null, position, 0);
	}
}
