/*
 * Drives the resale screen under Robolectric: a logged-in user opens it from the home screen's
 * sell button, waits for its product list, then narrows the list by category through the two-level
 * type picker. The h2000dp qualifier gives a tall screen so the list can lay out every expected
 * row at once.
 */
package com.landano.hj.hj_index.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.landano.hj.R;
import com.landano.hj.TestSupport;
import com.landano.hj.hj_goods.MarketFragmentTest;
import com.landano.hj.hj_index.IndexActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ResaleTest {

	@Rule
	public TestSupport.Fresh fresh = new TestSupport.Fresh();

	@Test
	public void resaleListsOnlyDistributedProductsAndFilters() {
		TestSupport.logIn("13800000000");
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		index.findViewById(R.id.sell).performClick();
		Resale resale = TestSupport.next(index);
		View list = resale.findViewById(R.id.goods_recyclerview);
		// await polls until the list shows exactly these two names in this order; per the test
		// name, only distributed products appear, so the market's other products must be absent.
		TestSupport.await(() -> MarketFragmentTest.names(list).equals(Arrays.asList("玻璃种平安扣挂件", "豆种圆珠手串")));

		resale.findViewById(R.id.goods_sort_category_layout).performClick();
		// The category pick takes two taps: the top-level type in typelist1, then 不限 in typelist2
		// to keep every subtype; the list should shrink to the single bracelet product.
		MarketFragmentTest.tap(resale.findViewById(R.id.typelist1), "手串");
		MarketFragmentTest.tap(resale.findViewById(R.id.typelist2), "不限");
		TestSupport.await(() -> MarketFragmentTest.names(list).equals(Arrays.asList("豆种圆珠手串")));
		// The header's texts must include the chosen top-level type, so the label follows the
		// pick.
		assertTrue(TestSupport.texts(resale.findViewById(R.id.goods_sort_category)).contains("手串"));
	}
}
