/*
 * Tests the password-change and feedback screens against the server's "patients" and "suggestions"
 * tables. submit fills the three password fields and clicks submit without waiting, so each test
 * chooses what to wait for: a toast, a finishing screen or nothing. Refused input is shown by the
 * absence of a progress dialog and an unchanged stored password. A successful change is confirmed
 * by logging in again through MineTestBase.login.
 */
package com.tortenix.member.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.tortenix.member.R;
import com.tortenix.member.TestServer;
import com.tortenix.member.app.activity.FeedbackActivity;
import com.tortenix.member.app.activity.PasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordFeedbackTest extends MineTestBase {

	private PasswordActivity submit(String oldPwd, String newPwd, String affirm) {
		PasswordActivity a = Robolectric.setupActivity(PasswordActivity.class);
		type(a, R.id.et_old_pwd, oldPwd);
		type(a, R.id.et_new_pwd, newPwd);
		type(a, R.id.et_affirm_pwd, affirm);
		a.findViewById(R.id.btn_submit).performClick();
		return a;
	}

	@Test
	public void emptyOrDifferingNewPasswordIsToldAndNothingSent() throws Exception {
		// Each row holds the new password, its confirmation and the expected toast; both cases are
		// refused before any request.
		String[][] refused = { { "", "", "请输入新密码" }, { "654321", "654320", "两次输入的新密码不一致" } };
		for (String[] r : refused) {
			PasswordActivity a = submit("123456", r[0], r[1]);
			assertEquals(r[2], ShadowToast.getTextOfLatestToast());
			// No progress dialog shows that no request was started.
			assertNull(ShadowDialog.getLatestDialog());
			assertEquals("123456", field("patients", "PatientID", "1", "Password"));
			assertFalse(a.isFinishing());
		}
	}

	@Test
	public void refusalOfWrongOldPasswordShows() throws Exception {
		final PasswordActivity a = submit("000000", "654321", "654321");
		// The dialog shows while the request runs and must be dismissed once the refusal arrives.
		final Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(progress.isShowing());
		assertFalse(a.isFinishing());
		assertEquals("123456", field("patients", "PatientID", "1", "Password"));
	}

	@Test
	public void changedPasswordClosesAndLogInTakesOnlyTheNewOne() throws Exception {
		final PasswordActivity a = submit("123456", "654321", "654321");
		TestServer.await(a::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

		// login returns after a toast or once the screen finishes, so the old password leaves the
		// screen open with an error.
		assertFalse(login(new Intent(), "123456").isFinishing());
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(login(new Intent(), "654321").isFinishing());
	}

	@Test
	public void feedbackSendsPickedScoreAndText() throws Exception {
		final FeedbackActivity a = Robolectric.setupActivity(FeedbackActivity.class);
		a.findViewById(R.id.rl_satisfaction).performClick();
		ListView scores = popupList();
		assertEquals(11, scores.getAdapter().getCount());
		// Scores run from 10 at position 0 down to 0 at position 10, so pick(2) chooses 8.
		assertEquals("10", scores.getAdapter().getItem(0));
		assertEquals("0", scores.getAdapter().getItem(10));
		pick(2);
		assertEquals("8", text(a, R.id.tv_value));
		type(a, R.id.et_input_suggestion, "希望增加用药提醒");
		a.findViewById(R.id.btn_submit_opinion).performClick();
		TestServer.await(a::isFinishing);
		assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
		// The feedback is stored under messageType "2" with the patient, the score and the text.
		assertEquals("1", field("suggestions", "messageType", "2", "PatientID"));
		assertEquals("8", field("suggestions", "messageType", "2", "satisfied"));
		assertEquals("希望增加用药提醒", field("suggestions", "messageType", "2", "content"));
	}
}
