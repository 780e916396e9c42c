/*
 * Walks through the three registration screens: phone, verification code, and password with shop
 * name. It proves a new account by logging in and reading its shop name. Step two's own check is
 * tested alone with sendCode(), and the server's refusal with register(), which opens step three
 * directly with the extras step two would pass.
 */
package com.landano.hj.hj_my.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.landano.hj.R;
import com.landano.hj.TestSupport;
import com.landano.hj.app.HJApplication;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	@Rule
	public TestSupport.Fresh fresh = new TestSupport.Fresh();

	@After
	public void resetCodeLifetime() {
		// Puts the stub server's class-level code lifetime back to ten minutes, 600000 ms, so a
		// change made in one test does not leak into the next.
		ReplacementServer.codeLifetimeMillis = 10 * 60 * 1000L;
	}

	/** The third step as the second one starts it, then 注册 with password and shop name. */
	private static Registered3 register(String phone, String code, String shop) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Registered3.class)
				.putExtra("phone", phone).putExtra("code", code);
		Registered3 r3 = Robolectric.buildActivity(Registered3.class, intent).setup().get();
		// The password is always the same here; only phone, code and shop name vary.
		UserInfoTest.type(r3, R.id.pwedittext, "123456");
		UserInfoTest.type(r3, R.id.shopedittext, shop);
		r3.findViewById(R.id.next_button).performClick();
		return r3;
	}

	private static Registered2 sendCode(String phone) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Registered2.class).putExtra("phone", phone);
		Registered2 r2 = Robolectric.buildActivity(Registered2.class, intent).setup().get();
		r2.findViewById(R.id.verification_text).performClick();
		// Waits for the success toast, so the stub server has recorded a code for the phone before
		// the caller reads it.
		TestSupport.await(() -> "发送成功!".equals(ShadowToast.getTextOfLatestToast()));
		return r2;
	}

	@Test
	public void registerThroughTheThreeStepsMakesAUserThatLogsIn() {
		Registered1 r1 = Robolectric.buildActivity(Registered1.class).setup().get();
		UserInfoTest.type(r1, R.id.phone_edittext, "13611112222");
		r1.findViewById(R.id.next_button).performClick();
		Registered2 r2 = TestSupport.next(r1);
		r2.findViewById(R.id.verification_text).performClick();
		// The code is read from the stub server's record for the new phone.
		TestSupport.await(() -> ReplacementServer.lastCode("13611112222") != null);
		UserInfoTest.type(r2, R.id.vcodetext, ReplacementServer.lastCode("13611112222"));
		r2.findViewById(R.id.next_button).performClick();
		Registered3 r3 = TestSupport.next(r2);
		UserInfoTest.type(r3, R.id.pwedittext, "123456");
		UserInfoTest.type(r3, R.id.shopedittext, "新开玉店");
		r3.findViewById(R.id.next_button).performClick();
		TestSupport.await(() -> r3.isFinishing());
		assertEquals("注册成功！！", ShadowToast.getTextOfLatestToast());
		// Logging in as the new phone loads the user from the server, which shows the shop name
		// was stored at registration.
		TestSupport.logIn("13611112222");
		assertEquals("新开玉店", HJApplication.getUsers().getHj_ui_name());
	}

	@Test
	public void registerRefusesAShortCodeAndATakenPhone() {
		Registered2 r2 = sendCode("13611112222");
		UserInfoTest.type(r2, R.id.vcodetext, "12345");
		r2.findViewById(R.id.next_button).performClick();
		// Five digits fail the device-side length check, so the toast is asserted at once.
		assertEquals("验证码格式错误!", ShadowToast.getTextOfLatestToast());

		String code = ReplacementServer.lastCode("13611112222");
		// A code sent to a new phone is paired with an already-registered one; the refusal comes
		// from the server, so it is awaited.
		register("13800000000", code, "新开玉店");
		TestSupport.await(() -> "手机号码已存在!".equals(ShadowToast.getTextOfLatestToast()));
	}
}
