/*
 * Loads the current user's child account over HTTP and keeps its name and password, parsed from a
 * JSON reply. getSonUser sends the request with the access token held by HJApplication and reports
 * through Httpstatus. A caller later hands the reply text to getJson, and only then do getSumNum
 * and getSonpassword return the stored fields.
 */
package com.landano.hj.hj_my.model.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.app.HJApplication;
import com.landano.hj.hj_my.model.SonUserModel_model;
import com.landano.hj.http.BaseCacheCallback;
import com.landano.hj.http.BaseHttp;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.model.BaseModel_impl;

import org.xutils.common.Callback;

public class SonUser_model_impl extends BaseModel_impl implements SonUserModel_model {

    private String name;
    private String password;

    @Override
    public String getSonUser(final Httpstatus httpstatus) {
        String user_key = HJApplication.getUserKey().getAccess_token();
        BaseHttp http = new BaseHttpimpl();
        http.GetUserChildByUserId(user_key, new BaseCacheCallback() {
            @Override
            public boolean onCache(BaseResult result) {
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
        // Always returns null; the data arrives only through the Httpstatus callback.
        return null;
    }

    @Override
    public void getJson(String result) {
        JSONArray ajson = JSON.parseArray(result);
        // Only the first element of the array is used, so when there are several child accounts
        // only one is kept.
        JSONObject job = ajson.getJSONObject(0);
        this.name = job.getString("hj_uchild_name");
        this.password = job.getString("hj_uchild_password");
    }

    @Override
    public String getSumNum() {
        // An empty or never-set name comes back as null rather than an empty string.
        return TextUtils.isEmpty(name) ? null : name;
    }

    @Override
    public String getSonpassword() {
        return TextUtils.isEmpty(password) ? null : password;
    }


}
