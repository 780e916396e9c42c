/*
 * Covers reselling a product from GoodsDetail. The resale dialog works out profit from the entered
 * price, refuses a loss, creates the user's own copy only once per source, and then shows a share
 * dialog. The share step runs twice: once with no activity able to receive it, and once with a
 * share activity registered in Robolectric's package manager after the product images are in
 * ImageLoader's disk cache. SellingSupport.myProducts reads the server's list of the user's
 * products to confirm what the resale created.
 */
package com.landano.hj.hj_goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.R;
import com.landano.hj.SellingSupport;
import com.landano.hj.TestSupport;
import com.landano.hj.hj_goods.activity.GoodsDetail;
import com.landano.hj.http.BaseHttpimpl;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ResaleTest {

	@Rule
	public TestSupport.Fresh fresh = new TestSupport.Fresh();

	/**
	 * The resale button must be visible before it is clicked. The dialog returned is the latest
	 * one Robolectric recorded.
	 */
	private static Dialog resaleDialog(GoodsDetail detail) {
		View button = detail.findViewById(R.id.resale_buttom);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void resellsAPlatformItemOnceAtAProfit() throws Exception {
		TestSupport.logIn("13800000000");
		GoodsDetail detail = ProductOrderTest.detail("1005");
		Dialog resale = resaleDialog(detail);
		EditText price = (EditText) resale.findViewById(R.id.price_edittext);
		price.setText("800");
		// Profit is the entered price minus the item's cost: 800 gives -100 and 1200 gives 300,
		// both consistent with a cost of 900.
		assertEquals("-100", text(resale, R.id.resale_profit));
		resale.findViewById(R.id.resale_ok).performClick();
		assertEquals("您会亏本的!", ShadowToast.getTextOfLatestToast());

		price.setText("1200");
		assertEquals("1200", text(resale, R.id.resale_price1));
		assertEquals("300", text(resale, R.id.resale_profit));
		resale.findViewById(R.id.resale_ok).performClick();
		TestSupport.await(() -> "转售成功!".equals(ShadowToast.getTextOfLatestToast()));
		// A successful resale closes the resale dialog and leaves a newer dialog showing, the
		// share dialog.
		assertTrue(!resale.isShowing());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// The newest own product is the copy. It points back to 1005 through src_id, carries the
		// new price and reuses the source's image.
		JSONObject mine = SellingSupport.myProducts().getJSONObject(0);
		assertEquals(1005, mine.getIntValue("src_id"));
		assertTrue(mine.getString("hj_p_price").startsWith("1200"));
		assertTrue(mine.getString("hj_p_img").endsWith("/p1005a"));

		// A second confirm on the same dialog is rejected, and the count of own products with
		// src_id 1005 stays at 1.
		resale.findViewById(R.id.resale_ok).performClick();
		TestSupport.await(() -> "此产品您已经转售过!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, SellingSupport.myProducts().stream().filter(p -> ((JSONObject) p).getIntValue("src_id") == 1005).count());
	}

	/** Resells 1003 at 90000; gives the 分享到朋友圈 dialog that follows. */
	private static Dialog resold(GoodsDetail detail) {
		Dialog resale = resaleDialog(detail);
		((EditText) resale.findViewById(R.id.price_edittext)).setText("90000");
		((EditText) resale.findViewById(R.id.description)).setText("高冰飘花观音");
		resale.findViewById(R.id.resale_ok).performClick();
		TestSupport.await(() -> "转售成功!".equals(ShadowToast.getTextOfLatestToast()));
		Dialog wx = ShadowDialog.getLatestDialog();
		assertTrue(wx.isShowing());
		return wx;
	}

	@Test
	public void sharingWithoutWeChatSaysSo() throws Exception {
		TestSupport.logIn("13800000000");
		GoodsDetail detail = ProductOrderTest.detail("1003");
		resold(detail).findViewById(R.id.resale_ok).performClick();
		assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
		// Nothing is started and every dialog that was shown is closed.
		assertEquals(null, shadowOf(detail).getNextStartedActivity());
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}

	@Test
	public void sharesTheCachedImagesToMoments() throws Exception {
		TestSupport.logIn("13800000000");
		GoodsDetail detail = ProductOrderTest.detail("1003");
		final JSONArray urls = new JSONArray();
		urls.add(BaseHttpimpl.BASE + "/img/p1003a");
		urls.add(BaseHttpimpl.BASE + "/img/p1003b");
		// Waits until both product images are in the disk cache, because the share is expected to
		// attach two local files, as checked below.
		TestSupport.await(() -> ImageLoader.getInstance().getDiskCache().get(urls.getString(0)).exists()
				&& ImageLoader.getInstance().getDiskCache().get(urls.getString(1)).exists());
		Dialog wx = resold(detail);

		// Registers the receiving activity with an ACTION_SEND_MULTIPLE image filter so the app
		// finds an installed target for the share.
		ComponentName moments = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(moments);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(moments,
				new IntentFilter(Intent.ACTION_SEND_MULTIPLE, "image/*"));
		wx.findViewById(R.id.resale_ok).performClick();
		Intent share = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
		// The share text is the resale description, a newline, then the price line built from the
		// 90000 entered in resold.
		assertEquals("高冰飘花观音\n【价格】：90000元", share.getStringExtra("Kdescription"));
		// Exactly two distinct local files must be attached, one per cached image, and the share
		// dialog must be closed afterwards.
		ArrayList<Uri> images = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		assertEquals(2, images.size());
		assertTrue(new File(images.get(0).getPath()).isFile());
		assertTrue(new File(images.get(1).getPath()).isFile());
		assertTrue(!images.get(0).equals(images.get(1)));
		assertTrue(!wx.isShowing());
	}
}
