/*
 * Fetches the paged list of look-for entries from the network and keeps a local JSON copy of that
 * list under the cache key "GetLookForList". getLookForList builds a fresh BaseHttpimpl for each
 * call and relays only network success or error to the caller's Httpstatus. The two cache methods
 * use the inherited getCache and setCache with one shared key, so what setLookForListCache stores
 * is what getLookForListCache reads back.
 */
package com.landano.hj.hj_goods.model.impl;

import com.landano.hj.db.DBCallback;
import com.landano.hj.hj_goods.model.AllFind_model;
import com.landano.hj.http.BaseCacheCallback;
import com.landano.hj.http.BaseHttp;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.model.BaseModel_impl;
import com.landano.hj.task.HJCallback;

import org.xutils.common.Callback;

public class AllFind_model_impl extends BaseModel_impl implements AllFind_model {
    @Override
    public void getLookForList(final String key, String type, String page, String count, final Httpstatus httpstatus) {
        BaseHttp b = new BaseHttpimpl();
        b.GetLookForList(key, type, page, count, new BaseCacheCallback() {
            @Override
            public boolean onCache(BaseResult baseResult) {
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

            // Cancel and finish are ignored, so a cancelled request reaches neither onSuccess nor
            // onFailure on httpstatus.
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void getLookForListCache(DBCallback dbCallback) {
        // This key must stay identical to the one in setLookForListCache, or reads will miss what
        // was written.
        getCache("GetLookForList", dbCallback);
    }

    @Override
    public void setLookForListCache(String json, HJCallback hjCallback) {
        setCache("GetLookForList", json, hjCallback);
    }
}
