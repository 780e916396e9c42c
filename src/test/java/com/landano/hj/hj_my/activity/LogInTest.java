/*
 * Drives the log-in screen and checks what a log-in leaves behind: the application-wide user, the
 * result and next activity, and the row saved in the local database. logIn() and savedRow() are
 * static so the other screen tests can log in the same way and read the same saved row.
 */
package com.landano.hj.hj_my.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.landano.hj.R;
import com.landano.hj.TestSupport;
import com.landano.hj.app.HJApplication;
import com.landano.hj.db.DBCallback;
import com.landano.hj.db.HJDBManage;
import com.landano.hj.db.LogInTab;
import com.landano.hj.hj_index.IndexActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.xutils.common.util.MD5;

@RunWith(RobolectricTestRunner.class)
public class LogInTest {

	@Rule
	public TestSupport.Fresh fresh = new TestSupport.Fresh();

	/** Types into the log-in screen and presses 登录. */
	static LogIn logIn(String phone, String password) {
		LogIn login = Robolectric.buildActivity(LogIn.class).setup().get();
		((EditText) login.findViewById(R.id.phone_edittext)).setText(phone);
		((EditText) login.findViewById(R.id.pw_edittext)).setText(password);
		login.findViewById(R.id.login_button).performClick();
		return login;
	}

	/** The saved login row as start-up and the password change read it. */
	static LogInTab savedRow() {
		// The callback writes into a one-element array. The value is returned straight after the
		// query, so it is null unless onSuccess has already run; after onFailure it is null too.
		final LogInTab[] row = new LogInTab[1];
		HJDBManage.getI().LogInrawQuery_(new DBCallback<LogInTab>() {
			@Override
			public void onSuccess(LogInTab result) {
				row[0] = result;
			}

			@Override
			public void onFailure() {
			}
		});
		return row[0];
	}

	@Test
	public void logInLoadsTheUserSavesTheLoginAndReturnsToTheTabHost() {
		final LogIn login = logIn("13800000000", "123456");
		TestSupport.await(() -> login.isFinishing());
		// The user id comes back from the stub server for the seeded account.
		assertEquals("34504322", HJApplication.getUsers().getUser_id());
		assertEquals(10004, shadowOf(login).getResultCode());
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13800000000", savedRow().getUsername());
		// The saved password is the MD5 of the typed one, not the text itself.
		assertEquals(MD5.md5("123456"), savedRow().getPassword());
	}

	@Test
	public void malformedPhoneOrWrongPasswordShowsItsMessage() {
		// A ten-digit phone fails the format check on the device, so its toast is there at once
		// without waiting.
		logIn("1380000000", "123456");
		assertEquals("账号或密码格式错误", ShadowToast.getTextOfLatestToast());
		final Activity login = logIn("13800000000", "654321");
		TestSupport.await(() -> "密码错误!".equals(ShadowToast.getTextOfLatestToast()));
		// After the server refuses, neither a user nor a saved login row may exist.
		assertEquals(null, HJApplication.getUsers());
		assertEquals(null, savedRow());
	}
}
