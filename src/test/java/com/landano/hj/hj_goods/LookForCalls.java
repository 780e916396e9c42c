/*
 * Sends look-for requests through BaseHttpimpl with the logged-in user's access token and waits
 * for the server's answer. This lets tests seed and read requests without going through the UI.
 */
package com.landano.hj.hj_goods;


import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.landano.hj.TestSupport;
import com.landano.hj.app.HJApplication;
import com.landano.hj.http.BaseCallback;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.BaseResult;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/** Look-for requests made as the logged-in user, for setting up and checking the find-goods tests. */
public final class LookForCalls {

	/** The seed request, posted by 13800000000 (翠玉轩). */
	public static final String SEED = "L14537597481075";

	private LookForCalls() {
	}

	/**
	 * One server call: it receives a new BaseHttpimpl, the access token and the callback to pass
	 * through.
	 */
	public interface Request {
		void send(BaseHttpimpl http, String key, BaseCallback callback);
	}

	/**
	 * Keeps the first result from either onSuccess or onError and waits with TestSupport.await
	 * until one arrives, so an error comes back as a result instead of being thrown. A user must
	 * be logged in, because the token is read from HJApplication.getUserKey().
	 */
	public static BaseResult call(Request request) {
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

	/**
	 * The varargs product ids are copied into a JSON array of integers, in the order given.
	 */
	public static BaseResult recommend(final String lookforId, Integer... productIds) {
		final JSONArray ids = new JSONArray();
		for (Integer id : productIds) {
			ids.add(id);
		}
		return call((h, k, c) -> h.ResponseLookFor(k, ids, lookforId, c));
	}

	/** The logged-in user's own requests ("SELF"), newest first. */
	public static JSONArray mine() {
		return JSON.parseObject(call((h, k, c) -> h.GetLookForList(k, "SELF", "1", "20", c)).getValues()).getJSONArray("list");
	}
}
