/*
 * Loads the user's own look-for list from the network and stores or reads a local JSON copy of it
 * under the cache key "GetMyLookForList". The network call uses the same GetLookForList request as
 * AllFind_model_impl; the two differ only in the arguments the caller passes and in their cache
 * keys.
 */
package com.landano.hj.hj_goods.model.impl;

import com.landano.hj.db.DBCallback;
import com.landano.hj.hj_goods.model.MyFind_model;
import com.landano.hj.http.BaseCacheCallback;
import com.landano.hj.http.BaseHttp;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.model.BaseModel_impl;
import com.landano.hj.task.HJCallback;

import org.xutils.common.Callback;

public class MyFind_model_impl extends BaseModel_impl implements MyFind_model{
    @Override
    public void getMyLookForListCache(DBCallback dbCallback) {
        // The key differs from AllFind_model_impl's "GetLookForList", so the two lists are cached
        // separately and do not overwrite each other.
        getCache("GetMyLookForList", dbCallback);
    }

    @Override
    public void setMyLookForListCache(String json, HJCallback hjCallback) {
        // Must use the same key as getMyLookForListCache so a stored list can be read back.
        setCache("GetMyLookForList", json, hjCallback);
    }

    @Override
    public void getMyLookForList(String key, String type, String page, String count, final Httpstatus httpstatus) {
        final BaseHttp b = new BaseHttpimpl();
        b.GetLookForList(key, type, page, count, new BaseCacheCallback() {
            @Override
            public boolean onCache(BaseResult baseResult) {
                // The cached result is not forwarded, so httpstatus only sees the network answer.
                return false;
            }

            @Override
            public void onSuccess(BaseResult baseResult) {
                httpstatus.onSuccess(baseResult);
            }

            @Override
            public void onError(BaseResult baseResult) {
                httpstatus.onFailure(baseResult);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
