/*
 * Tests chat features built on the RongIM kit against the replacement server. It covers connecting
 * after log-in, the conversation and contacts lists in IndexActivity's chat tab, links and
 * portraits inside a conversation, viewing and saving a chat image, being signed in elsewhere, and
 * finding and inviting phone contacts. Incoming messages are injected with
 * RongIMClient.deliverMessage. Chat screens are built from the rong intent the app started,
 * through nextChat. Phone contacts come from the Contacts provider, whose static rows contacts()
 * sets per test and noContacts resets afterwards.
 */
package com.landano.hj.hj_im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.landano.hj.R;
import com.landano.hj.TestSupport;
import com.landano.hj.app.HJApplication;
import com.landano.hj.hj_goods.LookForCalls;
import com.landano.hj.hj_goods.activity.GoodsDetail;
import com.landano.hj.hj_goods.activity.Shop;
import com.landano.hj.hj_im.activitys.AddFirends_activity;
import com.landano.hj.hj_im.activitys.GetPhone_activity;
import com.landano.hj.hj_im.activitys.PhotoActivity;
import com.landano.hj.hj_im.database.DaoContext;
import com.landano.hj.hj_im.utils.RongCloudEvent;
import com.landano.hj.hj_index.IndexActivity;
import com.landano.hj.hj_my.activity.LogIn;
import com.landano.hj.http.BaseHttpimpl;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imkit.activity.ConversationActivity;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	@Rule
	public TestSupport.Fresh fresh = new TestSupport.Fresh();

	/**
	 * Contacts.rows is static and outlives a test. Without this reset, a later test's provider
	 * would return an earlier test's contacts.
	 */
	@After
	public void noContacts() {
		Contacts.rows = new String[0][];
	}

	/** Logged in and connected to chat, as after the log-in screen. */
	public static void connect(String mobile) {
		TestSupport.logIn(mobile);
		RongCloudEvent.toRongIM(HJApplication.getUsers().getUser_id(), HJApplication.getUserKey().getAccess_token());
		TestSupport.await(RongCloudEvent::isLoginRongIM);
	}

	/**
	 * Depth-first search in child order: returns the root itself if it is a ListView, otherwise
	 * the first ListView found among descendants, or null if there is none. The conversation's
	 * message list is found this way rather than by id.
	 */
	public static ListView firstList(View root) {
		if (root instanceof ListView) {
			return (ListView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				ListView found = firstList(((ViewGroup) root).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Opens the chat screen the activity started, as the system would for the rong:// intent. */
	public static ConversationActivity nextChat(Activity from) {
		// Consumes the intent, so a second call gets the intent after it. Robolectric does not
		// launch started activities, so the chat screen is built from that intent here.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals("rong", intent.getData().getScheme());
		return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
	}

	private IndexActivity imTab() {
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		index.findViewById(R.id.index_tab_im).performClick();
		TestSupport.await(() -> true);
		return index;
	}

	/** The phone's contacts, for the screens that read them. */
	public static class Contacts extends TestSupport.Provider {
		static String[][] rows = new String[0][];

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor cursor = new MatrixCursor(projection);
			for (String[] row : rows) {
				cursor.addRow(row);
			}
			return cursor;
		}
	}

	private static void contacts(String[]... rows) {
		Contacts.rows = rows;
		// Registering the provider under ContactsContract.AUTHORITY routes the app's contact
		// queries to it.
		Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
	}

	// 1. Connect after log-in: the server's rctoken → RongIM.connect.
	@Test
	public void logInConnectsToChatWithTheServersToken() {
		LogIn login = Robolectric.buildActivity(LogIn.class).setup().get();
		((TextView) login.findViewById(R.id.phone_edittext)).setText("13800000000");
		((TextView) login.findViewById(R.id.pw_edittext)).setText("123456");
		login.findViewById(R.id.login_button).performClick();
		TestSupport.await(RongCloudEvent::isLoginRongIM);
		// Logging in as 13800000000 must leave chat connected as user 34504322, the id that the
		// server's token gives.
		assertEquals("34504322", RongIMClient.getInstance().getCurrentUserId());
	}

	// 2 + 3. The chat tab: a received message shows as a conversation under the sender's name,
	// which the app's user info provider fetched from the server and stored.
	@Test
	public void conversationListNamesTheSenderThroughTheUserInfoProvider() {
		connect("13800000000");
		// The message goes from 34504323 to the logged-in user 34504322 before the chat tab is
		// opened.
		RongIMClient.deliverMessage("34504323", Conversation.ConversationType.PRIVATE, "34504322", TextMessage.obtain("还有货吗"));
		IndexActivity index = imTab();
		// The sender's name can only come from the user info provider, so its appearance is waited
		// on before checking that DaoContext stored it.
		TestSupport.await(() -> TestSupport.find(index.getWindow().getDecorView(), "行家自营") != null);
		assertTrue(TestSupport.texts(index.getWindow().getDecorView()).contains("还有货吗"));
		assertEquals("行家自营", DaoContext.getInstance().getUserInfosById("34504323").getName());
	}

	// 3. Contacts: the shops the user follows, counted in the tab; a tap opens a private chat.
	@Test
	public void contactsListTheFollowedShopsAndOpenAChat() {
		connect("13800000000");
		// Following shop 34504323 through the HTTP call gives the contacts tab one entry.
		LookForCalls.call((h, k, c) -> h.FocusOnShop(k, "34504323", c));
		IndexActivity index = imTab();
		index.findViewById(R.id.main_group_liner).performClick();
		TestSupport.await(() -> "联系人(1)".equals(((TextView) index.findViewById(R.id.main_group_tv)).getText().toString()));
		ListView contacts = (ListView) index.findViewById(R.id.grouplist_listview);
		TestSupport.await(() -> contacts.getChildCount() == 1);
		assertEquals("行家自营", ((TextView) contacts.getChildAt(0).findViewById(R.id.grouplist_name)).getText().toString());
		contacts.performItemClick(contacts.getChildAt(0), 0, 0);
		ConversationActivity chat = nextChat(index);
		// The chat's target is carried in the rong intent's targetId query parameter.
		assertEquals("34504323", chat.getIntent().getData().getQueryParameter("targetId"));
		assertNotNull(TestSupport.find(chat.getWindow().getDecorView(), "行家自营"));
	}

	// 5. In a chat: a product link opens the product, other links nothing; a portrait opens the
	// shop and closes the chat, customer service's portrait nothing.
	@Test
	public void productLinksAndPortraitsInAChat() {
		connect("13800000000");
		// Only a link on the app's own server base counts as a product link. The second message
		// has the same path on another host and must open nothing.
		String link = BaseHttpimpl.BASE + "/product?id=1004";
		RongIMClient.deliverMessage("34504323", Conversation.ConversationType.PRIVATE, "34504322",
				RichContentMessage.obtain("商品", "￥0", null, link));
		RongIMClient.deliverMessage("34504323", Conversation.ConversationType.PRIVATE, "34504322",
				TextMessage.obtain("看看 http://example.org/product?id=1004"));
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		RongIM.getInstance().startPrivateChat(home, "34504323", "行家自营");
		ConversationActivity chat = nextChat(home);
		ListView messages = firstList(chat.getWindow().getDecorView());
		TestSupport.await(() -> messages.getChildCount() == 2);

		((ViewGroup) messages.getChildAt(0)).getChildAt(1).performClick();
		Intent product = shadowOf(chat).getNextStartedActivity();
		assertEquals(GoodsDetail.class.getName(), product.getComponent().getClassName());
		// The product reaches GoodsDetail as the string "1004" inside a Map extra keyed by
		// GoodsDetail's class name.
		assertEquals("1004", ((Map<?, ?>) product.getSerializableExtra(GoodsDetail.class.getName())).get("product_id"));
		((ViewGroup) messages.getChildAt(1)).getChildAt(1).performClick();
		assertNull(shadowOf(chat).getNextStartedActivity());

		((ViewGroup) messages.getChildAt(0)).getChildAt(0).performClick();
		Intent shop = shadowOf(chat).getNextStartedActivity();
		assertEquals(Shop.class.getName(), shop.getComponent().getClassName());
		// Shop gets the same extra key, with hj_p_belongto holding the sender's id. Opening the
		// shop also finishes the chat.
		assertEquals("34504323", ((Map<?, ?>) shop.getSerializableExtra(GoodsDetail.class.getName())).get("hj_p_belongto"));
		assertTrue(chat.isFinishing());

		RongCloudEvent.getInstance().onUserPortraitClick(home, Conversation.ConversationType.CUSTOMER_SERVICE,
				new io.rong.imlib.model.UserInfo("KEFU146016998481664", "官方客服", null));
		// A KEFU id in a customer-service conversation starts nothing.
		assertNull(shadowOf(home).getNextStartedActivity());
		// an id shorter than "KEFU" is a user's too
		RongCloudEvent.getInstance().onUserPortraitClick(home, Conversation.ConversationType.PRIVATE,
				new io.rong.imlib.model.UserInfo("77", "玉缘", null));
		// The short id "77" in a private chat is treated as a user's, so its portrait opens Shop.
		assertEquals(Shop.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	// 6. A chat image: tap → PhotoActivity downloads it; save (once downloaded) copies it to QiHuo/Photo
	// and adds it to the gallery (which decodes it: native graphics).
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void chatImageOpensInPhotoActivityAndSaves() {
		connect("13800000000");
		ImageMessage image = ImageMessage.obtain(null, null);
		image.setRemoteUri(Uri.parse(BaseHttpimpl.BASE + "/img/p1004a"));
		RongIMClient.deliverMessage("34504323", Conversation.ConversationType.PRIVATE, "34504322", image);
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		RongIM.getInstance().startPrivateChat(home, "34504323", "行家自营");
		ConversationActivity chat = nextChat(home);
		ListView messages = firstList(chat.getWindow().getDecorView());
		TestSupport.await(() -> messages.getChildCount() == 1);
		((ViewGroup) messages.getChildAt(0)).getChildAt(1).performClick();
		// Tapping the image content opens PhotoActivity, which downloads the image itself.
		PhotoActivity photo = TestSupport.next(chat);

		File saved = new File(Environment.getExternalStorageDirectory(), "QiHuo/Photo");
		// Save is pressed again on every pass because it succeeds only once the download has
		// finished.
		TestSupport.await(() -> {
			photo.findViewById(R.id.preservation_photo).performClick();
			return ShadowToast.getTextOfLatestToast().startsWith("文件保存成功！");
		});
		File[] files = saved.listFiles();
		// Exactly one non-empty file must land in QiHuo/Photo under external storage.
		assertEquals(1, files.length);
		assertTrue(files[0].length() > 0);
		// the downloaded copy is gone (cache cleared): saving again reports the error, not success
		for (File cached : new File(photo.getCacheDir(), "rong_photo").listFiles()) {
			cached.delete();
		}
		photo.findViewById(R.id.preservation_photo).performClick();
		// With the cache under rong_photo emptied, save has no source file and reports the error
		// toast.
		assertEquals("文件保存出错！", ShadowToast.getTextOfLatestToast());
	}

	// 7. Signed in elsewhere: the tab host's dialog, then LogIn with the user logged out.
	@Test
	public void signedInElsewhereShowsTheDialogThenLogIn() {
		connect("13800000000");
		IndexActivity index = imTab();
		// The server signs this user out of chat, as if from another device.
		RongIMClient.kickOffline("34504322");
		TestSupport.await(() -> Dialog.class.isInstance(ShadowDialog.getLatestDialog())
				&& ShadowDialog.getLatestDialog().isShowing());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Before the dialog is even answered, the user is already logged out and chat is
		// disconnected.
		assertNull(HJApplication.getUsers());
		assertFalse(RongCloudEvent.isLoginRongIM());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.await(() -> true);
		assertEquals(LogIn.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
		// The positive button starts LogIn and finishes the tab host.
		assertTrue(index.isFinishing());
	}

	// 8. Find contacts: the phone's contacts sent to the server, registered ones listed; follow.
	@Test
	public void findContactsListsRegisteredOnesAndFollows() {
		connect("13800000000");
		// Three contacts are used: one number with spaces, one with dashes, and the user's own
		// number.
		contacts(new String[]{"老王", "139 0000 0000"}, new String[]{"小李", "135-0000-0000"},
				new String[]{"我", "13800000000"});
		IndexActivity index = imTab();
		index.findViewById(R.id.add_firend).performClick();
		AddFirends_activity find = TestSupport.next(index);
		ListView list = (ListView) find.findViewById(R.id.lvshow_main);
		// Only 老王 is listed, and with digits alone, so separators are stripped before the upload.
		// 135 0000 0000 is not registered, and the user's own number is not listed even though it
		// is registered.
		TestSupport.await(() -> list.getAdapter() != null && list.getChildCount() == 1);
		View row = list.getChildAt(0);
		assertEquals("老王", ((TextView) row.findViewById(R.id.name_tvshow)).getText().toString());
		assertEquals("13900000000", ((TextView) row.findViewById(R.id.phonetvshows)).getText().toString());
		TextView follow = (TextView) row.findViewById(R.id.followImg_show);
		assertEquals("+关注", follow.getText().toString());
		follow.performClick();
		TestSupport.await(() -> "取消关注".equals(follow.getText().toString()));
		// the contacts tab hears of it
		index.findViewById(R.id.main_group_liner).performClick();
		// Following from this screen must update the contacts tab count in IndexActivity to 1.
		TestSupport.await(() -> "联系人(1)".equals(((TextView) index.findViewById(R.id.main_group_tv)).getText().toString()));
		// network down: a failed follow, then a failed upload, close their load dialogs; the upload says so
		ReplacementServer.stop();
		follow.performClick();
		TestSupport.await(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("取消关注", follow.getText().toString());
		index.findViewById(R.id.add_firend).performClick();
		TestSupport.next(index);
		TestSupport.await(() -> !ShadowDialog.getLatestDialog().isShowing());
		// The failed upload is the one case that reports an error by toast.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("获取好友失败"));
	}

	// 9. Invite by text message: none chosen is refused, two are refused, one opens the SMS app.
	@Test
	public void inviteOneContactByTextMessage() {
		connect("13800000000");
		// The dashed number reaches the SMS intent as digits only, smsto:13500000000.
		contacts(new String[]{"老王", "13900000000"}, new String[]{"小李", "135-0000-0000"});
		AddFirends_activity find = Robolectric.buildActivity(AddFirends_activity.class).setup().get();
		find.findViewById(R.id.getFriendPhone).performClick();
		GetPhone_activity invite = TestSupport.next(find);
		ListView list = (ListView) invite.findViewById(R.id.lvshow_phone);
		TestSupport.await(() -> list.getChildCount() == 2);
		invite.findViewById(R.id.sendSMS).performClick();
		assertEquals("至少选择一个联系人", ShadowToast.getTextOfLatestToast());
		// Item clicks toggle selection. Here rows 0 and 1 are both picked, which is refused. The
		// next click on row 0 unpicks it, leaving only 小李.
		list.performItemClick(list.getChildAt(0), 0, 0);
		list.performItemClick(list.getChildAt(1), 1, 1);
		invite.findViewById(R.id.sendSMS).performClick();
		assertEquals("目前只支持给一位好友发送信息，请期待下次更新", ShadowToast.getTextOfLatestToast());
		list.performItemClick(list.getChildAt(0), 0, 0);
		invite.findViewById(R.id.sendSMS).performClick();
		Intent sms = shadowOf(invite).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13500000000", sms.getDataString());
		// The invitation text names the logged-in user's shop, 翠玉轩.
		assertTrue(sms.getStringExtra("sms_body").contains("翠玉轩"));
	}
}
