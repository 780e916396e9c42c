/*
 * Checks the home tab of IndexActivity: the category pager splits the categories into pages of
 * eight, and the bottom picture pager and the ticker fill from the server. Taps on icons and
 * pictures lead to the market tab or to IndexH5Activity. Each test builds a new IndexActivity and
 * waits with TestSupport.await for server-loaded views before asserting, and page() reads a
 * category page straight from the ViewPager's children. The category test also checks that
 * choosing a category from home drops a filter set earlier in the market.
 */
package com.landano.hj.hj_index.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.landano.hj.R;
import com.landano.hj.TestSupport;
import com.landano.hj.hj_goods.MarketFragmentTest;
import com.landano.hj.hj_index.IndexActivity;
import com.landano.hj.hj_index.activity.IndexH5Activity;
import com.landano.hj.http.BaseHttpimpl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class IndexFragmentTest {

	@Rule
	public TestSupport.Fresh fresh = new TestSupport.Fresh();

	/**
	 * Casts the pager's i-th child view to a RecyclerView and assumes child order matches page
	 * order, so callers wait until the pages exist before using it.
	 */
	private static RecyclerView page(ViewPager pager, int i) {
		return (RecyclerView) pager.getChildAt(i);
	}

	@Test
	public void homeShowsCategoriesInTwoPagesPicturesAndTicker() {
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		final ViewPager cats = (ViewPager) index.findViewById(R.id.index_viewpager1);
		final ViewPager bottom = (ViewPager) index.findViewById(R.id.index_viewpager2);
		final ViewGroup ticker = (ViewGroup) index.findViewById(R.id.top_text_layout);
		// The bottom pictures and the ticker lines arrive asynchronously, so the test waits for
		// two of each before checking any counts.
		TestSupport.await(() -> bottom.getAdapter().getCount() == 2 && ticker.getChildCount() == 2);
		// 资源里的 11 个分类去掉“全部”：8 + 2
		assertEquals(8, page(cats, 0).getAdapter().getItemCount());
		assertEquals(2, page(cats, 1).getAdapter().getItemCount());
		// Each indicator layout holds one dot per page, two here for both the category pager and
		// the bottom pager.
		assertEquals(2, ((ViewGroup) index.findViewById(R.id.indexfragment_pointlayout2)).getChildCount());
		assertEquals(2, ((ViewGroup) index.findViewById(R.id.bottom_pointlayout)).getChildCount());
		assertEquals("平台担保交易，买翡翠更安心", TestSupport.texts(ticker).get(0));
	}

	@Test
	public void categoryIconOpensTheMarketFilteredByIt() {
		TestSupport.logIn("13800000000");
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		final ViewPager cats = (ViewPager) index.findViewById(R.id.index_viewpager1);
		// Waits until all eight icons of the first page are bound; child 1 is expected to be the
		// pendant category because of the category order in the resources.
		TestSupport.await(() -> page(cats, 0).getChildCount() == 8);
		View pendant = page(cats, 0).getChildAt(1);
		assertEquals("挂件", TestSupport.texts(pendant).get(0));
		// The icon switches the same IndexActivity to its market tab instead of starting a new
		// activity, so the market list and the selected tab are looked up in index.
		pendant.findViewById(R.id.sortlayout).performClick();
		TestSupport.await(() -> index.findViewById(R.id.goods_recyclerview) != null);
		assertTrue(index.findViewById(R.id.index_tab_market).isSelected());
		View list = index.findViewById(R.id.goods_recyclerview);
		TestSupport.await(() -> MarketFragmentTest.names(list).equals(Arrays.asList("糯种观音挂件", "玻璃种平安扣挂件")));
		assertEquals("挂件", ((TextView) index.findViewById(R.id.goods_sort_category)).getText().toString());

		// 市场里又按价格筛选后，再从首页点分类：该分类的全部商品
		index.findViewById(R.id.goods_sort_price_layout).performClick();
		// The price filter cuts the two pendants down to the one priced in the 1千-5千 range.
		MarketFragmentTest.tap(index.findViewById(R.id.goods_sort_listview2), "1千-5千");
		TestSupport.await(() -> MarketFragmentTest.names(list).equals(Arrays.asList("糯种观音挂件")));
		index.findViewById(R.id.index_tab_home).performClick();
		TestSupport.await(() -> cats.isShown());
		// Child 3 of the first page is the bracelet category; opening it from home must replace
		// both the category and the earlier price filter, so the list shows that category's
		// products without the price limit.
		page(cats, 0).getChildAt(3).findViewById(R.id.sortlayout).performClick();
		TestSupport.await(() -> MarketFragmentTest.names(list).equals(Arrays.asList("豆种圆珠手串")));
		assertEquals("手串", ((TextView) index.findViewById(R.id.goods_sort_category)).getText().toString());
	}

	@Test
	public void topPictureAndBannerOpenTheirLinkWithTitle() {
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		final ViewPager bottom = (ViewPager) index.findViewById(R.id.index_viewpager2);
		final ViewGroup ticker = (ViewGroup) index.findViewById(R.id.top_text_layout);
		TestSupport.await(() -> bottom.getAdapter().getCount() == 2 && ticker.getChildCount() == 2);

		// The top picture opens IndexH5Activity, and the screen's title text and its WebView's
		// last loaded URL, built on BaseHttpimpl.BASE, identify which link it followed.
		index.findViewById(R.id.indextopimage).performClick();
		IndexH5Activity promo = TestSupport.next(index);
		assertTrue(TestSupport.texts(promo.getWindow().getDecorView()).contains("行家翡翠"));
		assertEquals(BaseHttpimpl.BASE + "/order/help",
				shadowOf((WebView) promo.findViewById(R.id.webview_order_manage)).getLastLoadedUrl());

		// The first bottom picture opens the same H5 screen with its own title and product link.
		bottom.getChildAt(0).performClick();
		promo = TestSupport.next(index);
		assertTrue(TestSupport.texts(promo.getWindow().getDecorView()).contains("平台精选"));
		assertEquals(BaseHttpimpl.BASE + "/product?id=1003",
				shadowOf((WebView) promo.findViewById(R.id.webview_order_manage)).getLastLoadedUrl());
	}
}
