/*
 * Backs the owner's view of a single look-for entry: reading its detail, closing it, and handling
 * a response to it. Each method builds a new BaseHttpimpl and relays network success to
 * httpstatus.onSuccess and errors to httpstatus.onFailure. No state is kept between calls, so the
 * order of calls is up to the caller.
 */
package com.landano.hj.hj_goods.model.impl;

import com.landano.hj.hj_goods.model.MyBusinessDetail_model;
import com.landano.hj.http.BaseCacheCallback;
import com.landano.hj.http.BaseCallback;
import com.landano.hj.http.BaseHttp;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.model.BaseModel_impl;

import org.xutils.common.Callback;

public class MyBusinessDetail_model_impl extends BaseModel_impl implements MyBusinessDetail_model {
    /**
     * This is the same request as in BusinessDetail_model_impl, but here the cached copy is
     * dropped, so the caller gets at most one onSuccess, from the network.
     */
    @Override
    public void getLookForDetail(String user_id, String lookfor_id, final Httpstatus httpstatus) {
        BaseHttp b = new BaseHttpimpl();
        b.GetLookForDetail(user_id, lookfor_id, new BaseCacheCallback() {
            @Override
            public boolean onCache(BaseResult baseResult) {
                // Returning false without forwarding means any cached detail is never shown to the
                // caller.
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

            // Cancel and finish are empty, so a cancelled request ends without any call on
            // httpstatus.
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sends the key and entry id; the caller learns whether the close succeeded only through
     * httpstatus.
     */
    @Override
    public void CloseLookFor(String key, String id, final Httpstatus httpstatus) {
        BaseHttp b = new BaseHttpimpl();
        b.CloseLookFor(key, id, new BaseCallback() {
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

    /**
     * response_id and type go to the request unchanged. No value check happens here.
     */
    @Override
    public void HandleResponse(String key, String lookfor_id, String response_id, String type, final Httpstatus httpstatus) {
        BaseHttp b = new BaseHttpimpl();
        b.HandleResponse(key, lookfor_id, response_id, type, new BaseCallback() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                httpstatus.onSuccess(baseResult);
            }

            @Override
            public void onError(BaseResult baseResult) {
                httpstatus.onFailure(baseResult);
            }

            // As in the other methods, cancellation is swallowed and httpstatus is not notified.
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
