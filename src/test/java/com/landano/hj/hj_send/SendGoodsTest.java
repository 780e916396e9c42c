package com.landano.hj.hj_send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.landano.hj.R;
import com.landano.hj.SellingSupport;
import com.landano.hj.TestSupport;
import com.landano.hj.hj_index.IndexActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SendGoodsTest {

	@Rule
	public TestSupport.Fresh fresh = new TestSupport.Fresh();

	private SendGoodsActivity open(String mobile) {
		TestSupport.logIn(mobile);
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		index.findViewById(R.id.index_send).performClick();
		index.findViewById(R.id.index_send_goods).performClick();
		return TestSupport.next(index);
	}

	/** Opens a choice dialog (once the lists have come from the server) and taps a row in each of its lists. */
	private static void choose(final SendGoodsActivity send, final int layout, int listId, int row, int listId2, int row2) {
		final Dialog[] dialog = new Dialog[1];
		final int list = listId;
		TestSupport.await(() -> {
			send.findViewById(layout).performClick();
			dialog[0] = ShadowDialog.getLatestDialog();
			return ((ListView) dialog[0].findViewById(list)).getAdapter().getCount() > 0;
		});
		SellingSupport.tapRow((ListView) dialog[0].findViewById(listId), row);
		if (listId2 != 0) {
			SellingSupport.tapRow((ListView) dialog[0].findViewById(listId2), row2);
		}
	}

	private static void type(SendGoodsActivity send, int id, String text) {
		((EditText) send.findViewById(id)).setText(text);
	}

	private static void fill(SendGoodsActivity send) {
		choose(send, R.id.area_layout, R.id.sendgoods_area, 1, 0, 0);
		choose(send, R.id.category_layout, R.id.sendgoods_1, 1, R.id.sendgoods_2, 1);
		choose(send, R.id.category_layout2, R.id.sendgoods_1, 1, R.id.sendgoods_2, 1);
		type(send, R.id.price_edittext, "12000");
		type(send, R.id.circle_edittext, "56");
		type(send, R.id.description_edittext, "满绿圆条手镯，水头足，无裂无纹");
	}

	private static void addPhotoFromPicker(final SendGoodsActivity send) throws Exception {
		SellingSupport.photoOnDevice("bangle.jpg");
		final RecyclerView grid = (RecyclerView) send.findViewById(R.id.recyclerview);
		TestSupport.await(() -> grid.findViewHolderForAdapterPosition(0) != null);
		grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.photo).performClick();
		send.findViewById(R.id.windowlayout).findViewById(R.id.photo).performClick();
		SellingSupport.pickPhotos(1);
		TestSupport.await(() -> grid.getAdapter().getItemCount() == 2);
	}

	@Test
	public void postsAProductWithAPickedPhoto() throws Exception {
		final SendGoodsActivity send = open("13800000000");
		addPhotoFromPicker(send);
		fill(send);
		assertEquals("平洲", ((TextView) send.findViewById(R.id.area_text)).getText().toString());
		assertEquals("手镯,圆条", ((TextView) send.findViewById(R.id.category_text)).getText().toString());
		assertEquals("玻璃种,帝王绿", ((TextView) send.findViewById(R.id.kind_text)).getText().toString());
		type(send, R.id.size_edittext, "16*8*8");
		type(send, R.id.circle_edittext, "56mm");
		send.findViewById(R.id.righttext).performClick();
		assertEquals("请填写圈口信息!", ShadowToast.getTextOfLatestToast());
		type(send, R.id.circle_edittext, "56");
		send.findViewById(R.id.righttext).performClick();
		TestSupport.await(send::isFinishing);
		assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());

		JSONObject mine = SellingSupport.myProducts().getJSONObject(0);
		JSONObject m = new JSONObject();
		m.put("product_id", mine.getIntValue("product_id"));
		JSONObject p = SellingSupport.api("GetProductDetail", m).getJSONObject("values");
		assertEquals("满绿圆条手镯，水头足，无裂无纹", p.getString("hj_p_desc"));
		assertEquals(1, p.getIntValue("productcategory_id"));
		assertEquals(2, p.getIntValue("shape_id"));
		assertEquals(16, p.getIntValue("district_id"));
		assertEquals(8, p.getIntValue("kind_id"));
		assertEquals(13, p.getIntValue("color_id"));
		assertEquals("[\"16\",\"8\",\"8\"]", p.getJSONArray("size_id").toJSONString());
		assertEquals(1, p.getJSONArray("hj_p_img").size());
		assertTrue(p.getString("hj_p_price").startsWith("12000"));
	}

	@Test
	public void checksShowTheirMessagesAndTheCameraAddsAPhoto() throws Exception {
		final SendGoodsActivity send = open("13800000000");
		type(send, R.id.description_edittext, "太短了");
		send.findViewById(R.id.righttext).performClick();
		assertEquals("不能少于10个字~", ShadowToast.getTextOfLatestToast());
		type(send, R.id.description_edittext, "满绿圆条手镯，水头足，无裂无纹");
		type(send, R.id.size_edittext, "16*8*8");
		((EditText) send.findViewById(R.id.size_edittext)).getText().delete(4, 6);
		send.findViewById(R.id.righttext).performClick();
		assertEquals("尺寸的格式如  16*8*8", ShadowToast.getTextOfLatestToast());
		type(send, R.id.size_edittext, "16*8*8");
		type(send, R.id.price_edittext, ".");
		send.findViewById(R.id.righttext).performClick();
		assertEquals("请至少上传一张图片!", ShadowToast.getTextOfLatestToast());

		final RecyclerView grid = (RecyclerView) send.findViewById(R.id.recyclerview);
		TestSupport.await(() -> grid.findViewHolderForAdapterPosition(0) != null);
		grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.photo).performClick();
		SellingSupport.mediaProvider();
		send.findViewById(R.id.photograph).performClick();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, SellingSupport.takePhoto(send).getAction());
		assertEquals(2, grid.getAdapter().getItemCount());

		send.findViewById(R.id.righttext).performClick();
		assertEquals("请填写填写必填信息!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anUnapprovedUserIsToldSo() {
		SendGoodsActivity send = open("13700000000");
		send.findViewById(R.id.righttext).performClick();
		assertEquals("该操作仅限于通过审核的账户，审核账户请联系客服！", ShadowToast.getTextOfLatestToast());
	}
}
