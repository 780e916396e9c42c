/*
 * Has one test: it starts the ReplacementServer, follows screens with TestSupport.next instead of
 * a device, and draws the final decor view into a bitmap that is saved as a PNG.
 */
package com.landano.hj;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.landano.hj.app.GuideActivity;
import com.landano.hj.app.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, with Robolectric as the host: the replacement server, then the launcher intent to
 * SplashActivity, followed to the screen the app opens (the guide on a first run, then the home screen).
 * Prints the texts of that screen and writes a PNG of it to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	/**
	 * At xhdpi one dp is 2 pixels, so the 360 by 640 dp screen is 720 by 1280 pixels; NATIVE
	 * graphics mode makes draw() produce real pixels for the picture.
	 */
	@Test
	public void start() throws Exception {
		TestSupport.startServer();
		// MAIN with LAUNCHER is the same intent a tap on the launcher icon sends, so
		// SplashActivity sees the start it gets on a device.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
		Activity screen = TestSupport.next(Robolectric.buildActivity(SplashActivity.class, launch).setup().get());
		// Index 4 is the fifth guide page, the one where guid_entry is clicked; await(() -> true)
		// only idles the main looper once, so the page change is laid out before the click.
		if (screen instanceof GuideActivity) {
			((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(4, false);
			TestSupport.await(() -> true);
			screen.findViewById(R.id.guid_entry).performClick();
			screen = TestSupport.next(screen);
		}
		// The sleep gives background threads time to answer, and the await after it runs their
		// posted callbacks on the main looper before the screen is read.
		Thread.sleep(500);
		TestSupport.await(() -> true);
		View root = screen.getWindow().getDecorView();
		System.out.println("Screen: " + screen.getClass().getName());
		for (String text : TestSupport.texts(root)) {
			System.out.println("  " + text);
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/app-start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: " + png.getAbsolutePath());
	}
}
