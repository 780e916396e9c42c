/*
 * Follows the 我的 tab to the favourites, help and wallet screens, always logged in through myTab().
 * The favourites page is server HTML shown in a WebView: OrderTest's helpers fetch it, pull its
 * links and feed them to the WebViewClient, and the intents that follow show which screen each
 * link opens. The wallet test checks the rules screen and that cash out starts a chat.
 */
package com.landano.hj.hj_my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.landano.hj.R;
import com.landano.hj.TestSupport;
import com.landano.hj.app.HJApplication;
import com.landano.hj.hj_goods.LookForCalls;
import com.landano.hj.hj_goods.activity.GoodsDetail;
import com.landano.hj.hj_goods.activity.Shop;
import com.landano.hj.hj_index.IndexActivity;
import com.landano.hj.hj_index.activity.IndexH5Activity;
import com.landano.hj.hj_my.activity.Collect;
import com.landano.hj.hj_my.activity.MyWalletActivity;
import com.landano.hj.hj_my.activity.Rule;
import com.landano.hj.http.BaseHttpimpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyPagesTest {

	/**
	 * Written in full because the app's own Rule activity class is imported under the short name.
	 */
	@org.junit.Rule
	public TestSupport.Fresh fresh = new TestSupport.Fresh();

	/** The 我的 tab of the home screen, logged in. */
	static IndexActivity myTab() {
		TestSupport.logIn("13800000000");
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		index.findViewById(R.id.index_tab_my).performClick();
		TestSupport.await(() -> true);
		return index;
	}

	@Test
	public void favouritesListProductsAndShopsWhoseLinksOpenThem() {
		IndexActivity index = myTab();
		String key = HJApplication.getUserKey().getAccess_token();
		// Adds a product favourite and a shop follow first, so the favourites page has one link of
		// each kind.
		LookForCalls.call((h, k, c) -> h.CollectProduct(k, "1005", c));
		LookForCalls.call((h, k, c) -> h.FocusOnShop(k, "34504323", c));
		index.findViewById(R.id.my_collect_text).performClick();
		Collect collect = TestSupport.next(index);
		// Collect loads the favourites page keyed by the access token, and the page is then
		// fetched directly to read its two links.
		String url = OrderTest.loaded(collect, R.id.webview);
		assertEquals(BaseHttpimpl.BASE + "/order/favorite?key=" + key, url);
		String html = OrderTest.page(url);
		assertTrue(html.contains("行家自营"));
		List<String> links = OrderTest.links(html);
		assertEquals(2, links.size());

		assertTrue(OrderTest.tap(collect, R.id.webview, OrderTest.link(links, "favorite://")));
		Intent product = shadowOf(collect).getNextStartedActivity();
		assertEquals(GoodsDetail.class.getName(), product.getComponent().getClassName());
		assertEquals("1005", ((Map<?, ?>) product.getSerializableExtra(GoodsDetail.class.getName())).get("product_id"));

		assertTrue(OrderTest.tap(collect, R.id.webview, OrderTest.link(links, "focus://")));
		Intent shop = shadowOf(collect).getNextStartedActivity();
		assertEquals(Shop.class.getName(), shop.getComponent().getClassName());
		assertEquals("34504323", ((Map<?, ?>) shop.getSerializableExtra(GoodsDetail.class.getName())).get("hj_p_belongto"));
	}

	@Test
	public void helpOpensTheHelpPage() {
		IndexActivity index = myTab();
		index.findViewById(R.id.my_problem_text).performClick();
		IndexH5Activity help = TestSupport.next(index);
		String url = OrderTest.loaded(help, R.id.webview_order_manage);
		assertEquals(BaseHttpimpl.BASE + "/order/help", url);
		assertTrue(TestSupport.texts(help.getWindow().getDecorView()).contains("常见问题"));
	}

	@Test
	public void walletShowsItsRulesAndCashOutChatsWithService() {
		IndexActivity index = myTab();
		index.findViewById(R.id.text_wallet).performClick();
		MyWalletActivity wallet = TestSupport.next(index);
		wallet.findViewById(R.id.text_instruction).performClick();
		// The instruction link opens the Rule screen, whose texts joined together must mention the
		// cash-out rules.
		Activity rule = TestSupport.next(wallet);
		assertTrue(rule instanceof Rule);
		assertTrue(String.join("", TestSupport.texts(rule.getWindow().getDecorView())).contains("提现规则"));

		wallet.findViewById(R.id.btn_cash_out).performClick();
		// Cash out starts a chat whose path ends in customer_service and whose title comes as a
		// query parameter.
		Uri chat = shadowOf(wallet).getNextStartedActivity().getData();
		assertTrue(chat.getPath().endsWith("/customer_service"));
		assertEquals("官方客服", chat.getQueryParameter("title"));
	}
}
