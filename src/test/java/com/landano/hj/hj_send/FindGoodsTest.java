package com.landano.hj.hj_send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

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

import java.util.ArrayList;


import cn.finalteam.galleryfinal.PhotoSelectActivity;

@RunWith(RobolectricTestRunner.class)
public class FindGoodsTest {

	@Rule
	public TestSupport.Fresh fresh = new TestSupport.Fresh();

	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void postsARequestWithPhotosPickedInTheGallery() throws Exception {
		SellingSupport.photoOnDevice("a.jpg");
		SellingSupport.photoOnDevice("b.jpg");
		TestSupport.logIn("13900000000");
		FindGoodsActivity activity = Robolectric.buildActivity(FindGoodsActivity.class).setup().get();
		RecyclerView photos = (RecyclerView) activity.findViewById(R.id.findgoods_recycler);
		photos.getChildAt(0).findViewById(R.id.photo).performClick();
		PhotoSelectActivity picker = TestSupport.next(activity);
		View root = picker.getWindow().getDecorView();
		GridView grid = find(root, GridView.class);
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 1, 1);
		ArrayList<View> confirm = new ArrayList<>();
		root.findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
		confirm.get(0).performClick();
		TestSupport.await(() -> photos.getAdapter().getItemCount() == 3);

		((EditText) activity.findViewById(R.id.description_edit)).setText("求购一只满绿的翡翠手镯");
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
