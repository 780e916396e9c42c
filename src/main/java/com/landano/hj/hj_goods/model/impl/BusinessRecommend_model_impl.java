/*
 * Wraps three independent network requests: a paged product list, a reply to a look-for entry with
 * chosen products, and a category list. Each method creates its own BaseHttpimpl and an anonymous
 * BaseCallback that sends success to httpstatus.onSuccess and errors to httpstatus.onFailure.
 * There is no cache step and no state is shared between calls, so they can be made in any order.
 */
package com.landano.hj.hj_goods.model.impl;

import com.alibaba.fastjson.JSONArray;
import com.landano.hj.hj_goods.model.BusinessRecommend_model;
import com.landano.hj.http.BaseCallback;
import com.landano.hj.http.BaseHttp;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.http.bean.GetProductLists;
import com.landano.hj.model.BaseModel_impl;

import org.xutils.common.Callback;

public class BusinessRecommend_model_impl extends BaseModel_impl implements BusinessRecommend_model{
    /**
     * All arguments, including page and count, go to the request unchanged; no range check on page
     * or count happens here.
     */
    @Override
    public void GetProductList(GetProductLists g, String key, String type, String user_id, int page, int count, final Httpstatus httpstatus) {
        BaseHttp b = new BaseHttpimpl();
        b.GetProductList(g, key, type, user_id, page, count, new BaseCallback() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                httpstatus.onSuccess(baseResult);
            }

            @Override
            public void onError(BaseResult baseResult) {
                httpstatus.onFailure(baseResult);
            }

            // Cancel and finish do nothing, so the caller is not told when a request is cancelled.
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * product_ids is handed to the request as given; an empty or null array is not rejected here.
     */
    @Override
    public void ResponseLookFor(String key, JSONArray product_ids, String lookfor_id, final Httpstatus httpstatus) {
        BaseHttp b = new BaseHttpimpl();
        b.ResponseLookFor(key, product_ids, lookfor_id, new BaseCallback() {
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
     * Same relay pattern as the other two methods, with only the key sent.
     */
    @Override
    public void getCategory(String key, final Httpstatus httpstatus) {
        BaseHttp b = new BaseHttpimpl();
        b.GetCategory(key, new BaseCallback() {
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
