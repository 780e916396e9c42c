/*
 * Fetches a product list through a fresh BaseHttpimpl and relays the outcome to the caller's
 * Httpstatus. Success results go to onSuccess and errors go to onFailure. Cancellation and
 * completion are ignored, so a cancelled request never reaches the caller.
 */
package com.landano.hj.hj_my.model.impl;

import com.landano.hj.hj_my.model.ShopManage_model;
import com.landano.hj.http.BaseCallback;
import com.landano.hj.http.BaseHttp;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.http.bean.GetProductLists;
import com.landano.hj.model.BaseModel_impl;

import org.xutils.common.Callback;

public class ShopManage_model_impl extends BaseModel_impl implements ShopManage_model {
    @Override
    public void GetProductList(GetProductLists getProductLists, String key, String type, String user_id, int page, int count, final Httpstatus httpstatus) {
        BaseHttp http = new BaseHttpimpl();
        // All filter and paging arguments are passed on unchanged; this class adds no validation
        // or defaults.
        http.GetProductList(getProductLists, key, type, user_id, page, count, new BaseCallback() {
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

}
