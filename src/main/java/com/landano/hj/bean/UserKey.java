/*
 * Wraps the login access token read from a server reply, built only through toUserKey from the
 * reply's values JSON.
 */
package com.landano.hj.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.http.BaseResult;

// 登录令牌，取自 LoginShare 应答 values 的 access_token
public class UserKey {
	private String access_token;

	public static UserKey toUserKey(BaseResult baseResult) {
		JSONObject jsonobject = JSON.parseObject(baseResult.getValues());
		UserKey userKey = new UserKey();
		// If the values object has no access_token key, getString gives null and the token stays
		// null.
		userKey.access_token = jsonobject.getString("access_token");
		return userKey;
	}

	public String getAccess_token() {
		return access_token;
	}
}
