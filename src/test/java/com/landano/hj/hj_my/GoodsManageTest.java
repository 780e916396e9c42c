/*
 * Tests editing, marking sold and deleting the logged-in user's products from the shop management
 * list. edit() opens ShopManage once per test and caches it, then waits for the product's row and
 * taps it to reach GoodsManage. Every change is confirmed in a dialog and then verified twice: on
 * the server through detail() and in the shop list adapter's JSON data. row() must be looked up
 * again after each change because positions move.
 */
package com.landano.hj.hj_my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.R;
import com.landano.hj.SellingSupport;
import com.landano.hj.TestSupport;
import com.landano.hj.hj_my.activity.GoodsManage;
import com.landano.hj.hj_my.activity.ShopManage;
import com.landano.hj.hj_my.adapter.ShopManageListAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoodsManageTest {

	@Rule
	public TestSupport.Fresh fresh = new TestSupport.Fresh();

	/**
	 * Set by the first edit() call and reused, so a second edit in the same test goes back through
	 * the same list and sees its refreshed data.
	 */
	private ShopManage shop;
	private ListView list;

	/**
	 * Scans the adapter's JSON rows for a matching product_id and returns -1 while the data is
	 * null or the product is absent, which callers use both to wait for loading and to check
	 * deletion.
	 */
	private int row(int productId) {
		JSONArray data = ((ShopManageListAdapter) list.getAdapter()).getData();
		for (int i = 0; data != null && i < data.size(); i++) {
			if (data.getJSONObject(i).getIntValue("product_id") == productId) {
				return i;
			}
		}
		return -1;
	}

	/** From the shop management list, as the user gets there: tap the product's row. */
	private GoodsManage edit(int productId) throws Exception {
		// Logging in and building the shop list happen only on the first call of each test.
		if (shop == null) {
			TestSupport.logIn("13800000000");
			shop = Robolectric.buildActivity(ShopManage.class).setup().get();
			list = (ListView) shop.findViewById(R.id.shopmanage_listview);
		}
		TestSupport.await(() -> row(productId) >= 0);
		SellingSupport.tapRow(list, row(productId), R.id.item_layout);
		final GoodsManage manage = TestSupport.next(shop);
		// The description is filled once the product detail has loaded, so the fields hold the
		// stored product before the test reads or changes them.
		TestSupport.await(() -> ((EditText) manage.findViewById(R.id.description_edittext)).length() > 0);
		return manage;
	}

	/**
	 * Presses the positive button of the latest dialog; save, sold and delete each ask before
	 * acting.
	 */
	private static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private JSONObject detail(int productId) throws Exception {
		JSONObject m = new JSONObject();
		m.put("product_id", productId);
		// Reads the product back through the GetProductDetail call, and the fields under values
		// are what the edits must have stored.
		return SellingSupport.api("GetProductDetail", m).getJSONObject("values");
	}

	@Test
	public void editsMyProductAndItsPhotos() throws Exception {
		final GoodsManage manage = edit(1001);
		assertEquals("12000", ((EditText) manage.findViewById(R.id.price_edittext)).getText().toString());
		assertTrue(((TextView) manage.findViewById(R.id.category_text)).getText().toString().startsWith("手镯,"));
		final RecyclerView grid = (RecyclerView) manage.findViewById(R.id.recyclerview);
		// Three grid items at the start: after one photo is deleted and one is added, two photos
		// are saved, which fits two photos plus the add tile.
		assertEquals(3, grid.getAdapter().getItemCount());

		TestSupport.await(() -> grid.findViewHolderForAdapterPosition(2) != null);
		// Deleting the first photo drops the grid to two items, and position 1 then holds the tile
		// that opens the picker.
		grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.del).performClick();
		assertEquals(2, grid.getAdapter().getItemCount());
		SellingSupport.photoOnDevice("new.jpg");
		TestSupport.await(() -> grid.findViewHolderForAdapterPosition(1) != null);
		grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.photo).performClick();
		assertTrue(SellingSupport.pickPhotos(1).contains("选择图片 1/8"));
		TestSupport.await(() -> grid.getAdapter().getItemCount() == 3);

		((EditText) manage.findViewById(R.id.description_edittext)).setText("满绿正圈手镯，已重新打光");
		((EditText) manage.findViewById(R.id.price_edittext)).setText("15000.5");
		((EditText) manage.findViewById(R.id.circle_edittext)).setText(".");
		// A lone "." in the circle field does not stop the save; the stored diameter reads 56
		// afterwards.
		manage.findViewById(R.id.righttext).performClick();
		confirm();
		TestSupport.await(manage::isFinishing);
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());

		JSONObject p = detail(1001);
		assertEquals("满绿正圈手镯，已重新打光", p.getString("hj_p_desc"));
		assertEquals("15000.5", p.getString("hj_p_price"));
		assertEquals(56, p.getIntValue("hj_p_diam"));
		assertEquals(2, p.getJSONArray("hj_p_img").size());
		// The kept old photo stays first in the saved image list.
		assertTrue(p.getJSONArray("hj_p_img").getString(0).endsWith("/p1001b"));
		// The shop list refreshes after the save, so the price is compared there as a float and,
		// when edit() reopens the product, as the exact string.
		TestSupport.await(() -> ((ShopManageListAdapter) list.getAdapter()).getData().getJSONObject(row(1001))
				.getFloatValue("hj_p_price") == 15000.5f);
		assertEquals("15000.5", ((EditText) edit(1001).findViewById(R.id.price_edittext)).getText().toString());
	}

	@Test
	public void marksSoldAndDeletesAfterConfirming() throws Exception {
		GoodsManage manage = edit(1002);
		EditText size = (EditText) manage.findViewById(R.id.size_edittext);
		size.getText().delete(size.length() - 2, size.length()); // "*8" selected at the end and deleted
		assertEquals("45*30", size.getText().toString());
		manage.findViewById(R.id.sell).performClick();
		confirm();
		TestSupport.await(manage::isFinishing);
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
		// Marking sold sets hj_p_status to 1 on the server and, after a refresh, in the shop list.
		assertEquals(1, detail(1002).getIntValue("hj_p_status"));
		TestSupport.await(() -> ((ShopManageListAdapter) list.getAdapter()).getData().getJSONObject(row(1002))
				.getIntValue("hj_p_status") == 1);

		manage = edit(1001);
		manage.findViewById(R.id.delete).performClick();
		confirm();
		TestSupport.await(manage::isFinishing);
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		// Deleting 1001 removes its row while 1002 stays listed.
		TestSupport.await(() -> row(1001) < 0 && row(1002) >= 0);
	}
}
