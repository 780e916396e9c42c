/*
 * Robolectric tests of push handling: each starts under TestSupport.Fresh and logs in through the
 * app's model. They check delivery with XGPushStandIn.send, notifications on the shadow
 * NotificationManager, the captured sound player, and the screens a tapped notification leads to.
 */
package com.landano.hj.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.landano.hj.R;
import com.landano.hj.TestSupport;
import com.landano.hj.db.HJDBManage;
import com.landano.hj.hj_goods.activity.BusinessDetail;
import com.landano.hj.hj_goods.activity.MyBusinessDetail;
import com.landano.hj.hj_index.IndexActivity;
import com.landano.hj.hj_my.activity.Settings;
import com.landano.hj.http.BaseCallback;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.task.HJCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushStandIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.xutils.common.util.MD5;

/** XG push: registering the account, a push arriving, a push tapped. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	@Rule
	public TestSupport.Fresh fresh = new TestSupport.Fresh();

	private static final String A = "34504322"; // 13800000000，找货 L14537597481075 的发布人
	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	/**
	 * Set by the create listener to the shadow of the newest MediaPlayer, so a test can read the
	 * player's state.
	 */
	private ShadowMediaPlayer sound;

	@Before
	public void soundPlays() {
		// The raw sound resource is registered with a 1000 ms duration and no preparation delay,
		// so the shadow player has media info for it and can reach STARTED.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.hangjiaquan),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> sound = shadow);
	}

	@Test
	public void startUpRegistersAndHomeRebindsToTheUser() {
		// 保存的登录失败：以 hangjiaapp 注册
		HJDBManage.getI().LogInaddCache("13800000000", MD5.md5("wrong1"), ignore);
		// onCreate is called again by hand so that app start reads the saved login written just
		// before, and the token wait covers the asynchronous registration.
		app.onCreate();
		TestSupport.await(() -> XGPushConfig.getToken(app).length() > 0);
		// The tests read send's true as delivered to this device and its false as not delivered.
		assertTrue(XGPushStandIn.send("hangjiaapp", "t", "c", "{}"));
		// 登录后回到首页：换成用户 id
		TestSupport.logIn("13800000000");
		// setup() resumes IndexActivity, and the asserts after it expect that resume to have bound
		// push to account A.
		ActivityController<IndexActivity> home = Robolectric.buildActivity(IndexActivity.class).setup();
		assertTrue(XGPushStandIn.send(A, "t", "c", "{}"));
		assertFalse(XGPushStandIn.send("hangjiaapp", "t", "c", "{}"));
		// 退出登录后再回到首页：回到 hangjiaapp
		HJApplication.setUsers(null);
		// pause().resume() replays a return to the home screen, now with no user.
		home.pause().resume();
		assertFalse(XGPushStandIn.send(A, "t", "c", "{}"));
		assertTrue(XGPushStandIn.send("hangjiaapp", "t", "c", "{}"));
	}

	@Test
	public void settingsPushSwitchTurnsPushOffAndOn() {
		TestSupport.logIn("13800000000");
		// Push is registered for the logged-in user before Settings is opened.
		HJApplication.initXGService(app);
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		View push = settings.findViewById(R.id.btn_push);
		assertTrue(XGPushStandIn.send(A, "t", "c", "{}"));
		// The first click turns push off and the second turns it back on; registering again is
		// asynchronous, so the token wait comes before the last send.
		push.performClick();
		assertFalse(XGPushStandIn.send(A, "t", "c", "{}"));
		push.performClick();
		TestSupport.await(() -> XGPushConfig.getToken(app).length() > 0);
		assertTrue(XGPushStandIn.send(A, "t", "c", "{}"));
	}

	@Test
	public void aNewRequestPushSoundsNotifiesAndLightsTheHomeDot() {
		// The request is posted with B's token, so it comes from a user other than the one logged
		// in on this device.
		String b = registerAWithBsToken();
		IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
		new BaseHttpimpl().LookFor(b, "34504323", "求购满绿翡翠蛋面，戒指用，预算一万", new JSONArray(), BaseCallback.Builder(ignoreHttp));
		// Delivery is asynchronous, so the wait idles the looper until exactly one notification
		// exists.
		TestSupport.await(() -> shadowOf(nm).getAllNotifications().size() == 1);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("新的找货", shadowOf(n).getContentTitle().toString());
		// sound holds the shadow of the last player created, which here is the one the
		// notification started.
		assertEquals(ShadowMediaPlayer.State.STARTED, sound.getState());
		assertEquals(View.VISIBLE, home.findViewById(R.id.msg_point).getVisibility());
	}

	@Test
	public void tappingAPushOpensTheRequestOrMyOwnToClose() throws Exception {
		String b = registerAWithBsToken();
		HJDBManage.getI().GuideCreateTab("2333!");
		// 别人发布的找货 → BusinessDetail
		new BaseHttpimpl().LookFor(b, "34504323", "求购满绿翡翠蛋面，戒指用，预算一万", new JSONArray(), BaseCallback.Builder(ignoreHttp));
		Activity detail = tapThePush();
		assertTrue(detail instanceof BusinessDetail);
		// The detail screen loads its data after opening, so the wait idles until the request text
		// is on screen.
		TestSupport.await(() -> TestSupport.texts(detail.getWindow().getDecorView()).contains("求购满绿翡翠蛋面，戒指用，预算一万"));
		// 我的找货有新推荐 → MyBusinessDetail，可直接关闭
		JSONArray ids = new JSONArray();
		ids.add(1003);
		// B answers A's request with a list of product ids, and the push this causes is expected
		// to open MyBusinessDetail.
		new BaseHttpimpl().ResponseLookFor(b, ids, "L14537597481075", BaseCallback.Builder(ignoreHttp));
		Activity mine = tapThePush();
		assertTrue(mine instanceof MyBusinessDetail);
		mine.findViewById(R.id.business_deteil_button).performClick();
		// The close button asks for confirmation, the positive button confirms, and the toast text
		// marks a successful close.
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.await(() -> "关闭成功!".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** B 登录拿到 token，然后本机以 A 登录并注册推送 */
	private String registerAWithBsToken() {
		// Only B's token is kept; logIn replaces the stored user key, so it has to be read before
		// A logs in.
		TestSupport.logIn("13900000000");
		String b = HJApplication.getUserKey().getAccess_token();
		HJApplication.setUsers(null);
		TestSupport.logIn("13800000000");
		HJApplication.initXGService(app);
		return b;
	}

	/** 等通知到达，点它，跟着启动页走到它打开的界面 */
	private Activity tapThePush() throws Exception {
		// Exactly one notification is expected, and cancelAll empties the shadow list, so a later
		// call waits only for the next push.
		TestSupport.await(() -> shadowOf(nm).getAllNotifications().size() == 1);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		nm.cancelAll();
		// send() on the content PendingIntent records the activity start on the application's
		// shadow, where the wait picks it up.
		n.contentIntent.send();
		Intent[] open = new Intent[1];
		TestSupport.await(() -> (open[0] = shadowOf(app).getNextStartedActivity()) != null);
		// A null action shows the intent is not a launcher intent; it is handed to SplashActivity,
		// and next follows the screen that SplashActivity starts.
		assertEquals(null, open[0].getAction());
		return TestSupport.next(Robolectric.buildActivity(SplashActivity.class, open[0]).setup().get());
	}

	/**
	 * No-op callbacks for calls whose outcome the tests check some other way.
	 */
	private final HJCallback ignore = new HJCallback() {
		@Override
		public void onSuccess() {
		}

		@Override
		public void onFailure() {
		}
	};

	private final Httpstatus ignoreHttp = new Httpstatus() {
		@Override
		public void onSuccess(BaseResult result) {
		}

		@Override
		public void onFailure(BaseResult result) {
		}
	};
}
