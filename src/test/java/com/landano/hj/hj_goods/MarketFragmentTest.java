/*
 * Exercises the market tab of IndexActivity: the newest-first product list, the seller-type,
 * category, price and more-filter dropdowns, paging on scroll, pull-to-refresh and the
 * empty-result message. Tests read the list as text through names, which keeps only product names,
 * and wait with TestSupport.await until the shown names match. The h2000dp qualifier makes the
 * screen tall enough to lay out many rows. Seeding helpers post products straight to the server as
 * the logged-in user, and other tests reuse names, tap and addProducts.
 */
package com.landano.hj.hj_goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.R;
import com.landano.hj.app.HJApplication;
import com.landano.hj.SellingSupport;
import com.landano.hj.TestSupport;
import com.landano.hj.hj_index.IndexActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MarketFragmentTest {

	@Rule
	public TestSupport.Fresh fresh = new TestSupport.Fresh();

	/** 列表里显示的商品名 */
	public static List<String> names(View list) {
		List<String> out = new ArrayList<String>();
		for (String t : TestSupport.texts(list)) {
			// Only texts ending in one of the four item words count as names. Prices, labels and
			// seeded products with other descriptions are therefore left out.
			if (t.endsWith("手镯") || t.endsWith("挂件") || t.endsWith("戒面") || t.endsWith("手串")) {
				out.add(t);
			}
		}
		return out;
	}

	/** 点显示该文字的行（点到有点击监听的那一层） */
	public static void tap(View root, String text) {
		TestSupport.await(() -> TestSupport.find(root, text) != null);
		View v = TestSupport.find(root, text);
		// The matched view is often a text inside a row, so climbing parents until one has a click
		// listener clicks the row itself. Some ancestor of the matched view must have a listener.
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	/** 登录后点“市场”tab，返回市场页 */
	private MarketFragment market() {
		// Logs in as the default account only when nobody is logged in, so a test that already
		// logged in as another user keeps that user.
		if (HJApplication.getUserKey() == null) {
			TestSupport.logIn("13800000000");
		}
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		index.findViewById(R.id.index_tab_market).performClick();
		TestSupport.await(() -> index.findViewById(R.id.goods_recyclerview) != null);
		// Returns the first MarketFragment the manager holds, after the wait above has made sure
		// its list view exists.
		for (android.support.v4.app.Fragment f : index.getSupportFragmentManager().getFragments()) {
			if (f instanceof MarketFragment) {
				return (MarketFragment) f;
			}
		}
		throw new AssertionError("no market");
	}

	private static void shows(View list, String... expected) {
		TestSupport.await(() -> names(list).equals(Arrays.asList(expected)));
	}

	@Test
	public void marketListsNewestFirstAndFiltersBySellerCategoryPriceAndMore() {
		View index = market().getView();
		View list = index.findViewById(R.id.goods_recyclerview);
		shows(list, "冰种圆条手镯", "糯种观音挂件", "玻璃种平安扣挂件", "冰种蛋面戒面", "豆种圆珠手串");

		index.findViewById(R.id.goods_sort_type_layout).performClick();
		index.findViewById(R.id.factorytext).performClick();
		shows(list, "冰种圆条手镯", "糯种观音挂件");
		index.findViewById(R.id.goods_sort_type_layout).performClick();
		index.findViewById(R.id.anytext).performClick();
		shows(list, "冰种圆条手镯", "糯种观音挂件", "玻璃种平安扣挂件", "冰种蛋面戒面", "豆种圆珠手串");

		index.findViewById(R.id.goods_sort_category_layout).performClick();
		tap(index.findViewById(R.id.typelist1), "挂件");
		tap(index.findViewById(R.id.typelist2), "观音");
		shows(list, "糯种观音挂件");
		assertEquals("观音", ((TextView) index.findViewById(R.id.goods_sort_category)).getText().toString());
		index.findViewById(R.id.goods_sort_category_layout).performClick();
		tap(index.findViewById(R.id.typelist1), "全部");
		shows(list, "冰种圆条手镯", "糯种观音挂件", "玻璃种平安扣挂件", "冰种蛋面戒面", "豆种圆珠手串");

		index.findViewById(R.id.goods_sort_price_layout).performClick();
		tap(index.findViewById(R.id.goods_sort_listview2), "5千-2万");
		shows(list, "冰种圆条手镯");
		index.findViewById(R.id.goods_sort_price_layout).performClick();
		tap(index.findViewById(R.id.goods_sort_listview2), "不限");
		shows(list, "冰种圆条手镯", "糯种观音挂件", "玻璃种平安扣挂件", "冰种蛋面戒面", "豆种圆珠手串");

		index.findViewById(R.id.goods_sort_more_layout).performClick();
		tap(index.findViewById(R.id.more_RecyclerView), "腾冲");
		shows(list, "玻璃种平安扣挂件");
		assertEquals("腾冲", ((TextView) index.findViewById(R.id.goods_sort_more)).getText().toString());
		// 滑到“颜色”一行选一种，再选另一种：前一种回到未选中的样子
		RecyclerView more = (RecyclerView) index.findViewById(R.id.more_RecyclerView);
		index.findViewById(R.id.goods_sort_more_layout).performClick();
		// The colour row sits at position 2 of the more-filter list, so it is scrolled into view
		// before its options can be found.
		more.scrollToPosition(2);
		tap(more, "阳绿");
		index.findViewById(R.id.goods_sort_more_layout).performClick();
		tap(more, "帝王绿");
		// After a second colour is picked, the first one's text must have gone back to the
		// unselected colour R.color.wb3b3b3.
		assertEquals(index.getResources().getColor(R.color.wb3b3b3), TestSupport.find(more, "阳绿").getCurrentTextColor());
	}

	/** 以登录用户的身份直接向服务器发布摆件（准备数据） */
	public static void addProducts(int n, String desc) throws Exception {
		for (int i = 0; i < n; i++) {
			// Every seeded product uses the same category, shape, district, price 100 and quantity
			// 1; only the description varies. Each productAdd call must report succeed.
			JSONObject model = JSON.parseObject("{\"productcategory_id\":5,\"shape_id\":18,\"district_id\":16,\"hj_p_price\":100,\"hj_p_number\":1}");
			model.put("hj_p_desc", desc);
			assertTrue(SellingSupport.api("productAdd", model).getBooleanValue("succeed"));
		}
	}

	/** 13900000000 又发布 21 件摆件，市场翻到第 2 页 */
	private RecyclerView secondPage(MarketFragment market) {
		final RecyclerView list = (RecyclerView) market.getView().findViewById(R.id.goods_recyclerview);
		// 20 条 + 页脚
		TestSupport.await(() -> list.getAdapter().getItemCount() == 21);
		list.scrollToPosition(19);
		TestSupport.await(() -> list.getAdapter().getItemCount() == 27);
		return list;
	}

	@Test
	public void loadMoreAppendsTheNextPageAndPullToRefreshStartsAgain() throws Exception {
		TestSupport.logIn("13900000000");
		addProducts(21, "山水摆件");
		MarketFragment market = market();
		final RecyclerView list = secondPage(market);
		list.scrollToPosition(25);
		// Scrolling near the end of the last page asks for yet another page, and the empty answer
		// shows the no-more-data toast.
		TestSupport.await(() -> "没有更多的数据了！".equals(ShadowToast.getTextOfLatestToast()));

		addProducts(1, "新到摆件");
		list.scrollToPosition(0);
		// After one more product is added, a refresh must reload a single first page: 21 items
		// again, meaning 20 products plus the footer.
		market.onRefresh();
		TestSupport.await(() -> list.getAdapter().getItemCount() == 21);
		assertTrue(TestSupport.texts(list).contains("山水摆件"));
	}

	@Test
	public void aFilterAfterPagingStartsFromTheFirstPage() throws Exception {
		TestSupport.logIn("13900000000");
		addProducts(21, "山水摆件");
		MarketFragment market = market();
		RecyclerView list = secondPage(market);
		// Applying a filter while on page two must reload from page one, so only the two products
		// matching the factory filter remain.
		market.getView().findViewById(R.id.goods_sort_type_layout).performClick();
		market.getView().findViewById(R.id.factorytext).performClick();
		shows(list, "冰种圆条手镯", "糯种观音挂件");
	}

	@Test
	public void retailFilterWithNoProductsShowsItsMessage() {
		View index = market().getView();
		View list = index.findViewById(R.id.goods_recyclerview);
		shows(list, "冰种圆条手镯", "糯种观音挂件", "玻璃种平安扣挂件", "冰种蛋面戒面", "豆种圆珠手串");
		index.findViewById(R.id.goods_sort_type_layout).performClick();
		// The retail seller filter matches no product, so the fragment shows its error layout
		// along with a toast.
		index.findViewById(R.id.peddlertext).performClick();
		TestSupport.await(() -> index.findViewById(R.id.loadErrorLayout).getVisibility() == View.VISIBLE);
		assertEquals("没这类产品~！", ShadowToast.getTextOfLatestToast());
		assertEquals("没找到这类产品~", ((TextView) index.findViewById(R.id.error_text)).getText().toString());
	}
}
