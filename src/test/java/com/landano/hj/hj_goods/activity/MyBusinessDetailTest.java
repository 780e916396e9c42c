/*
 * Tests the detail screen a user sees for their own request. openMyRequest switches Business to
 * its second tab, waits for the single own request and opens it. It also keeps that tab's list in
 * myList, so a test can check the list after the detail screen closes. Accepting and refusing a
 * recommendation each need an alert-dialog confirmation. Closing the request must finish the
 * screen and mark the listed request 已成交.
 */
package com.landano.hj.hj_goods.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.landano.hj.R;
import com.landano.hj.TestSupport;
import com.landano.hj.hj_goods.LookForCalls;
import com.landano.hj.hj_index.activity.Business;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyBusinessDetailTest {

	@Rule
	public TestSupport.Fresh fresh = new TestSupport.Fresh();

	/**
	 * Set only by openMyRequest, so closesMyRequest can read it only after that call.
	 */
	private ListView myList;

	/** 找货 → 我的找货 → 点第一条 */
	private MyBusinessDetail openMyRequest() {
		Business business = Robolectric.buildActivity(Business.class).setup().get();
		business.findViewById(R.id.myfind_text).performClick();
		// Fragment index 1 is the my-requests tab, which is in place once myfind_text has been
		// clicked.
		myList = (ListView) business.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.goodslistview);
		TestSupport.await(() -> myList.getChildCount() == 1);
		myList.getChildAt(0).performClick();
		return TestSupport.next(business);
	}

	private static void confirm(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
	}

	@Test
	public void acceptsOneRecommendationAndRefusesAnother() {
		TestSupport.logIn("13900000000");
		// 13900000000 recommends products 1003 and 1005. The login then switches to the request's
		// poster, who sees both under others' recommendations.
		LookForCalls.recommend(LookForCalls.SEED, 1003, 1005);
		TestSupport.logIn("13800000000");
		MyBusinessDetail detail = openMyRequest();
		final ListView list = (ListView) detail.findViewById(R.id.hj_l_otheresponse_listview);
		TestSupport.await(() -> list.getChildCount() == 2);
		assertEquals("当前已收到2个推荐", ((TextView) detail.findViewById(R.id.othersresponse_text)).getText().toString());

		list.getChildAt(0).findViewById(R.id.yes).performClick();
		// On these accept and refuse dialogs the negative button is the one that confirms, whereas
		// closing a request confirms with the positive one.
		confirm(AlertDialog.BUTTON_NEGATIVE);
		TestSupport.await(() -> TestSupport.texts(list).contains("已接受"));
		list.getChildAt(1).findViewById(R.id.no).performClick();
		confirm(AlertDialog.BUTTON_NEGATIVE);
		TestSupport.await(() -> TestSupport.texts(list).contains("已拒绝"));
		// Row 0 must still read 已接受 after row 1 is refused, so refusing one recommendation does
		// not change another's status.
		assertEquals("已接受", ((TextView) list.getChildAt(0).findViewById(R.id.hj_lr_status)).getText().toString());
		// texts matches whole strings, so this checks that no row still shows a bare 接受 action
		// once both are decided.
		assertTrue(!TestSupport.texts(list).contains("接受"));
	}

	@Test
	public void closesMyRequest() {
		TestSupport.logIn("13800000000");
		final MyBusinessDetail detail = openMyRequest();
		// The counter text is awaited so that the close button is pressed only after the screen
		// has loaded the request.
		TestSupport.await(() -> ((TextView) detail.findViewById(R.id.othersresponse_text)).getText().length() > 0);
		detail.findViewById(R.id.business_deteil_button).performClick();
		confirm(AlertDialog.BUTTON_POSITIVE);
		TestSupport.await(() -> "关闭成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(detail.isFinishing());
		// myList belongs to Business, which stays alive, so it can show the request's new status
		// after the detail screen finishes.
		TestSupport.await(() -> TestSupport.texts(myList).contains("已成交"));
	}
}
