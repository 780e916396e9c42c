/*
 * Drives the shop-management list screen against the stub server. Each test logs in, seeds
 * products through SellingSupport.api, and opens the screen with open(), which waits for the first
 * page. shown() then reads the product ids straight from the adapter. From there the tests switch
 * between own and resale products, apply category and price filters, page on, refresh by
 * broadcast, delete a row and mark one sold. Every screen change is checked by polling with
 * TestSupport.await, because the list reloads without blocking.
 */
package com.landano.hj.hj_my;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.R;
import com.landano.hj.SellingSupport;
import com.landano.hj.TestSupport;
import com.landano.hj.hj_my.activity.ShopManage;
import com.landano.hj.hj_my.adapter.ShopManageListAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShopManageTest {

	@Rule
	public TestSupport.Fresh fresh = new TestSupport.Fresh();

	private ShopManage shop;
	private ListView list;

	/**
	 * Returns only once the adapter has a row, so every caller relies on the logged-in account
	 * already having products or being given some first.
	 */
	private void open() throws Exception {
		shop = Robolectric.buildActivity(ShopManage.class).setup().get();
		list = (ListView) shop.findViewById(R.id.shopmanage_listview);
		TestSupport.await(() -> list.getAdapter().getCount() > 0);
	}

	/** The product ids the list shows, once a reload has been asked for (the list object changes). */
	private List<Integer> shown() {
		// The array is read fresh on each call rather than kept. A null array yields an empty
		// list, which is how the empty resale view is awaited.
		JSONArray data = ((ShopManageListAdapter) list.getAdapter()).getData();
		List<Integer> ids = new ArrayList<>();
		for (int i = 0; data != null && i < data.size(); i++) {
			ids.add(data.getJSONObject(i).getIntValue("product_id"));
		}
		return ids;
	}

	/**
	 * Compares against List.toString, so the expected ids must be written exactly in that form,
	 * for example "[1001]" or "[1001, 1002]".
	 */
	private void awaitShown(String ids) {
		TestSupport.await(() -> shown().toString().equals(ids));
	}

	private int row(int productId) {
		// Returns -1 when the product is not in the current list.
		return shown().indexOf(productId);
	}

	/**
	 * Builds the body for productAdd. Only the description, category and price vary, and category
	 * and price are the two fields the screen's filters act on.
	 */
	private static JSONObject product(String desc, int category, float price) {
		JSONObject m = new JSONObject();
		m.put("hj_p_desc", desc);
		m.put("productcategory_id", category);
		m.put("shape_id", 6);
		m.put("district_id", 16);
		m.put("hj_p_price", price);
		m.put("hj_p_number", 1);
		return m;
	}

	@Test
	public void listsMyProductsAndResalesWithFilters() throws Exception {
		TestSupport.logIn("13800000000");
		JSONObject resale = product("转售的手串", 4, 950);
		resale.put("src_id", 1005);
		SellingSupport.api("productAdd", resale);
		open();
		// The resale added above is one of the three rows counted here.
		List<Integer> all = shown();
		assertEquals(3, all.size());

		TextView right = (TextView) shop.findViewById(R.id.righttext);
		assertEquals("我的转售", right.getText().toString());
		// The same title view toggles both its label and the list between own products and
		// resales, so a second click returns to the first list.
		right.performClick();
		TestSupport.await(() -> shown().size() == 1);
		assertEquals(1005, ((ShopManageListAdapter) list.getAdapter()).getData().getJSONObject(0).getIntValue("src_id"));
		assertEquals("我的发布", right.getText().toString());
		right.performClick();
		TestSupport.await(() -> shown().size() == 3);

		// the filter lists come from the server on a fresh install
		TestSupport.await(() -> ((ListView) shop.findViewById(R.id.typelist1)).getCount() > 0
				&& ((ListView) shop.findViewById(R.id.goods_sort_listview2)).getCount() > 0);
		shop.findViewById(R.id.goods_sort_category_layout).performClick();
		// Picking row 1 of the first category list and row 0 of the second narrows the list to one
		// product and writes that category into the type label.
		SellingSupport.tapRow((ListView) shop.findViewById(R.id.typelist1), 1, 0);
		SellingSupport.tapRow((ListView) shop.findViewById(R.id.typelist2), 0);
		awaitShown("[1001]");
		assertEquals("手镯", ((TextView) shop.findViewById(R.id.typetext)).getText().toString());

		shop.findViewById(R.id.goods_sort_category_layout).performClick();
		// Row 0 of the first category list lifts the category filter again, bringing back all
		// three products.
		SellingSupport.tapRow((ListView) shop.findViewById(R.id.typelist1), 0, 0);
		TestSupport.await(() -> shown().size() == 3);
		shop.findViewById(R.id.goods_sort_price_layout).performClick();
		SellingSupport.tapRow((ListView) shop.findViewById(R.id.goods_sort_listview2), 2, R.id.pricetext);
		awaitShown("[1002]");
		assertEquals("1千-5千", ((TextView) shop.findViewById(R.id.pricetext)).getText().toString());
	}

	@Test
	public void pagesOnAndReloadsFromTheFirstPage() throws Exception {
		TestSupport.logIn("13800000000");
		// With these 20 added, the account holds 22 rows in all: the first page shows 20 and the
		// next page adds the last 2.
		for (int i = 0; i < 20; i++) {
			SellingSupport.api("productAdd", product("第" + i + "件挂件，种好水足", 2, 500 + i));
		}
		open();
		assertEquals(20, shown().size());
		// Asking the adapter for the view of the last row is what loads the next page.
		list.getAdapter().getView(19, null, list);
		TestSupport.await(() -> shown().size() == 22);
		// Reaching the last row when nothing is left only shows a toast.
		list.getAdapter().getView(21, null, list);
		assertEquals("没有更多的数据了！", ShadowToast.getTextOfLatestToast());
		// switching to 我的转售 and back after paging starts from the first page
		TextView right = (TextView) shop.findViewById(R.id.righttext);
		// No resale exists in this test, so that view is empty. Coming back shows 20 rows, not 22,
		// because the list restarts at page one.
		right.performClick();
		TestSupport.await(() -> shown().isEmpty());
		right.performClick();
		TestSupport.await(() -> shown().size() == 20);

		JSONObject m = new JSONObject();
		m.put("product_id", shown().get(0));
		// The sold status is changed on the server directly. The row keeps its old status, and the
		// sell_status view stays hidden, until the broadcast makes the screen reload.
		SellingSupport.api("SetProductSell", m);
		assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.sell_status).getVisibility());
		shop.sendBroadcast(new Intent("RefreshShopManage"));
		TestSupport.await(() -> ((ShopManageListAdapter) list.getAdapter()).getData().getJSONObject(0).getIntValue("hj_p_status") == 1);
		assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.sell_status).getVisibility());
		assertEquals(20, shown().size());

		// a row's delete after paging reloads from the first page too
		list.getAdapter().getView(19, null, list);
		TestSupport.await(() -> shown().size() == 22);
		// Deleting the last row of page two reloads page one. The HashSet check then rules out any
		// id being listed twice.
		SellingSupport.tapRow(list, 21, R.id.delete);
		TestSupport.await(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
		TestSupport.await(() -> shown().size() == 20);
		assertEquals(20, new HashSet<Integer>(shown()).size());

		// so does a filter picked after paging
		list.getAdapter().getView(19, null, list);
		// After the delete only 21 rows are left, so paging on adds just one.
		TestSupport.await(() -> shown().size() == 21);
		shop.findViewById(R.id.goods_sort_price_layout).performClick();
		// Price row 3 leaves a single product, and the list restarts rather than keeping page two.
		SellingSupport.tapRow((ListView) shop.findViewById(R.id.goods_sort_listview2), 3, R.id.pricetext);
		awaitShown("[1001]");
	}

	@Test
	public void marksSoldFromTheRow() throws Exception {
		TestSupport.logIn("13800000000");
		open();
		// The index is looked up again inside the await because a reload can move the row.
		SellingSupport.tapRow(list, row(1002), R.id.sell);
		TestSupport.await(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast()));
		TestSupport.await(() -> ((ShopManageListAdapter) list.getAdapter()).getData().getJSONObject(row(1002)).getIntValue("hj_p_status") == 1);
	}
}
