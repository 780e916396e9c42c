/*
 * Exercises the screen where a shop picks its own products to recommend for a request. The product
 * list must fill before a row can be ticked, and ticking is done on the row's image. The recommend
 * button then reports a missing selection, success or failure by toast. The tests vary who is
 * logged in: another shop, the poster of the request, and a shop with no products. One test checks
 * that the paged product list restarts from the first page when a category filter is picked after
 * paging.
 */
package com.landano.hj.hj_goods.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.landano.hj.R;
import com.landano.hj.TestSupport;
import com.landano.hj.hj_goods.LookForCalls;
import com.landano.hj.hj_goods.MarketFragmentTest;
import com.landano.hj.hj_goods.adapter.BusinessRecommendListAdapter1;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BusinessRecommendTest {

	@Rule
	public TestSupport.Fresh fresh = new TestSupport.Fresh();

	/**
	 * setup takes the activity through create, start and resume, so the screen's loads are already
	 * under way when it is returned.
	 */
	private static BusinessRecommend open(String lookforId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessRecommend.class).putExtra("lookfor_id", lookforId);
		return Robolectric.buildActivity(BusinessRecommend.class, intent).setup().get();
	}

	/** 等列表出来后，勾选第一行左边的商品，再点推荐 */
	private static void tickFirstAndRecommend(BusinessRecommend recommend) {
		final ListView list = (ListView) recommend.findViewById(R.id.business_recommend_list);
		// Clicking before rows exist would fail, because getChildAt(0) returns null on an empty
		// list.
		TestSupport.await(() -> list.getChildCount() > 0);
		list.getChildAt(0).findViewById(R.id.image).performClick();
		recommend.findViewById(R.id.recommend).performClick();
	}

	/**
	 * The logged-in shop, 13900000000, is not the poster of the seeded request, so the
	 * recommendation is accepted.
	 */
	@Test
	public void recommendsTheTickedProductsOfMyShop() {
		TestSupport.logIn("13900000000");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessDetail.class).putExtra("lookfor_id", LookForCalls.SEED);
		final BusinessDetail detail = Robolectric.buildActivity(BusinessDetail.class, intent).setup().get();
		final TextView mine = (TextView) detail.findViewById(R.id.selfresponse_text);
		// The self-response line must be loaded first, so that the later wait sees it change to
		// the one-product text after the recommendation.
		TestSupport.await(() -> mine.getText().length() > 0);
		detail.findViewById(R.id.business_deteil_button).performClick();
		BusinessRecommend recommend = TestSupport.next(detail);
		// Both filter lists are waited on so that the clicks below do not race the screen's
		// initial loads.
		TestSupport.await(() -> ((ListView) recommend.findViewById(R.id.typelist1)).getCount() > 0
				&& ((ListView) recommend.findViewById(R.id.goods_sort_listview2)).getCount() > 0);

		// With nothing ticked, the button only toasts and does not finish the screen.
		recommend.findViewById(R.id.recommend).performClick();
		assertEquals("请选择要推荐的产品!", ShadowToast.getTextOfLatestToast());

		tickFirstAndRecommend(recommend);
		TestSupport.await(() -> "推荐成功!".equals(ShadowToast.getTextOfLatestToast()));
		// A successful recommendation finishes BusinessRecommend. The BusinessDetail still open
		// underneath then updates its own count, which the next wait checks.
		assertTrue(recommend.isFinishing());
		TestSupport.await(() -> "我已为他推荐了1件产品".equals(mine.getText().toString()));
	}

	@Test
	public void aFilterPickedAfterPagingStartsFromTheFirstPage() throws Exception {
		TestSupport.logIn("13800000000");
		MarketFragmentTest.addProducts(20, "山水摆件");
		BusinessRecommend recommend = open(LookForCalls.SEED);
		ListView list = (ListView) recommend.findViewById(R.id.business_recommend_list);
		BusinessRecommendListAdapter1 adapter = (BusinessRecommendListAdapter1) list.getAdapter();
		// The first page holds 20 rows, all of them the products just added.
		TestSupport.await(() -> adapter.getData() != null && adapter.getData().size() == 20);
		// the last row shown asks for page 2
		adapter.getView(9, null, list);
		// Page 2 brings the two rows still missing, so the count goes from 20 to 22.
		TestSupport.await(() -> adapter.getData().size() == 22);

		recommend.findViewById(R.id.goods_sort_category_layout).performClick();
		MarketFragmentTest.tap(recommend.findViewById(R.id.typelist1), "手镯");
		MarketFragmentTest.tap(recommend.findViewById(R.id.typelist2), "圆条");
		// After picking category 手镯 and subtype 圆条, only product 1001 remains. A count of 1 rather
		// than 21 or more shows the filtered results replaced the two loaded pages instead of
		// being appended from page 3.
		TestSupport.await(() -> adapter.getData().size() == 1);
		assertEquals(1001, adapter.getData().getJSONObject(0).getIntValue("product_id"));
	}

	@Test
	public void ownRequestTakesNoRecommendation() {
		TestSupport.logIn("13800000000");
		// 13800000000 posted the seeded request, so the server refuses a recommendation to it and
		// the screen toasts failure.
		tickFirstAndRecommend(open(LookForCalls.SEED));
		TestSupport.await(() -> "推荐失败!".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aShopWithoutProductsIsToldSo() {
		TestSupport.logIn("13700000000");
		open(LookForCalls.SEED);
		// Any toast is waited for first, so that the text check runs only once the product load
		// has answered.
		TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("您还没有产品！", ShadowToast.getTextOfLatestToast());
	}
}
