/*
 * Tests the product-detail and shop screens, reached by logging in and tapping a product by name
 * in the market tab of IndexActivity. The tests cover a zero price shown as negotiable, the photo
 * viewer, the favourite toggle, and following and unfollowing a shop with its fan count. They also
 * cover the refusal to follow your own shop, calling the shop after the CALL_PHONE permission is
 * granted, and shop paging recovering after an empty page. The h2000dp qualifier runs every test
 * on a 2000dp-tall screen, so more list rows are laid out at once.
 */
package com.landano.hj.hj_goods.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.landano.hj.R;
import com.landano.hj.SellingSupport;
import com.landano.hj.TestSupport;
import com.landano.hj.hj_goods.ChatFromGoodsTest;
import com.landano.hj.hj_goods.MarketFragmentTest;
import com.landano.hj.hj_index.IndexActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GoodsDetailTest {

	@Rule
	public TestSupport.Fresh fresh = new TestSupport.Fresh();

	/** 登录后从市场列表点开商品 */
	private GoodsDetail open(String mobile, String name) throws Exception {
		TestSupport.logIn(mobile);
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		index.findViewById(R.id.index_tab_market).performClick();
		// The market recycler view exists only once the tab's content is in place, so it is
		// awaited before the tap by name.
		TestSupport.await(() -> index.findViewById(R.id.goods_recyclerview) != null);
		MarketFragmentTest.tap(index.findViewById(R.id.goods_recyclerview), name);
		final GoodsDetail detail = TestSupport.next(index);
		// open returns only after the title is filled, so callers can assert on the loaded product
		// right away.
		TestSupport.await(() -> text(detail, R.id.goods_deteil_text1).length() > 0);
		return detail;
	}

	/**
	 * Throws ClassCastException if the id is not a TextView, and NullPointerException if the
	 * activity has no view with that id.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void detailShowsTheProductAndPriceZeroAsNegotiable() throws Exception {
		GoodsDetail detail = open("13800000000", "冰种蛋面戒面");
		assertEquals("戒面-蛋面-冰种-紫罗兰", text(detail, R.id.goods_deteil_text1));
		// This product is stored with price zero, and the screen shows the word 议价 instead of a
		// number.
		assertEquals("议价", text(detail, R.id.price));
		assertTrue(TestSupport.texts(detail.getWindow().getDecorView()).contains("冰种紫罗兰蛋面，价格面议"));
		ViewPager photos = (ViewPager) detail.findViewById(R.id.goods_deteil_viewpager);
		assertEquals(1, photos.getAdapter().getCount());
		photos.getChildAt(0).performClick();
		GoodsPhotoView viewer = TestSupport.next(detail);
		// The viewer receives the same image list: one page in the detail pager gives one page in
		// the viewer.
		assertEquals(1, ((ViewPager) viewer.findViewById(R.id.viewpager)).getAdapter().getCount());
	}

	@Test
	public void favouriteToggles() throws Exception {
		GoodsDetail detail = open("13800000000", "玻璃种平安扣挂件");
		// The product starts unfavourited. Each click flips the label only after the server
		// answers, so each flip is awaited.
		assertEquals("收藏", text(detail, R.id.iscollecttext));
		detail.findViewById(R.id.collectlayout).performClick();
		TestSupport.await(() -> "已收藏".equals(text(detail, R.id.iscollecttext)));
		detail.findViewById(R.id.collectlayout).performClick();
		TestSupport.await(() -> "收藏".equals(text(detail, R.id.iscollecttext)));
		assertEquals("取消收藏成功!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shopShowsOwnerAndProductsFollowsAndCalls() throws Exception {
		GoodsDetail detail = open("13800000000", "玻璃种平安扣挂件");
		detail.findViewById(R.id.shop_layout).performClick();
		final Shop shop = TestSupport.next(detail);
		// The shop page waits for both the owner name and all three product names, in the order
		// the shop lists them.
		TestSupport.await(() -> "行家自营".equals(text(shop, R.id.hj_ui_name)) && MarketFragmentTest.names(
				shop.findViewById(R.id.recyclerview)).equals(Arrays.asList("玻璃种平安扣挂件", "冰种蛋面戒面", "豆种圆珠手串")));
		assertEquals("关注", text(shop, R.id.isfocus));
		assertEquals("0人关注", text(shop, R.id.hj_ui_fanscount));

		// Following raises the fan count from 0 to 1, and unfollowing takes it back to 0, with the
		// button label flipping each time.
		shop.findViewById(R.id.isfocus).performClick();
		TestSupport.await(() -> "已关注".equals(text(shop, R.id.isfocus)));
		assertEquals("1人关注", text(shop, R.id.hj_ui_fanscount));
		shop.findViewById(R.id.isfocus).performClick();
		TestSupport.await(() -> "关注".equals(text(shop, R.id.isfocus)));
		assertEquals("0人关注", text(shop, R.id.hj_ui_fanscount));

		// without CALL_PHONE the app asks for it and calls on the next tap once it is granted
		shop.findViewById(R.id.callphone).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// With the permission not yet granted, the dialog's positive button leads to a permission
		// request instead of a call. Robolectric records that request and also starts the
		// ACTION_REQUEST_PERMISSIONS activity checked next.
		TestSupport.await(() -> shadowOf(shop).getLastRequestedPermission() != null);
		assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(shop).getLastRequestedPermission().requestedPermissions);
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(shop).getNextStartedActivity().getAction());
		// The grant is made on the shadow application, so the second tap finds the permission held
		// and dials.
		shadowOf(shop.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		shop.findViewById(R.id.callphone).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// peekNextStartedActivity waits without consuming the intent, so getNextStartedActivity
		// below still returns it.
		TestSupport.await(() -> shadowOf(shop).peekNextStartedActivity() != null);
		Intent dial = shadowOf(shop).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		// The dialled number is the shop owner's mobile, 13900000000, whose shop is the one opened
		// here.
		assertEquals("tel:13900000000", dial.getDataString());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aShopPageThatCameBackEmptyDoesNotStopTheNextOne() throws Exception {
		TestSupport.logIn("13800000000");
		MarketFragmentTest.addProducts(19, "山水摆件");
		// The logged-in user's own shop gets 19 new products; with product 1001 that makes the 20
		// items of the first page.
		Shop shop = ChatFromGoodsTest.shop("34504322", "翠玉轩");
		RecyclerView list = (RecyclerView) shop.findViewById(R.id.recyclerview);
		TestSupport.await(() -> list.getAdapter().getItemCount() == 20);
		// the last item shown asks for the next page: it comes back empty once 1001 is deleted
		RecyclerView.Adapter last = list.getAdapter();
		JSONObject sold = new JSONObject();
		sold.put("product_id", 1001);
		SellingSupport.api("DeleteProduct", sold);
		// Binding a new holder at position 19, the last of the 20 items, is how the test reaches
		// the end of the list without scrolling.
		last.bindViewHolder(last.createViewHolder(list, 0), 19);
		// The empty page shows the load-error layout, and againrefresh clears it before paging is
		// tried again.
		TestSupport.await(() -> shop.findViewById(R.id.loadErrorLayout).getVisibility() == View.VISIBLE);
		shop.findViewById(R.id.againrefresh).performClick();

		MarketFragmentTest.addProducts(2, "新到摆件");
		last.bindViewHolder(last.createViewHolder(list, 0), 19);
		// After two more products are added, binding the last position again must load them and
		// reach 22 items. This shows the empty page did not end paging for good.
		TestSupport.await(() -> list.getAdapter().getItemCount() == 22);
	}

	@Test
	public void followingYourOwnShopIsRefused() throws Exception {
		// 冰种圆条手镯 belongs to the logged-in user's own shop, 翠玉轩.
		GoodsDetail detail = open("13800000000", "冰种圆条手镯");
		detail.findViewById(R.id.shop_layout).performClick();
		final Shop shop = TestSupport.next(detail);
		TestSupport.await(() -> "翠玉轩".equals(text(shop, R.id.hj_ui_name)));
		shop.findViewById(R.id.isfocus).performClick();
		// The toast and the unchanged label are checked straight after the click, with no await,
		// so the refusal comes without waiting for a reply.
		assertEquals("您不能关注自己!", ShadowToast.getTextOfLatestToast());
		assertEquals("关注", text(shop, R.id.isfocus));
	}
}
