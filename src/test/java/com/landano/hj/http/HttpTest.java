package com.landano.hj.http;

import static org.junit.Assert.assertEquals;

import com.landano.hj.TestSupport;
import com.landano.hj.db.CacheTab;
import com.landano.hj.db.DBCallback;
import com.landano.hj.model.BaseModel_impl;
import com.landano.hj.task.HJCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {

	@Rule
	public TestSupport.Fresh fresh = new TestSupport.Fresh();

	private final List<String> events = new ArrayList<String>();

	private BaseCallback recorder() {
		return new BaseCallback() {
			@Override
			public void onSuccess(BaseResult result) {
				events.add("success");
			}

			@Override
			public void onError(BaseResult result) {
				events.add("error " + result.getErrmsg() + " [" + result.getJson() + "]");
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				events.add("cancelled");
			}

			@Override
			public void onFinished() {
				events.add("finished");
			}
		};
	}

	@Test
	public void everyAnswerEndsWithFinished() {
		new BaseHttpimpl().GetCategory("", recorder());
		TestSupport.await(() -> events.contains("finished"));
		assertEquals("[success, finished]", events.toString());

		events.clear();
		new BaseHttpimpl().LoginShare("13800000000", "wrong", recorder());
		TestSupport.await(() -> events.contains("finished"));
		assertEquals(2, events.size());
		assertEquals("error 10001", events.get(0).substring(0, 11));

		events.clear();
		ReplacementServer.stop();
		new BaseHttpimpl().GetCategory("", recorder());
		TestSupport.await(() -> events.contains("finished"));
		assertEquals("[error null [], finished]", events.toString());
	}

	@Test
	public void cacheLookupFindsWhatWasStored() {
		final BaseModel_impl model = new BaseModel_impl();
		DBCallback<CacheTab> lookup = new DBCallback<CacheTab>() {
			@Override
			public void onSuccess(CacheTab result) {
				events.add(result.getJson());
			}

			@Override
			public void onFailure() {
				events.add("miss");
			}
		};
		HJCallback ignore = new HJCallback() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onFailure() {
			}
		};
		model.setCache("GetCategory", "{\"a\":1}", ignore);
		model.setCache("GetCategory", "{\"a\":2}", ignore);
		model.getCache("GetCategory", lookup);
		model.getCache("GetPropertyType", lookup);
		assertEquals("[{\"a\":2}, miss]", events.toString());
	}
}
