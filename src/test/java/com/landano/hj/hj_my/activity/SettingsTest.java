/*
 * Tests the settings screen's clear-cache, log-out and about entries. settings() logs in and saves
 * the login row first, because log-out clears that row.
 */
package com.landano.hj.hj_my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.landano.hj.R;
import com.landano.hj.TestSupport;
import com.landano.hj.app.HJApplication;
import com.landano.hj.db.CacheTab;
import com.landano.hj.db.DBCallback;
import com.landano.hj.db.HJDBManage;
import com.landano.hj.task.HJCallback;
import com.landano.hj.utils.file.FileUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.xutils.common.util.MD5;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Rule
	public TestSupport.Fresh fresh = new TestSupport.Fresh();

	/**
	 * A callback that ignores the outcome, for setup writes whose results are not checked.
	 */
	private static final HJCallback NONE = new HJCallback() {
		@Override
		public void onSuccess() {
		}

		@Override
		public void onFailure() {
		}
	};

	private static Settings settings() {
		TestSupport.logIn("13800000000");
		HJDBManage.getI().LogInaddCache("13800000000", MD5.md5("123456"), NONE);
		return Robolectric.buildActivity(Settings.class).setup().get();
	}

	@Test
	public void clearCacheEmptiesTheCacheFolderAndTable() throws Exception {
		// Seeds one cache table row and a 20000-byte file in the cache folder. The screen shows
		// that file as 0.02MB, and after clearing it must show 0MB.
		HJDBManage.getI().addCache("GetCategory", "[]", NONE);
		File dir = new File(FileUtil.AppCachePath + "cache/");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, "img"))) {
			out.write(new byte[20000]);
		}
		Settings settings = settings();
		assertEquals("0.02MB", ((TextView) settings.findViewById(R.id.cachetext)).getText().toString());
		settings.findViewById(R.id.cache).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.await(() -> true);
		assertEquals("0MB", ((TextView) settings.findViewById(R.id.cachetext)).getText().toString());
		final boolean[] found = new boolean[1];
		// found stays false unless onSuccess runs, so the row must be gone from the cache table.
		HJDBManage.getI().rawQuery_("GetCategory", new DBCallback<CacheTab>() {
			@Override
			public void onSuccess(CacheTab result) {
				found[0] = true;
			}

			@Override
			public void onFailure() {
			}
		});
		assertFalse(found[0]);
	}

	@Test
	public void logOutForgetsTheLoginAndOpensLogIn() {
		Settings settings = settings();
		settings.findViewById(R.id.out_button).performClick();
		// After log-out the saved row reads back with the text "null" as its username, not as a
		// missing row. The user and key are cleared, and the log-in screen is started in place of
		// settings.
		assertEquals("null", LogInTest.savedRow().getUsername());
		assertNull(HJApplication.getUsers());
		assertNull(HJApplication.getUserKey());
		assertTrue(settings.isFinishing());
		assertEquals(LogIn.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aboutOpensATitledPage() {
		Settings settings = settings();
		settings.findViewById(R.id.settings_guanyu).performClick();
		Abouo about = TestSupport.next(settings);
		assertTrue(TestSupport.texts(about.getWindow().getDecorView()).contains("关于我们"));
		assertTrue(((TextView) about.findViewById(R.id.about_version)).getText().toString().startsWith("版本 "));
	}
}
