/*
 * Checks that 联系 on GoodsDetail and 私聊 on Shop open a Rong IM ConversationActivity. Its intent URI
 * carries the conversation type as the last path segment and the partner as the targetId query
 * parameter. ChatTest.connect logs a user into chat first, and ProductOrderTest.detail opens an
 * already loaded product screen. Each refusal is read from the latest toast, together with a check
 * that no activity was started. The static shop helper is shared with other tests that need a Shop
 * screen for a given owner.
 */
package com.landano.hj.hj_goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.landano.hj.R;
import com.landano.hj.SellingSupport;
import com.landano.hj.TestSupport;
import com.landano.hj.hj_goods.activity.GoodsDetail;
import com.landano.hj.hj_goods.activity.Shop;
import com.landano.hj.hj_im.ChatTest;
import com.landano.hj.http.BaseHttpimpl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import io.rong.imkit.activity.ConversationActivity;
import io.rong.message.RichContentMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

@RunWith(RobolectricTestRunner.class)
public class ChatFromGoodsTest {

	@Rule
	public TestSupport.Fresh fresh = new TestSupport.Fresh();

	// 4 + 5. 联系 on another seller's product: a private chat with the seller that can send the
	// product's link.
	@Test
	public void contactOnAProductChatsWithTheSellerAndSendsItsLink() throws Exception {
		ChatTest.connect("13800000000");
		GoodsDetail detail = ProductOrderTest.detail("1004");
		detail.findViewById(R.id.contact).performClick();
		ConversationActivity chat = ChatTest.nextChat(detail);
		assertEquals("34504323", chat.getIntent().getData().getQueryParameter("targetId"));
		assertEquals("private", chat.getIntent().getData().getLastPathSegment());

		// The link button is found by its text in the chat window. Once the message list shows one
		// row, the first stored private message to the seller must be a RichContentMessage whose
		// URL is the product page under BaseHttpimpl.BASE.
		TestSupport.find(chat.getWindow().getDecorView(), "发送链接").performClick();
		ListView messages = ChatTest.firstList(chat.getWindow().getDecorView());
		TestSupport.await(() -> messages.getChildCount() == 1);
		Message sent = RongIMClient.getInstance().getMessages(Conversation.ConversationType.PRIVATE, "34504323").get(0);
		assertEquals(BaseHttpimpl.BASE + "/product?id=1004", ((RichContentMessage) sent.getContent()).getUrl());
	}

	// 4. A product without photos opens the chat with its seller too.
	@Test
	public void contactOnAProductWithoutPhotos() throws Exception {
		TestSupport.logIn("13800000000");
		// One user creates the product and another contacts it, so the chat target is the
		// creator's user id rather than a fixed seller.
		MarketFragmentTest.addProducts(1, "无图摆件");
		String id = SellingSupport.myProducts().getJSONObject(0).getString("product_id");
		ChatTest.connect("13900000000");
		GoodsDetail detail = ProductOrderTest.detail(id);
		detail.findViewById(R.id.contact).performClick();
		assertEquals("34504322", ChatTest.nextChat(detail).getIntent().getData().getQueryParameter("targetId"));
	}

	// 4. The rules: platform items go to customer service, one's own product is refused, and
	// without a chat connection nothing opens.
	@Test
	public void contactGoesToCustomerServiceForPlatformItemsAndNeverToOneself() throws Exception {
		ChatTest.connect("13800000000");
		GoodsDetail platform = ProductOrderTest.detail("1003");
		platform.findViewById(R.id.contact).performClick();
		ConversationActivity service = ChatTest.nextChat(platform);
		assertEquals("customer_service", service.getIntent().getData().getLastPathSegment());
		assertEquals("KEFU146016998481664", service.getIntent().getData().getQueryParameter("targetId"));

		GoodsDetail own = ProductOrderTest.detail("1001");
		own.findViewById(R.id.contact).performClick();
		assertEquals("无法联系您本人店铺", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(own).getNextStartedActivity());

		// Both the IM client and RongCloudEvent's login flag are reset so the screen sees no chat
		// login. The product is the same one that opened a chat in the first test.
		io.rong.imlib.RongIMClient.getInstance().logout();
		com.landano.hj.hj_im.utils.RongCloudEvent.setLoginRongIM(false);
		GoodsDetail offline = ProductOrderTest.detail("1004");
		offline.findViewById(R.id.contact).performClick();
		assertEquals("用户未登入", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(offline).getNextStartedActivity());
	}

	// 4. 私聊 on a shop: a private chat with its owner, refused on one's own shop.
	@Test
	public void shopPrivateChatWithItsOwnerButNotOneself() {
		ChatTest.connect("13800000000");
		Shop other = shop("34504323", "行家自营");
		other.findViewById(R.id.face_CallBack).performClick();
		ConversationActivity chat = ChatTest.nextChat(other);
		assertEquals("34504323", chat.getIntent().getData().getQueryParameter("targetId"));
		assertEquals("行家自营", chat.getIntent().getData().getQueryParameter("title"));

		Shop own = shop("34504322", "翠玉轩");
		own.findViewById(R.id.face_CallBack).performClick();
		assertEquals("您不能与自己对话", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(own).getNextStartedActivity());
	}

	/**
	 * Opens Shop with a map stored under GoodsDetail's class name as the intent extra. The map
	 * holds the owner's user id in hj_p_belongto and the display name in hj_p_shopname, and the
	 * chat test expects that name back as the conversation title.
	 */
	public static Shop shop(String owner, String name) {
		HashMap<String, String> extra = new HashMap<>();
		extra.put("hj_p_belongto", owner);
		extra.put("hj_p_shopname", name);
		Intent intent = new Intent().putExtra(GoodsDetail.class.getName(), extra);
		return Robolectric.buildActivity(Shop.class, intent).setup().get();
	}
}
