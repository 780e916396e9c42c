package com.landano.hj.http;

import static org.junit.Assert.assertEquals;

import com.landano.hj.TestSupport;
import com.landano.hj.bean.UserKey;
import com.landano.hj.bean.Users;
import com.landano.hj.db.CacheTab;
import com.landano.hj.db.DBCallback;
import com.landano.hj.hj_my.model.LogIn_model;
import com.landano.hj.hj_my.model.impl.LogIn_model_impl;
import com.landano.hj.http.bean.LoginShares;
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

	@Test
	public void logInThenReadTheUser() {
		final LogIn_model model = new LogIn_model_impl();
		model.Login(new LoginShares("123456", "13800000000"), new Httpstatus() {
			@Override
			public void onSuccess(BaseResult result) {
				model.getUserInfo(UserKey.toUserKey(result).getAccess_token(), "", new Httpstatus() {
					@Override
					public void onSuccess(BaseResult user) {
						events.add(Users.toUser(user).getHj_ureg_mobile());
					}

					@Override
					public void onFailure(BaseResult user) {
						events.add("user failed");
					}
				});
			}

			@Override
			public void onFailure(BaseResult result) {
				events.add("login failed");
			}
		});
		TestSupport.await(() -> !events.isEmpty());
		assertEquals("[13800000000]", events.toString());

		events.clear();
		model.Login(new LoginShares("654321", "13800000000"), new Httpstatus() {
			@Override
			public void onSuccess(BaseResult result) {
				events.add("logged in");
			}

			@Override
			public void onFailure(BaseResult result) {
				events.add(result.getErrmsg() + " " + ErrorStatus.getInstance().get(result.getErrmsg()));
			}
		});
		TestSupport.await(() -> !events.isEmpty());
		assertEquals("[10001 密码错误]", events.toString());
	}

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
		model.getCache("GetCategory", lookup);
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
		assertEquals("[miss, {\"a\":2}, miss]", events.toString());
	}
}
