/*
 * Covers the user-info screens: avatar upload from the photo picker and from the camera, changing
 * the bound phone twice, a sub-account's password, and renaming the shop, including the refusal
 * for an unapproved account. The helper type() fills an edit text by id and is shared by the other
 * screen tests in this package. Results are checked through HJApplication's user, the saved login
 * row or the stub server.
 */
package com.landano.hj.hj_my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.landano.hj.R;
import com.landano.hj.SellingSupport;
import com.landano.hj.TestSupport;
import com.landano.hj.app.HJApplication;
import com.landano.hj.hj_goods.LookForCalls;
import com.landano.hj.http.BaseHttpimpl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;
import org.xutils.common.util.MD5;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

	@Rule
	public TestSupport.Fresh fresh = new TestSupport.Fresh();

	private static UserInfo userInfo(String mobile) {
		TestSupport.logIn(mobile);
		return Robolectric.buildActivity(UserInfo.class).setup().get();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void avatarFromThePickerOrTheCameraIsUploadedAndTheUserReadAgain() throws Exception {
		// First a picture that cannot be compressed (as on a device, other bytes decode to no picture):
		// the upload fails and says so.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		Files.write(SellingSupport.photoOnDevice("face.jpg").toPath(), "not a picture".getBytes());
		UserInfo ui = userInfo("13800000000");
		String before = HJApplication.getUsers().getHj_ui_headimg();
		// The first pass uses the unreadable file and expects the failure toast. The second pass
		// runs after photoOnDevice has been called again for the same name and expects success.
		for (String shown : new String[]{"上传失败!", "上传成功!"}) {
			ui.findViewById(R.id.user_logo_layout).performClick();
			ui.findViewById(R.id.photo).performClick();
			SellingSupport.pickPhotos(1);
			TestSupport.await(() -> shown.equals(ShadowToast.getTextOfLatestToast()));
			SellingSupport.photoOnDevice("face.jpg");
		}
		// Only a successful upload changes the avatar address. The new address must lie under the
		// server's /img/ path and return at least one byte.
		TestSupport.await(() -> !before.equals(HJApplication.getUsers().getHj_ui_headimg()));
		String url = HJApplication.getUsers().getHj_ui_headimg();
		assertTrue(url.startsWith(BaseHttpimpl.BASE + "/img/"));
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(in.read() >= 0);
		}

		// The camera writes the photo to the file it was given and also hands back a result intent.
		SellingSupport.mediaProvider();
		ui.findViewById(R.id.user_logo_layout).performClick();
		ui.findViewById(R.id.photograph).performClick();
		// The camera result must change the avatar address once more, away from the one the picker
		// set.
		SellingSupport.takePhoto(ui);
		TestSupport.await(() -> !url.equals(HJApplication.getUsers().getHj_ui_headimg()));
	}

	/** 账户信息 → 绑定手机: a code to the new phone, then the current phone typed as the check. */
	private static BindPhone01 changePhone(UserInfo ui, String newPhone) {
		// Sends a code to the new phone, types it, and returns the check screen, which then wants
		// the currently bound phone typed in.
		ui.findViewById(R.id.id_bindPhone).performClick();
		BindPhone bind = TestSupport.next(ui);
		type(bind, R.id.bindPhone_edting, newPhone);
		bind.findViewById(R.id.tvshow_getcode).performClick();
		TestSupport.await(() -> ReplacementServer.lastCode(newPhone) != null);
		type(bind, R.id.bindPhone_coding, ReplacementServer.lastCode(newPhone));
		bind.findViewById(R.id.BindPhone_next_button).performClick();
		return TestSupport.next(bind);
	}

	@Test
	public void boundPhoneChangesTwiceAndTheNextStartLogsInWithIt() {
		final LogIn login = LogInTest.logIn("13800000000", "123456");
		TestSupport.await(login::isFinishing);
		UserInfo ui = Robolectric.buildActivity(UserInfo.class).setup().get();
		BindPhone01 check = changePhone(ui, "13611112222");
		type(check, R.id.edt_input, "13900000000");
		check.findViewById(R.id.BindPhone_Center).performClick();
		// A wrong current phone is refused on the device, so the toast is there at once.
		assertEquals("输入手机不正确", ShadowToast.getTextOfLatestToast());
		type(check, R.id.edt_input, "13800000000");
		check.findViewById(R.id.BindPhone_Center).performClick();
		TestSupport.await(check::isFinishing);

		// This check must be passed with the phone bound by the first change, which proves the
		// first change took effect.
		BindPhone01 again = changePhone(ui, "13622223333");
		type(again, R.id.edt_input, "13611112222");
		again.findViewById(R.id.BindPhone_Center).performClick();
		TestSupport.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()) && again.isFinishing());
		// The saved login row follows the new phone. Re-running the application's onCreate with no
		// user must log in from that row.
		assertEquals("13622223333", LogInTest.savedRow().getUsername());
		HJApplication.setUsers(null);
		RuntimeEnvironment.getApplication().onCreate();
		TestSupport.await(() -> HJApplication.getUsers() != null);
		assertEquals("13622223333", HJApplication.getUsers().getHj_ureg_mobile());
	}

	@Test
	public void subAccountIsListedAndItsPasswordChanged() {
		UserInfo ui = userInfo("13800000000");
		ui.findViewById(R.id.son_users).performClick();
		Son_Users sons = TestSupport.next(ui);
		TextView number = (TextView) sons.findViewById(R.id.tvshowSonnum);
		// The sub-account is shown as the masked phone with the suffix -1.
		TestSupport.await(() -> "138****0000-1".equals(number.getText().toString()));
		sons.findViewById(R.id.son_passwrod).performClick();
		Son_PassWrod pw = TestSupport.next(sons);
		type(pw, R.id.newSonpassword01, "654321");
		type(pw, R.id.newSonpassword02, "654321");
		pw.findViewById(R.id.righttext).performClick();
		TestSupport.await(() -> pw.isFinishing());
		// The new sub-account password must appear as its MD5 in the values LookForCalls gives for
		// GetUserChildByUserId.
		assertTrue(LookForCalls.call((h, k, c) -> h.GetUserChildByUserId(k, c)).getValues().contains(MD5.md5("654321")));
	}

	@Test
	public void shopIsRenamedFromUserInfo() {
		UserInfo ui = userInfo("13800000000");
		ui.findViewById(R.id.shopname_layout).performClick();
		ModifyShopName rename = TestSupport.next(ui);
		type(rename, R.id.ReShopName, "翠玉新轩");
		rename.findViewById(R.id.righttext).performClick();
		TestSupport.await(() -> rename.isFinishing());
		// The user is cleared and loaded again, so the name must have been stored by the server.
		HJApplication.setUsers(null);
		TestSupport.logIn("13800000000");
		assertEquals("翠玉新轩", HJApplication.getUsers().getHj_ui_name());
	}

	@Test
	public void renameIsRefusedToAnUnapprovedShop() {
		// This seeded account is the one the server refuses to rename.
		TestSupport.logIn("13700000000");
		ModifyShopName rename = Robolectric.buildActivity(ModifyShopName.class).setup().get();
		type(rename, R.id.ReShopName, "翠玉新轩");
		rename.findViewById(R.id.righttext).performClick();
		TestSupport.await(() -> "用户未通过审核，无法修改名字".equals(ShadowToast.getTextOfLatestToast()));
		// The rename screen must stay open after the refusal.
		assertNotEquals(true, rename.isFinishing());
	}
}
