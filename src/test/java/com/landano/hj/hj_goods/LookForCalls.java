package com.landano.hj.hj_goods;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.landano.hj.TestSupport;
import com.landano.hj.app.HJApplication;
import com.landano.hj.http.BaseCallback;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.BaseResult;

import org.robolectric.Robolectric;
import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/** Look-for requests made as the logged-in user, for setting up and checking the find-goods tests. */
public final class LookForCalls {

	/** The seed request, posted by 13800000000 (翠玉轩). */
	public static final String SEED = "L14537597481075";

	private LookForCalls() {
	}

	/** TestSupport.logIn waits only for some user to be set: when one is logged in already, drop it first. */
	public static void switchTo(String mobile) {
		HJApplication.setUserKey(null);
		HJApplication.setUsers(null);
		TestSupport.logIn(mobile);
	}

	interface Request {
		void send(BaseHttpimpl http, String key, BaseCallback callback);
	}

	private static BaseResult call(Request request) {
		final List<BaseResult> got = new ArrayList<>();
		request.send(new BaseHttpimpl(), HJApplication.getUserKey().getAccess_token(), new BaseCallback() {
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
		return got.get(0);
	}

	public static String post(final String desc) {
		return JSON.parseObject(call((h, k, c) -> h.LookFor(k, HJApplication.getUsers().getUser_id(), desc, new JSONArray(), c))
				.getValues()).getString("lookfor_id");
	}

	public static BaseResult recommend(final String lookforId, Integer... productIds) {
		final JSONArray ids = new JSONArray();
		for (Integer id : productIds) {
			ids.add(id);
		}
		return call((h, k, c) -> h.ResponseLookFor(k, ids, lookforId, c));
	}

	public static BaseResult handle(final String lookforId, final String responseId, final String type) {
		return call((h, k, c) -> h.HandleResponse(k, lookforId, responseId, type, c));
	}

	public static BaseResult close(final String lookforId) {
		return call((h, k, c) -> h.CloseLookFor(k, lookforId, c));
	}

	public static com.alibaba.fastjson.JSONObject detail(final String lookforId) {
		return JSON.parseObject(call((h, k, c) -> h.GetLookForDetail(HJApplication.getUsers().getUser_id(), lookforId, c)).getValues());
	}

	/**
	 * As TestSupport.next, but the started intent goes through a Parcel as on a device: the list rows hand
	 * their fastjson JSONObject (a Map) as a Serializable extra, which arrives as a HashMap.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T nextThroughParcel(final Activity from) {
		final Intent[] started = new Intent[1];
		TestSupport.await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		Parcel parcel = Parcel.obtain();
		started[0].writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent intent = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		try {
			return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}
}
