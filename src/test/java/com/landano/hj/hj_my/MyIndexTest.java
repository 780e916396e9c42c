/*
 * Checks the 我的 tab of the home screen: the logged-in user's details and avatar, entries that send
 * a logged-out user to LogIn, and the hotline call that needs the CALL_PHONE permission. myTab()
 * builds IndexActivity and switches to that tab; the user is logged in only when the test called
 * TestSupport.logIn first.
 */
package com.landano.hj.hj_my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.landano.hj.R;
import com.landano.hj.TestSupport;
import com.landano.hj.hj_index.IndexActivity;
import com.landano.hj.hj_my.activity.LogIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

@RunWith(RobolectricTestRunner.class)
public class MyIndexTest {

	@Rule
	public TestSupport.Fresh fresh = new TestSupport.Fresh();

	private static IndexActivity myTab() {
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		index.findViewById(R.id.index_tab_my).performClick();
		TestSupport.await(() -> true);
		return index;
	}

	@Test
	public void myPageShowsTheLoggedInUser() {
		TestSupport.logIn("13800000000");
		IndexActivity index = myTab();
		// Texts are gathered from the root view so the whole tab is searched, and the list itself
		// becomes the failure message of the first assertion.
		List<String> texts = TestSupport.texts(index.findViewById(R.id.check_status_layout).getRootView());
		assertTrue(texts.toString(), texts.contains("翠玉轩"));
		assertTrue(texts.contains("13800000000"));
		assertTrue(texts.contains("已审核"));
		assertEquals("0", ((android.widget.TextView) index.findViewById(R.id.fanscount_text)).getText().toString());
		assertEquals("0", ((android.widget.TextView) index.findViewById(R.id.focuscount_text)).getText().toString());
		// login_mgs is hidden for a logged-in user and visible for a logged-out one, as the next
		// test checks.
		assertEquals(View.GONE, index.findViewById(R.id.login_mgs).getVisibility());
		CircleImageView logo = (CircleImageView) index.findViewById(R.id.user_logo);
		// the seed avatar, loaded from the server, replaces the default shape
		TestSupport.await(() -> logo.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void loggedOutEntriesLeadToLogIn() {
		IndexActivity index = myTab();
		assertEquals(View.VISIBLE, index.findViewById(R.id.login_mgs).getVisibility());
		// Each of these entries must start LogIn when nobody is logged in; the queue of started
		// activities is cleared before each tap so the check reads only that tap's intent.
		int[] entries = {R.id.my_test_layout, R.id.my_collect_text, R.id.my_feedback_text, R.id.rightimage, R.id.text_wallet};
		for (int id : entries) {
			shadowOf(index).clearNextStartedActivities();
			index.findViewById(R.id.check_status_layout).getRootView().findViewById(id).performClick();
			assertEquals(LogIn.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void hotlineIsCalledAfterConfirming() {
		IndexActivity index = myTab();
		index.findViewById(R.id.callphone).performClick();
		// The hotline tap shows a confirm dialog whose message is the number that is later
		// dialled.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("0000-00000000", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.await(() -> true);
		// Without CALL_PHONE the app asks for it and places no call; once granted, the user confirms again.
		assertNotEquals(Intent.ACTION_CALL, shadowOf(index).getNextStartedActivity().getAction());
		assertEquals(Manifest.permission.CALL_PHONE, shadowOf(index).getLastRequestedPermission().requestedPermissions[0]);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		index.findViewById(R.id.callphone).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.await(() -> true);
		// With the permission granted, confirming starts ACTION_CALL with the same number as a
		// tel: URI.
		Intent call = shadowOf(index).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0000-00000000", call.getDataString());
	}
}
