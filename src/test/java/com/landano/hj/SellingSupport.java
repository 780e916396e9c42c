/*
 * Helpers that play the device's side in the selling tests: JPEG files written with ImageIO on the
 * host JVM, a media provider answering the capture path's call, a camera answering a capture
 * intent, and the GalleryFinal picker driven by clicks. They also tap list rows and POST straight
 * to BaseHttpimpl.BASE plus /api.
 */
package com.landano.hj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.app.HJApplication;
import com.landano.hj.http.BaseHttpimpl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import cn.finalteam.galleryfinal.PhotoSelectActivity;

/** What the selling tests (issue 7) share: a photo on the device, the picker, list rows, a direct server call. */
public final class SellingSupport {

	private SellingSupport() {
	}

	/** A JPEG in the public Pictures folder, where the picker looks. */
	public static File photoOnDevice(String name) throws Exception {
		// ImageIO runs on the test JVM, so the file is a real 64 by 48 black JPEG, and an existing
		// file with that name is overwritten.
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		File file = new File(dir, name);
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
		return file;
	}

	/**
	 * The device's media provider, as far as a capture intent needs it: Android hands a file:// EXTRA_OUTPUT to
	 * MediaStore's scanFile before the camera starts (apps below target 30) and passes on the address it answers;
	 * this one answers the file itself, so the test can play the camera by writing that file.
	 */
	public static class MediaProvider extends TestSupport.Provider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}
	}

	public static void mediaProvider() {
		// Registers MediaProvider under MediaStore.AUTHORITY, so it must run before the screen
		// starts a capture.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
	}

	/** The camera that the screen started: writes a photo to the file its capture intent names, then answers with a result intent. */
	public static Intent takePhoto(Activity screen) throws Exception {
		// This does not wait: the screen must already have started an activity for result, and
		// that pending request is used up here.
		Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
		File shot = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", shot);
		// The empty result intent carries no data, so the app has to read the photo from the
		// EXTRA_OUTPUT file.
		shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, new Intent());
		return capture;
	}

	/** The picker that the app opened (from the app context): ticks the first n photos and confirms; gives its texts before confirming. */
	public static String pickPhotos(int n) {
		final Intent[] started = new Intent[1];
		// The picker is started from the application context, so it is looked for on the
		// application's shadow and not on a screen.
		TestSupport.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				return started[0] != null;
			}
		});
		PhotoSelectActivity picker = Robolectric.buildActivity(PhotoSelectActivity.class, started[0]).setup().get();
		GridView grid = find(picker.getWindow().getDecorView(), GridView.class);
		for (int i = 0; i < n; i++) {
			grid.performItemClick(null, i, i);
		}
		// The texts are taken before confirming, while the picker still shows the selection.
		String texts = TestSupport.texts(picker.getWindow().getDecorView()).toString();
		TestSupport.find(picker.getWindow().getDecorView(), "确定").performClick();
		return texts;
	}

	/** Taps row `position` of a list (the row's text view carries the click). */
	public static void tapRow(ListView list, int position) {
		tapRow(list, position, R.id.text);
	}

	/** Taps the view `id` (0 = the row itself) in row `position` of a list, as the list shows it. */
	public static void tapRow(ListView list, int position, int id) {
		// Asks the adapter for the row with no view to recycle, so no layout pass is needed, and
		// the click reaches whatever listeners getView attaches.
		View row = list.getAdapter().getView(position, null, list);
		(id == 0 ? row : row.findViewById(id)).performClick();
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return (T) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Calls the server directly as the logged-in user (to look at what a job left there). */
	public static JSONObject api(String func, JSONObject model) throws Exception {
		JSONObject req = new JSONObject();
		// Without a logged-in user, the key is sent as an empty string.
		req.put("key", HJApplication.getUserKey() == null ? "" : HJApplication.getUserKey().getAccess_token());
		req.put("whichFunc", func);
		req.put("model", model);
		// The body is the UTF-8 JSON object with key, whichFunc and model.
		HttpURLConnection c = (HttpURLConnection) new URL(BaseHttpimpl.BASE + "/api").openConnection();
		c.setDoOutput(true);
		c.setRequestMethod("POST");
		try (OutputStream out = c.getOutputStream()) {
			out.write(req.toJSONString().getBytes(StandardCharsets.UTF_8));
		}
		// HttpURLConnection throws IOException from getInputStream for an error status, so only a
		// successful answer reaches the parser.
		try (InputStream in = c.getInputStream()) {
			// Reads into one 1 MiB buffer until read returns -1, or 0 once the buffer is full, and
			// only the n bytes read are decoded.
			byte[] all = new byte[1 << 20];
			int n = 0;
			for (int r; (r = in.read(all, n, all.length - n)) > 0; ) {
				n += r;
			}
			return JSON.parseObject(new String(all, 0, n, StandardCharsets.UTF_8));
		}
	}

	/** My products on the server, newest first. */
	public static com.alibaba.fastjson.JSONArray myProducts() throws Exception {
		// Asks for page 1 with up to 50 items of type user, so at most 50 products come back, and
		// the list sits under values.list.
		JSONObject m = new JSONObject();
		m.put("type", "user");
		m.put("page", 1);
		m.put("count", 50);
		return api("GetProductList", m).getJSONObject("values").getJSONArray("list");
	}
}
