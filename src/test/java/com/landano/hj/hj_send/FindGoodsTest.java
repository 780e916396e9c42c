package com.landano.hj.hj_send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.landano.hj.R;
import com.landano.hj.SellingSupport;
import com.landano.hj.TestSupport;
import com.landano.hj.hj_goods.LookForCalls;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class FindGoodsTest {

	@Rule
	public TestSupport.Fresh fresh = new TestSupport.Fresh();

	@Test
	public void postsARequestWithPhotosPickedInTheGallery() throws Exception {
		SellingSupport.photoOnDevice("a.jpg");
		SellingSupport.photoOnDevice("b.jpg");
		TestSupport.logIn("13900000000");
		FindGoodsActivity activity = Robolectric.buildActivity(FindGoodsActivity.class).setup().get();
		RecyclerView photos = (RecyclerView) activity.findViewById(R.id.findgoods_recycler);
		photos.getChildAt(0).findViewById(R.id.photo).performClick();
		SellingSupport.pickPhotos(2);
		TestSupport.await(() -> photos.getAdapter().getItemCount() == 3);

		((EditText) activity.findViewById(R.id.description_edit)).setText("求购一只满绿的翡翠手镯");
		// With the server out of reach both uploads fail; once it is back, Send works again.
		ReplacementServer.stop();
		int shown = ShadowToast.shownToastCount();
		activity.findViewById(R.id.sned_button).performClick();
		TestSupport.await(() -> ShadowToast.shownToastCount() == shown + 2);
		assertEquals("上传图片失败~！", ShadowToast.getTextOfLatestToast());
		TestSupport.startServer();
		TestSupport.logIn("13900000000");
		activity.findViewById(R.id.sned_button).performClick();
		TestSupport.await(() -> "发布成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(activity.isFinishing());
		JSONObject posted = LookForCalls.mine().getJSONObject(0);
		assertEquals("求购一只满绿的翡翠手镯", posted.getString("hj_l_desc"));
		assertEquals(2, posted.getJSONArray("hj_l_img").size());
	}

	@Test
	public void aDescriptionUnderTenCharactersIsNotSent() {
		TestSupport.logIn("13900000000");
		FindGoodsActivity activity = Robolectric.buildActivity(FindGoodsActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.description_edit)).setText("求购手镯 ");
		activity.findViewById(R.id.sned_button).performClick();
		assertEquals("不能少于10个字~", ShadowToast.getTextOfLatestToast());
		assertEquals(0, LookForCalls.mine().size());
	}
}
