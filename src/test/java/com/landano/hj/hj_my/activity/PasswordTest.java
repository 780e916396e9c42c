/*
 * Covers the forgotten-password reset with a verification code and the in-app password change.
 * Both are proven by logging in with the new password afterwards. The change screen compares the
 * old password with the saved login row, so alterScreen() writes that row before opening the
 * screen. The refusal cases include one where the server's password no longer matches the row.
 */
package com.landano.hj.hj_my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.landano.hj.R;
import com.landano.hj.SellingSupport;
import com.landano.hj.TestSupport;
import com.landano.hj.app.HJApplication;
import com.landano.hj.db.HJDBManage;
import com.landano.hj.hj_my.model.impl.Registered_model_impl;
import com.landano.hj.task.HJCallback;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.common.util.MD5;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

	@Rule
	public TestSupport.Fresh fresh = new TestSupport.Fresh();

	@After
	public void resetSendTime() {
		// The code send time is kept on the class, so it is cleared after each test so that it
		// does not carry into the next one.
		Registered_model_impl.setVCodeTime(0);
	}

	@Test
	public void forgottenPasswordIsResetWithTheCodeAndTheNewOneLogsIn() {
		ForgetPW forget = Robolectric.buildActivity(ForgetPW.class).setup().get();
		UserInfoTest.type(forget, R.id.phone_edittext, "13800000000");
		forget.findViewById(R.id.verification_text).performClick();
		// The code is taken from the stub server's record for that phone rather than from a
		// message.
		TestSupport.await(() -> ReplacementServer.lastCode("13800000000") != null);
		UserInfoTest.type(forget, R.id.passwrod_code, ReplacementServer.lastCode("13800000000"));
		UserInfoTest.type(forget, R.id.newpasswrod, "654321");
		forget.findViewById(R.id.NewPassword_center).performClick();
		TestSupport.await(() -> forget.isFinishing());
		LogInTest.logIn("13800000000", "654321");
		TestSupport.await(() -> HJApplication.getUsers() != null);
	}

	/** Logged in as the log-in screen leaves it: user, key and the saved row. */
	private static Alter_Passwrod alterScreen() {
		TestSupport.logIn("13800000000");
		// Saves the MD5 of the seeded password as the login row; the change screen checks the
		// typed old password against this row.
		HJDBManage.getI().LogInaddCache("13800000000", MD5.md5("123456"), new HJCallback() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onFailure() {
			}
		});
		return Robolectric.buildActivity(Alter_Passwrod.class).setup().get();
	}

	private static void change(Activity a, String old, String new1, String new2) {
		UserInfoTest.type(a, R.id.oldpassword, old);
		UserInfoTest.type(a, R.id.newpassword01, new1);
		UserInfoTest.type(a, R.id.newpassword02, new2);
		a.findViewById(R.id.BindPhone_Center_Passwrod).performClick();
	}

	@Test
	public void passwordChangeUpdatesTheServerAndTheSavedLogin() {
		Alter_Passwrod alter = alterScreen();
		change(alter, "123456", "654321", "654321");
		TestSupport.await(() -> alter.isFinishing());
		assertEquals("13800000000", LogInTest.savedRow().getUsername());
		assertEquals(MD5.md5("654321"), LogInTest.savedRow().getPassword());
		// Clearing the user makes the following await depend on the new password being accepted.
		HJApplication.setUsers(null);
		LogInTest.logIn("13800000000", "654321");
		TestSupport.await(() -> HJApplication.getUsers() != null);
	}

	@Test
	public void passwordChangeRefusesAWrongOldPasswordOrTwoDifferentNewOnes() throws Exception {
		Alter_Passwrod alter = alterScreen();
		change(alter, "111111", "654321", "654321");
		// Both refusals are asserted without waiting, so they are decided on the device before any
		// request. The saved row must still hold the old hash afterwards.
		assertEquals("原密码不正确", ShadowToast.getTextOfLatestToast());
		change(alter, "123456", "654321", "654322");
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		assertEquals(MD5.md5("123456"), LogInTest.savedRow().getPassword());

		// changed meanwhile on another device: the server refuses, and the load dialog goes
		JSONObject m = new JSONObject();
		// Changes the password on the server only. The saved row keeps the old hash, so the
		// device-side check passes and the server's refusal is what gets shown.
		m.put("oldpassword", MD5.md5("123456"));
		m.put("newpassword", MD5.md5("111111"));
		SellingSupport.api("ModifyUserPwd", m);
		change(alter, "123456", "654321", "654321");
		TestSupport.await(() -> "修改失败,原密码不正确".equals(ShadowToast.getTextOfLatestToast()));
		// The loading dialog must be closed on the failure path too.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
