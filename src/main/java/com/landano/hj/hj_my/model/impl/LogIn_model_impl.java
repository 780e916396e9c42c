/*
 * Handles login and user loading: Login sends LoginShares to BaseHttp.LoginShare, while
 * getUserInfo and getUserRctoken both fetch the user's shop record through GetUserShop, with
 * results reaching the caller via Httpstatus. getUsertoken reads the rctoken field out of a JSON
 * string with fastjson. setUserKey and setUser write the application-wide values held by
 * HJApplication, which Add_address_iml and MyIndex_model_impl read back.
 */
package com.landano.hj.hj_my.model.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.app.HJApplication;
import com.landano.hj.bean.UserKey;
import com.landano.hj.bean.Users;
import com.landano.hj.hj_my.model.LogIn_model;
import com.landano.hj.http.BaseCacheCallback;
import com.landano.hj.http.BaseCallback;
import com.landano.hj.http.BaseHttp;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.http.bean.LoginShares;
import com.landano.hj.model.BaseModel_impl;

import org.xutils.common.Callback;

public class LogIn_model_impl extends BaseModel_impl implements LogIn_model {

    @Override
    public void Login(final LoginShares loginShares,final Httpstatus httpstatus) {
        BaseHttp baseHttp = new BaseHttpimpl();
        // Inline callback: success and error go to httpstatus; cancel and finish are ignored, so a
        // cancelled login never reports.
        baseHttp.LoginShare(loginShares,new BaseCallback() {
            @Override
            public void onSuccess(BaseResult result) {
                httpstatus.onSuccess(result);
            }

            @Override
            public void onError(BaseResult result)  {
                httpstatus.onFailure(result);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void setUserKey(UserKey userKey) {
        // Replaces the UserKey in HJApplication; Add_address_iml takes its access token from
        // there.
        HJApplication.setUserKey(userKey);
    }


    @Override
    public void getUserInfo(String access_token,String user_id, final Httpstatus httpstatus) {
        BaseHttp baseHttp = new BaseHttpimpl();
        // Uses a BaseCacheCallback, which adds onCache to the usual four callbacks.
        baseHttp.GetUserShop(access_token,user_id, new BaseCacheCallback() {

            @Override
            public boolean onCache(BaseResult result) {
                // Returns false for every cached result and passes none to httpstatus; only
                // onSuccess and onError reach the caller.
                return false;
            }

            @Override
            public void onSuccess(BaseResult result) {
                httpstatus.onSuccess(result);
            }

            @Override
            public void onError(BaseResult result) {
                httpstatus.onFailure(result);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public String getUsertoken(String values) {
        // Text that is not a JSON object makes fastjson throw; for {"rctoken":"abc"} the result is
        // "abc", and a missing key gives null.
        JSONObject jsons = JSON.parseObject(values);
        return jsons.getString("rctoken");
    }

    @Override
    public void getUserRctoken(String uid,String access_token, Httpstatus httpstatus) {
        BaseHttp baseHttp = new BaseHttpimpl();
        // Same GetUserShop request as getUserInfo, with uid as the user id, but its callback comes
        // from BaseCacheCallback.Builder instead of an inline one.
        baseHttp.GetUserShop(access_token,uid,BaseCacheCallback.Builder(httpstatus));
    }

    @Override
    public void setUser(Users users) {
        // MyIndex_model_impl reads every value it shows from this Users object.
        HJApplication.setUsers(users);
    }
}
