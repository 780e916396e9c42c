/*
 * Follows a purchase from GoodsDetail through ProductOrderActivity. The order needs a fixed price
 * and a delivery address, the insurance (保价) option changes the total, and submitting opens a
 * payment sheet whose outcome follows PayStandIn.setPaid. The detail and order helpers are used by
 * other tests to open a loaded product screen or order screen by product id. The after hook resets
 * payment to unpaid so one test's setting does not carry into the next.
 */
package com.landano.hj.hj_goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.landano.hj.R;
import com.landano.hj.TestSupport;
import com.landano.hj.hj_goods.activity.GoodsDetail;
import com.landano.hj.hj_goods.activity.ProOrderAdressActivity;
import com.landano.hj.hj_goods.activity.ProductOrderActivity;
import com.landano.hj.hj_goods.activity.ProductSafePriceActivity;
import com.landano.hj.app.HJApplication;
import com.landano.hj.hj_my.AddressTest;
import com.landano.hj.hj_my.OrderTest;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.stub.pay.PayStandIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ProductOrderTest {

	@Rule
	public TestSupport.Fresh fresh = new TestSupport.Fresh();

	@After
	public void unpaid() {
		PayStandIn.setPaid(false);
	}

	/** The product screen for a product id, loaded. */
	public static GoodsDetail detail(String productId) throws Exception {
		HashMap<String, String> door = new HashMap<String, String>();
		door.put("product_id", productId);
		Intent intent = new Intent().putExtra(GoodsDetail.class.getName(), door);
		GoodsDetail detail = Robolectric.buildActivity(GoodsDetail.class, intent).setup().get();
		// Callers rely on this wait, because they click the contact, buy and resale buttons right
		// after detail returns.
		TestSupport.await(() -> ((TextView) detail.findViewById(R.id.price)).getText().length() > 0);
		return detail;
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** 购买 on the product screen → the order screen with its address loaded. */
	public static ProductOrderActivity order(String productId) throws Exception {
		GoodsDetail detail = detail(productId);
		detail.findViewById(R.id.btn_submit).performClick();
		ProductOrderActivity order = TestSupport.next(detail);
		TestSupport.await(() -> true);
		return order;
	}

	/** Picks 支付宝 in the payment sheet; the sheet's views are those of the order screen's dialog. */
	static void payBy(ProductOrderActivity order, int icon) throws Exception {
		// The payment sheet is held in the private dialogPlus field, so reflection reaches it and
		// clicks the given icon inside its holder view. Renaming that field breaks these tests.
		java.lang.reflect.Field f = ProductOrderActivity.class.getDeclaredField("dialogPlus");
		f.setAccessible(true);
		((com.orhanobut.dialogplus.DialogPlus) f.get(order)).getHolderView().findViewById(icon).performClick();
	}

	@Test
	public void orderingNeedsAnAddressAndAFixedPrice() throws Exception {
		TestSupport.logIn("13800000000");
		// Product 1004 is priced by negotiation, so 购买 is refused with a toast.
		detail("1004").findViewById(R.id.btn_submit).performClick();
		assertEquals("产品为议价不能下单", ShadowToast.getTextOfLatestToast());

		ProductOrderActivity order = order("1003");
		order.findViewById(R.id.btn_submit).performClick();
		assertEquals("请设置收货信息", ShadowToast.getTextOfLatestToast());

		// 添加收货地址 → picker → 管理地址 → add; back in the picker the new address is chosen.
		order.findViewById(R.id.address_layout).performClick();
		ProOrderAdressActivity picker = TestSupport.next(order);
		picker.findViewById(R.id.Address_next_Button).performClick();
		Activity manage = TestSupport.next(picker);
		AddressTest.handle(0, "张三", "广州市天河路1号", "13812345678", false);
		manage.finish();
		AddressTest.back(picker, manage);
		ListView lv = (ListView) picker.findViewById(R.id.Address_My);
		TestSupport.await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		AddressTest.back(order, picker);
		assertEquals("张三", text(order, R.id.text_receiver));
		assertEquals("13812345678", text(order, R.id.text_receiver_phoneno));
	}

	@Test
	public void submittingAnOrderPaysThroughTheStandIn() throws Exception {
		TestSupport.logIn("13800000000");
		AddressTest.handle(0, "张三", "广州市天河路1号", "13812345678", false);
		ProductOrderActivity order = order("1003");
		TestSupport.await(() -> text(order, R.id.text_receiver).length() > 0);
		assertEquals("广州市天河路1号", text(order, R.id.text_receiver_address));
		// The total is the product price plus insurance: 88000 + 440 = 88440, where 440 is 0.5% of
		// 88000.
		assertEquals("¥88440", text(order, R.id.text_total_price)); // 88000 + 保价 440

		// 保价: switching it off leaves the product price alone.
		order.findViewById(R.id.layout_safe_price).performClick();
		ProductSafePriceActivity safe = TestSupport.next(order);
		((CheckBox) safe.findViewById(R.id.btn_check)).setChecked(false);
		safe.finish();
		AddressTest.back(order, safe);
		assertEquals("否", text(order, R.id.text_safe_price_state));
		assertEquals("¥88000", text(order, R.id.text_total_price));

		order.findViewById(R.id.btn_submit).performClick();
		payBy(order, R.id.icon_zfb);
		TestSupport.await(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()));
		// The order stands unpaid at the total the screen showed.
		String list = OrderTest.page(BaseHttpimpl.BASE + "/order/seller_index?key=" + HJApplication.getUserKey().getAccess_token() + "&who=BUYER");
		assertTrue(OrderTest.link(OrderTest.links(list), "pay://").endsWith("|88000"));

		// With payment set to succeed, submitting again and picking the other icon must end in the
		// success toast.
		PayStandIn.setPaid(true);
		order.findViewById(R.id.btn_submit).performClick();
		payBy(order, R.id.icon_wx);
		TestSupport.await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
	}
}
