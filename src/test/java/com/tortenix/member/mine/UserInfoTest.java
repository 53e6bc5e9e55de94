/*
 * Tests the user-info screen: loading stored info, saving edits and a new picture, refusing album
 * answers, and logging out. open waits until the server-supplied nickname appears, and save clicks
 * the action-bar button and waits for the success toast, so every read of the server store comes
 * after the reply. Album answers are delivered with receiveResult on the intent the screen
 * started. One test swaps in a content provider whose query returns no rows.
 */
package com.tortenix.member.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.google.gson.JsonObject;
import com.tortenix.member.R;
import com.tortenix.member.TestServer;
import com.tortenix.member.app.AppContext;
import com.tortenix.member.app.activity.LoginActivity;
import com.tortenix.member.app.activity.MainActivity;
import com.tortenix.member.app.activity.UserInfoActivity;
import com.tortenix.member.records.DiagnosesRecordTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest extends MineTestBase {

	private UserInfoActivity open() throws Exception {
		final UserInfoActivity a = Robolectric.setupActivity(UserInfoActivity.class);
		// the nickname comes from the server (GetPatientfordoc)
		TestServer.await(() -> text(a, R.id.et_nickname).equals("老张"));
		return a;
	}

	private static void save(UserInfoActivity a) throws Exception {
		a.getActionBarView().findViewById(R.id.btn_actionbar_addition).performClick();
		TestServer.await(() -> "用户信息更新成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void showsStoredInfoWithGenderByOneBasedIndex() throws Exception {
		UserInfoActivity a = open();
		assertEquals("张三", text(a, R.id.et_name));
		assertEquals("13800000001", text(a, R.id.et_phone));
		// The stored sex is shown through a one-based index into the gender choices.
		assertEquals("男", text(a, R.id.tv_gender));
		assertEquals("1960-05-12", text(a, R.id.tv_birthday));
		assertEquals("浙江杭州", text(a, R.id.et_area));
	}

	@Test
	public void savesEditsAndPictureAndHomeShowsNewName() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final UserInfoActivity a = open();
		type(a, R.id.et_name, "张三丰");
		type(a, R.id.et_nickname, "三丰");
		type(a, R.id.et_phone, "13788886666");
		a.findViewById(R.id.rl_gender).performClick();
		pick(1);
		assertEquals("女", text(a, R.id.tv_gender));
		a.findViewById(R.id.rl_birthday).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so 6 is July and the screen shows 1961-7-8 without
		// padding.
		date.updateDate(1961, 6, 8);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestServer.await(() -> text(a, R.id.tv_birthday).equals("1961-7-8"));

		// 相册: the album returns the picked picture's address
		a.findViewById(R.id.rl_avatar).performClick();
		pick(1);
		// The album is opened for a result, and its intent is answered with a file Uri to a
		// three-byte temp file.
		Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
		File picked = File.createTempFile("picked", ".jpg");
		Files.write(picked.toPath(), new byte[] { 1, 2, 3 });
		shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

		save(a);
		assertEquals("张三丰", field("patients", "PatientID", "1", "PatientName"));
		// Gender position 1 is saved as "2", the one-based index.
		assertEquals("2", field("patients", "PatientID", "1", "PatientSex"));
		assertEquals("1961-7-8", field("patients", "PatientID", "1", "Birthday"));
		assertEquals("三丰", field("relations", "PatientID", "1", "Nickname"));
		String picture = field("patients", "PatientID", "1", "PicturePath");
		// The upload finishes apart from the save reply, so the file under UploadHeadPortrait is
		// awaited.
		assertTrue(picture.startsWith("avatar_p_"));
		final File uploaded = new File(server.files, "UploadHeadPortrait/" + picture);
		TestServer.await(uploaded::isFile);

		final MainActivity main = Robolectric.setupActivity(MainActivity.class);
		TestServer.await(() -> text(main, R.id.tv_patient_name).equals("张三丰"));
		// the saved number is the one shown again
		assertEquals("13788886666", text(Robolectric.setupActivity(UserInfoActivity.class), R.id.et_phone));
	}

	@Test
	public void savingWithoutNewPictureStartsNoUpload() throws Exception {
		final AtomicInteger uploads = new AtomicInteger();
		// Each AsyncTask handed to the executor is only counted and never run, so a zero count
		// means none was started; the reset in finally restores the executor for later tests.
		ShadowPausedAsyncTask.overrideExecutor(r -> uploads.incrementAndGet());
		try {
			UserInfoActivity a = open();
			// 相册 opened and cancelled
			a.findViewById(R.id.rl_avatar).performClick();
			pick(1);
			// A cancelled album answer carries no data and leaves no picture to upload.
			shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
			save(a);
			assertEquals(0, uploads.get());
			assertEquals("", field("patients", "PatientID", "1", "PicturePath"));
		} finally {
			ShadowPausedAsyncTask.reset();
		}
	}

	/** An album whose answer holds no picture. */
	public static class EmptyAlbum extends DiagnosesRecordTest.MediaStand {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor has the DATA column but no rows, so the screen finds no picture path.
			return new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
		}
	}

	@Test
	public void missingNameOrPlaceShowsEmptyAndAnEmptyAlbumAnswerIsRefused() throws Exception {
		// A copy is edited so the server row keeps its fields; only the app's stored patient info
		// loses name and birthplace.
		JsonObject info = server.store.first("patients", "PatientID", "1").deepCopy();
		info.remove("PatientName");
		info.remove("BornPlace");
		AppContext.set("key_patient_info", info.toString());
		UserInfoActivity a = open();
		assertEquals("", text(a, R.id.et_name) + text(a, R.id.et_area));

		Robolectric.setupContentProvider(EmptyAlbum.class, "album");
		a.findViewById(R.id.rl_avatar).performClick();
		pick(1);
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://album/images/1")));
		assertEquals("找不到图片", ShadowToast.getTextOfLatestToast());

		save(a);
		// Saving writes the empty place and leaves PicturePath empty, since the refused answer
		// chose no picture.
		assertEquals("", field("patients", "PatientID", "1", "BornPlace"));
		assertEquals("", field("patients", "PatientID", "1", "PicturePath"));
	}

	@Test
	public void logoutClosesEveryScreenAndShowsLogin() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		UserInfoActivity a = Robolectric.setupActivity(UserInfoActivity.class);
		a.findViewById(R.id.btn_logout).performClick();
		// Logout finishes MainActivity as well, clears the stored patient id and starts
		// LoginActivity.
		assertTrue(main.isFinishing());
		assertTrue(a.isFinishing());
		assertEquals("", AppContext.get("key_patient_id", ""));
		Intent intent = nextStarted(a);
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

		// Logging in through the intent that logout started leads on to MainActivity.
		LoginActivity login = login(intent, "123456");
		assertTrue(login.isFinishing());
		assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
	}
}
