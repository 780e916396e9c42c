/*
 * Requests one look-for entry's detail for a user and forwards both cached and network results to
 * the caller's Httpstatus.
 */
package com.landano.hj.hj_goods.model.impl;

import com.landano.hj.hj_goods.model.BusinessDetail_model;
import com.landano.hj.http.BaseCacheCallback;
import com.landano.hj.http.BaseHttp;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.model.BaseModel_impl;

import org.xutils.common.Callback;

public class BusinessDetail_model_impl extends BaseModel_impl implements BusinessDetail_model{
    @Override
    public void getLookForDetail(String user_id, String lookfor_id, final Httpstatus httpstatus) {
        BaseHttp b = new BaseHttpimpl();
        b.GetLookForDetail(user_id, lookfor_id, new BaseCacheCallback() {
            @Override
            public boolean onCache(BaseResult baseResult) {
                httpstatus.onSuccess(baseResult);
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

            // A cancelled request produces no callback on httpstatus.
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
