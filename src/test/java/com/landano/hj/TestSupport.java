/*
 * Shared test plumbing: it starts and stops the ReplacementServer, resets the app's and libraries'
 * static state between tests, and logs in through the app's own model. It also pumps the main
 * looper until a condition holds, follows started activities, and searches view trees for text.
 */
package com.landano.hj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landano.hj.app.HJApplication;
import com.landano.hj.bean.UserKey;
import com.landano.hj.bean.Users;
import com.landano.hj.db.HJDBManage;
import com.landano.hj.hj_im.ImIndexFragment;
import com.landano.hj.hj_im.utils.RongCloudEvent;
import com.landano.hj.hj_my.model.LogIn_model;
import com.landano.hj.hj_my.model.impl.LogIn_model_impl;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.http.bean.LoginShares;
import com.landano.hj.task.JsonEvent;
import com.tencent.android.tpush.XGPushManager;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.xutils.DbManager;
import org.xutils.db.DbManagerImpl;
import org.xutils.x;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import stubserver.ReplacementServer;

/** What the tests share: the replacement server, waiting on xUtils' threads, following started screens. */
public final class TestSupport {

	private TestSupport() {
	}

	public static void startServer() {
		ReplacementServer.start();
	}

	/**
	 * Every test class takes this rule: the server runs during the test, and afterwards the server's
	 * data, the databases and the logged-in user are dropped, so the next test starts as a new install.
	 */
	public static class Fresh extends ExternalResource {
		/**
		 * before() only starts the server, and all clearing is left to after(), once the test has
		 * run.
		 */
		@Override
		protected void before() {
			startServer();
		}

		@Override
		protected void after() {
			try {
				// Every DbManager in xUtils' private DAO_MAP is closed through a copy of the
				// values, so any change close() makes to the map cannot break the loop, and the
				// app's own handle is cleared only afterwards.
				Field daos = DbManagerImpl.class.getDeclaredField("DAO_MAP");
				daos.setAccessible(true);
				for (DbManager db : new ArrayList<DbManager>(((Map<?, DbManager>) daos.get(null)).values())) {
					db.close();
				}
				setStatic(HJDBManage.class, "dbManage", null);
				// xUtils keeps the first Application it was given, and with it that test's data folder.
				setStatic(x.Ext.class, "app", null);
				setStatic(com.landano.hj.hj_im.database.DaoContext.class, "mDaoContext", null);
				// The screens registered with JsonEvent belong to this test.
				setStatic(JsonEvent.class, "jsonEvent", null);
				// Chat: the stand-in's connection, messages and listeners, and the app's chat singletons.
				RongIMClient.getInstance().logout();
				RongCloudEvent.setLoginRongIM(false);
				RongCloudEvent.setHasRongIMtoken(true);
				// Each pair names a class and one of its static fields; a Map is cleared as a map,
				// and anything else is cast to Collection and cleared.
				for (Object[] held : new Object[][]{{RongIMClient.class, "sStatusListeners"}, {RongIMClient.class, "sMessages"},
						{RongIMClient.class, "sChangeListeners"}, {RongIM.class, "sUserInfoCache"}, {RongIM.class, "sAskedUserIds"}}) {
					Field field = ((Class<?>) held[0]).getDeclaredField((String) held[1]);
					field.setAccessible(true);
					Object value = field.get(null);
					if (value instanceof Map) {
						((Map<?, ?>) value).clear();
					} else {
						((Collection<?>) value).clear();
					}
				}
				setStatic(ImIndexFragment.class, "mfragment", null);
				setStatic(ConversationListFragment.class, "sInstance", null);
				// Push: no account stays registered for the next test.
				setStatic(HJApplication.class, "isXGRegistered", false);
				// The flag and the default account name are restored before the device's push
				// registration is dropped.
				setStatic(HJApplication.class, "xgAccount", "hangjiaapp");
				XGPushManager.unregisterPush(RuntimeEnvironment.getApplication());
			} catch (Exception e) {
				// Any reflection failure, such as a missing field or a wrong type, fails teardown
				// as a RuntimeException, and the resets below are then skipped.
				throw new RuntimeException(e);
			}
			// These run only after the reflective resets succeed, and the server stops last.
			HJApplication.setUserKey(null);
			HJApplication.setUsers(null);
			HJApplication.xgLookForNum = "";
			HJApplication.isIntentToMyBusiness = false;
			ReplacementServer.stop();
		}
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		// Works on private static fields, and for a primitive field such as a boolean the boxed
		// value is unboxed by Field.set.
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** A content provider that holds nothing; the tests' providers answer only what the app asks of them. */
	public static class Provider extends ContentProvider {
		/**
		 * Returning true reports the provider as loaded; the other methods answer with no cursor,
		 * no Uri and zero rows.
		 */
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Logs in as the app's log-in screen does (LoginShare, then the user is read), for jobs that start logged in. */
	public static void logIn(String mobile) {
		// The key and user are cleared first, so the wait below can only end on the user fetched
		// by this login.
		HJApplication.setUserKey(null);
		HJApplication.setUsers(null);
		final LogIn_model model = new LogIn_model_impl();
		// The token from the log-in answer is stored before getUserInfo is called with it; a
		// failure in either step leaves the user null, and the wait then times out after 15 s.
		model.Login(new LoginShares("123456", mobile), new Httpstatus() {
			@Override
			public void onSuccess(BaseResult result) {
				HJApplication.setUserKey(UserKey.toUserKey(result));
				model.getUserInfo(HJApplication.getUserKey().getAccess_token(), "", new Httpstatus() {
					@Override
					public void onSuccess(BaseResult user) {
						HJApplication.setUsers(Users.toUser(user));
					}

					@Override
					public void onFailure(BaseResult user) {
					}
				});
			}

			@Override
			public void onFailure(BaseResult result) {
			}
		});
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return HJApplication.getUsers() != null;
			}
		});
	}

	/** Runs the main looper until the condition holds (xUtils answers from its own threads). */
	public static void await(Callable<Boolean> condition) {
		// The deadline is 15,000 ms away; each round idles the main looper, checks the condition,
		// then sleeps 20 ms, and because the check comes before the deadline test, a condition
		// that turns true in the last round still passes.
		long end = System.currentTimeMillis() + 15000;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("timed out waiting");
				}
				Thread.sleep(20);
			}
		} catch (AssertionError e) {
			// AssertionError passes through unchanged, while checked exceptions, including an
			// interrupted sleep, become RuntimeException.
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Waits for the activity to start another screen, then builds and shows that screen. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(final Activity from) {
		final Intent[] started = new Intent[1];
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// getNextStartedActivity removes the intent it returns, so each call follows a
				// different start.
				started[0] = shadowOf(from).getNextStartedActivity();
				return started[0] != null;
			}
		});
		// The intent goes through a Parcel as on a device (a fastjson JSONObject extra arrives as a HashMap).
		Parcel parcel = Parcel.obtain();
		// setDataPosition(0) rewinds the parcel so createFromParcel reads from the start, and
		// recycle then returns the parcel to the pool.
		started[0].writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent intent = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		try {
			// The class comes from the intent's explicit component, and setup() creates, starts,
			// resumes and shows the new activity.
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** The visible TextView showing exactly this text. */
	public static TextView find(View root, String text) {
		// An invisible or gone view hides its whole subtree, so no text below it is found.
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		// The match is exact on the full text, and the first match in depth-first order, root
		// first, is returned.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The texts that the visible views of a screen show, in order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out, and parents come before their children, which follow in index
		// order.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
