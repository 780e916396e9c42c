/*
 * Drives the request-detail screen under Robolectric. One test logs in as a shop, seeds a
 * recommendation through LookForCalls and opens the first request from the Business list. It then
 * follows that request into the poster-image viewer and into the recommended product. The other
 * test opens BusinessDetail directly from an intent while no one is logged in. Views fill in only
 * after replies arrive, so every check on loaded data is preceded by a TestSupport.await, and
 * TestSupport.next is how the test gets hold of each screen a click opens.
 */
package com.landano.hj.hj_goods.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BusinessDetailTest {

	@Rule
	public TestSupport.Fresh fresh = new TestSupport.Fresh();

	@Test
	public void aRequestShowsItsPosterImagesAndRecommendations() {
		TestSupport.logIn("13900000000");
		// The logged-in shop recommends product 1003 for the seeded request before any screen
		// opens. The viewer is therefore the recommender: the own-recommendation line reads one
		// product, the others' count reads zero, and the recommended list carries that shop's
		// name.
		LookForCalls.recommend(LookForCalls.SEED, 1003);
		Business business = Robolectric.buildActivity(Business.class).setup().get();
		final ListView all = (ListView) business.getSupportFragmentManager().getFragments().get(0).getView()
				.findViewById(R.id.goodslistview);
		// Exactly one row is expected because the seeded request is the only one in the
		// all-requests tab at this point.
		TestSupport.await(() -> all.getChildCount() == 1);
		all.getChildAt(0).performClick();
		final BusinessDetail detail = TestSupport.next(business);
		// Only the shop name is waited on. The description and both counters are then asserted
		// without waiting, on the expectation that the same load fills them.
		TestSupport.await(() -> "翠玉轩".equals(((TextView) detail.findViewById(R.id.detail_shopname)).getText().toString()));
		assertEquals("求购冰种飘花手镯，圈口56-58，预算2万以内", ((TextView) detail.findViewById(R.id.deteil_description)).getText().toString());
		assertEquals("我已为他推荐了1件产品", ((TextView) detail.findViewById(R.id.selfresponse_text)).getText().toString());
		assertEquals("当前已收到0个推荐", ((TextView) detail.findViewById(R.id.othersresponse_text)).getText().toString());
		assertTrue(TestSupport.texts(detail.findViewById(R.id.hj_l_selfresponse_listview)).contains("行家自营"));

		ViewPager pager = (ViewPager) detail.findViewById(R.id.business_deteil_viewpager);
		// One pager page means the request carries one poster image, and tapping it must open
		// GoodsPhotoView.
		assertEquals(1, pager.getAdapter().getCount());
		pager.getChildAt(0).performClick();
		assertTrue(TestSupport.next(detail) instanceof GoodsPhotoView);

		// the recommended product opens on a fresh install, with the 市场 tab never opened
		((ListView) detail.findViewById(R.id.hj_l_selfresponse_listview)).getChildAt(0).performClick();
		final GoodsDetail product = TestSupport.next(detail);
		// GoodsDetail fills its title only after its own load, so the non-empty title is the sign
		// that it has finished.
		TestSupport.await(() -> ((TextView) product.findViewById(R.id.goods_deteil_text1)).getText().length() > 0);
		assertEquals("挂件-平安扣-玻璃种-帝王绿", ((TextView) product.findViewById(R.id.goods_deteil_text1)).getText().toString());
	}

	@Test
	public void recommendingAsksToLogInFirst() {
		// No logIn call precedes this, so the screen runs logged out with only the request id in
		// the "lookfor_id" extra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessDetail.class).putExtra("lookfor_id", LookForCalls.SEED);
		BusinessDetail detail = Robolectric.buildActivity(BusinessDetail.class, intent).setup().get();
		detail.findViewById(R.id.business_deteil_button).performClick();
		assertEquals("您还没登录!", ShadowToast.getTextOfLatestToast());
		// Besides the toast, the click must start no activity at all.
		assertNull(shadowOf(detail).getNextStartedActivity());
	}
}
