/*
 * Tests the order WebView screens: the buyer and seller order list, the order detail, and the
 * app's handling of the links and script calls those pages make. The static helpers are shared
 * with other tests: page fetches a server page, links pulls its hrefs, link picks one, loaded
 * reads a WebView's last URL, and tap feeds a link to the WebViewClient. placeOrder creates an
 * order over BaseHttpimpl so each test starts with one. PayStandIn.setPaid decides whether a
 * payment reports 支付成功 or 未支付, and the @After method sets it back to unpaid.
 */
package com.landano.hj.hj_my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.landano.hj.R;
import com.landano.hj.TestSupport;
import com.landano.hj.app.HJApplication;
import com.landano.hj.hj_my.activity.OrderDetailActivity;
import com.landano.hj.hj_my.activity.OrderManageActivity;
import com.landano.hj.http.BaseCallback;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.http.bean.OrderParams;
import com.landano.hj.stub.pay.PayStandIn;
import com.orhanobut.dialogplus.DialogPlus;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

	@Rule
	public TestSupport.Fresh fresh = new TestSupport.Fresh();

	@After
	public void unpaid() {
		// Runs after every test so that a test setting paid to true does not carry the setting
		// into the next one.
		PayStandIn.setPaid(false);
	}

	/** The page the replacement server returns for a URL. */
	public static String page(String url) {
		// Reads the whole body in 8 KB chunks and decodes it as UTF-8; any error, a failed
		// connection included, is rethrown unchecked so the test fails at once.
		try (InputStream in = new URL(url).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The page's links as the WebView hands them to its client (HTML-unescaped hrefs). */
	public static List<String> links(String html) {
		List<String> out = new ArrayList<String>();
		// Only double-quoted href values match; &amp; is unescaped last, so &amp;lt; becomes &lt;
		// rather than <, as a single decode would give.
		Matcher m = Pattern.compile("href=\"([^\"]*)\"").matcher(html);
		while (m.find()) {
			out.add(m.group(1).replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
		}
		return out;
	}

	/**
	 * Returns the first link containing part; the error lists every link so a failure shows what
	 * the page had.
	 */
	public static String link(List<String> links, String part) {
		for (String l : links) {
			if (l.contains(part)) {
				return l;
			}
		}
		throw new AssertionError("no link with " + part + " in " + links);
	}

	/** What the screen's WebView loaded last. */
	public static String loaded(Activity screen, int id) {
		return shadowOf((WebView) screen.findViewById(id)).getLastLoadedUrl();
	}

	/** Hands a link to the screen's WebViewClient as a tap in the page would. */
	public static boolean tap(Activity screen, int id, String link) {
		WebView web = (WebView) screen.findViewById(id);
		// Returns the client's answer: true means the app handled the link itself and the WebView
		// does not load it.
		return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
	}

	/** The logged-in user orders a product as the order screen does (Alipay, no insured price). */
	static String placeOrder(int productId, String seller, String price) {
		// Builds the OrderAdd parameters the order screen would send: one item, payment type 2, a
		// fixed buyer name, phone and address, and a courier with an empty express number.
		OrderParams params = new OrderParams();
		params.setKey(HJApplication.getUserKey().getAccess_token());
		params.setWhichFunc("OrderAdd");
		OrderParams.ModelBean model = new OrderParams.ModelBean();
		model.setUser_id_sell(seller);
		model.setHj_o_price(price);
		model.setHj_o_number(1);
		model.setHj_o_payment(2);
		model.setHj_o_name("张三");
		model.setHj_o_mobile("13812345678");
		model.setHj_o_address("广州市天河路1号");
		model.setProduct_id(productId);
		model.setHj_o_expresscompany("顺丰");
		model.setHj_o_expressno("");
		params.setModel(model);
		// On success the order id comes back as the result's values; a failure becomes a string
		// starting with "failed:", so the wait still ends and later checks on the id fail visibly.
		final String[] id = new String[1];
		new BaseHttpimpl().postOrder(params, BaseCallback.Builder(new Httpstatus() {
			@Override
			public void onSuccess(BaseResult result) {
				id[0] = result.getValues();
			}

			@Override
			public void onFailure(BaseResult result) {
				id[0] = "failed: " + result.getJson();
			}
		}));
		TestSupport.await(() -> id[0] != null);
		return id[0];
	}

	static DialogPlus paySheet(Activity screen) throws Exception {
		// The pay sheet is reachable only through the screen's private dialogPlus field, read by
		// reflection; getDeclaredField throws if that screen class has no such field.
		Field f = screen.getClass().getDeclaredField("dialogPlus");
		f.setAccessible(true);
		return (DialogPlus) f.get(screen);
	}

	/** The chat the screen started: rong://…/conversation/private?targetId=&title= */
	static String chat(Activity screen) {
		// Takes the next started intent, checks that it is a private chat URI, and returns
		// targetId and title joined by a space, for example 34504323 followed by the title carried
		// in the link.
		Intent started = shadowOf(screen).getNextStartedActivity();
		Uri uri = started.getData();
		assertEquals("rong", uri.getScheme());
		assertTrue(uri.getPath().endsWith("/private"));
		return uri.getQueryParameter("targetId") + " " + uri.getQueryParameter("title");
	}

	@Test
	public void buyerOrderListOpensDetailPaysChatsAndReminds() throws Exception {
		TestSupport.logIn("13800000000");
		String id = placeOrder(1005, "34504323", "900");
		String key = HJApplication.getUserKey().getAccess_token();
		OrderManageActivity orders = Robolectric.buildActivity(OrderManageActivity.class).setup().get();
		String url = loaded(orders, R.id.webview_order_manage);
		// The buyer's list URL carries the access token and who=BUYER.
		assertEquals(BaseHttpimpl.BASE + "/order/seller_index?key=" + key + "&who=BUYER", url);
		String html = page(url);
		List<String> links = links(html);

		// The links the app handles itself are not loaded by the WebView as well.
		assertTrue(tap(orders, R.id.webview_order_manage, link(links, "seller_dfk?")));
		// The seller_dfk link opens OrderDetailActivity with a url extra containing this order's
		// id and with who set to BUYER.
		Intent detail = shadowOf(orders).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertTrue(detail.getStringExtra("url").contains("id=" + id));
		assertEquals("BUYER", detail.getStringExtra("who"));

		assertTrue(tap(orders, R.id.webview_order_manage, link(links, "pay://")));
		assertTrue(paySheet(orders).isShowing());
		assertEquals("共计 ¥900元", ((TextView) paySheet(orders).getHolderView().findViewById(R.id.text_pay_total)).getText().toString());
		paySheet(orders).getHolderView().findViewById(R.id.icon_zfb).performClick();
		TestSupport.await(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()));

		assertTrue(tap(orders, R.id.webview_order_manage, link(links, "order://")));
		assertEquals("34504323 行家自营", chat(orders));
		// A name with plain letters after the escaped characters (as the page's escape() leaves them).
		tap(orders, R.id.webview_order_manage, link(links, "order://") + "A1");
		assertEquals("34504323 行家自营A1", chat(orders));

		// 提醒发货: the page calls window.demo.clickOnAndroid(orderId); the app answers with the page's wave().
		Object demo = shadowOf((WebView) orders.findViewById(R.id.webview_order_manage)).getJavascriptInterface("demo");
		// The bridge method is fetched as declared and made accessible before being invoked with
		// the order id; the app's reply shows up as the WebView's last load.
		Method click = demo.getClass().getDeclaredMethod("clickOnAndroid", String.class);
		click.setAccessible(true);
		click.invoke(demo, id);
		TestSupport.await(() -> "javascript:wave()".equals(loaded(orders, R.id.webview_order_manage)));
	}

	@Test
	public void sellerSeesSoldOrdersAndChatsWithTheBuyer() {
		TestSupport.logIn("13800000000");
		String id = placeOrder(1005, "34504323", "900");
		// Clearing the users before the second logIn makes the following calls run as the second
		// account, which sold the order.
		HJApplication.setUsers(null);
		TestSupport.logIn("13900000000");
		OrderManageActivity orders = Robolectric.buildActivity(OrderManageActivity.class).setup().get();
		// The second account's buyer view does not list the order it sold.
		assertFalse(page(loaded(orders, R.id.webview_order_manage)).contains(id));
		orders.findViewById(R.id.righttext).performClick(); // 我是卖家
		assertEquals("我是买家", ((TextView) orders.findViewById(R.id.righttext)).getText().toString());
		String url = loaded(orders, R.id.webview_order_manage);
		assertTrue(url.endsWith("&who=SELLER"));
		List<String> links = links(page(url));
		assertFalse(links.toString().contains("pay://"));
		tap(orders, R.id.webview_order_manage, link(links, "order://"));
		assertEquals("34504322 翠玉轩", chat(orders));

		orders.findViewById(R.id.righttext).performClick(); // back to 我是买家
		assertTrue(loaded(orders, R.id.webview_order_manage).endsWith("&who=BUYER"));
	}

	@Test
	public void orderDetailPaysAndChatsWithTheSeller() throws Exception {
		TestSupport.logIn("13800000000");
		String id = placeOrder(1005, "34504323", "900");
		String key = HJApplication.getUserKey().getAccess_token();
		// Builds the same detail URL a seller_dfk link in the list leads to and passes who
		// alongside it.
		String url = BaseHttpimpl.BASE + "/order/seller_dfk?key=" + key + "&id=" + id + "&who=BUYER";
		Intent intent = new Intent().putExtra("url", url).putExtra("who", "BUYER");
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
		assertEquals(url, loaded(detail, R.id.webview_order_manage));
		String html = page(url);
		assertTrue(html.contains("张三") && html.contains("待付款"));
		List<String> links = links(html);

		assertTrue(tap(detail, R.id.webview_order_manage, link(links, "order://")));
		assertEquals("34504323 行家自营", chat(detail));
		tap(detail, R.id.webview_order_manage, link(links, "order://") + "A1");
		assertEquals("34504323 行家自营A1", chat(detail));

		// With paid set to true, choosing icon_wx reports 支付成功 and closes the sheet.
		PayStandIn.setPaid(true);
		assertTrue(tap(detail, R.id.webview_order_manage, link(links, "pay://")));
		assertEquals("共计 ¥900元", ((TextView) paySheet(detail).getHolderView().findViewById(R.id.text_pay_total)).getText().toString());
		paySheet(detail).getHolderView().findViewById(R.id.icon_wx).performClick();
		TestSupport.await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(paySheet(detail).isShowing());
	}
}
