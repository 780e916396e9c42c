package com.landano.hj.hj_send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.R;
import com.landano.hj.TestSupport;
import com.landano.hj.app.HJApplication;
import com.landano.hj.http.BaseCallback;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.BaseResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.xutils.common.Callback;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import cn.finalteam.galleryfinal.PhotoSelectActivity;

@RunWith(RobolectricTestRunner.class)
public class FindGoodsTest {

	@Rule
	public TestSupport.Fresh fresh = new TestSupport.Fresh();

	private static void photo(String name) throws Exception {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		dir.mkdirs();
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(dir, name));
	}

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

	/** 当前用户在服务器上的找货（"SELF"） */
	private static JSONArray mine() {
		final List<BaseResult> got = new ArrayList<>();
		new BaseHttpimpl().GetLookForList(HJApplication.getUserKey().getAccess_token(), "SELF", "1", "20", new BaseCallback() {
			@Override
			public void onSuccess(BaseResult result) {
				got.add(result);
			}

			@Override
			public void onError(BaseResult result) {
				got.add(result);
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
		TestSupport.await(() -> !got.isEmpty());
		return JSON.parseObject(got.get(0).getValues()).getJSONArray("list");
	}

	@Test
	public void postsARequestWithPhotosPickedInTheGallery() throws Exception {
		photo("a.jpg");
		photo("b.jpg");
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
		JSONObject posted = mine().getJSONObject(0);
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
		assertEquals(0, mine().size());
	}
}
