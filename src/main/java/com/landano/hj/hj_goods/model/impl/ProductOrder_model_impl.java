/*
 * Handles the order flow: submitting an order, fetching payment info for an order, and listing the
 * user's addresses. Each method builds a new BaseHttpimpl and relays success and error to the
 * caller's Httpstatus. getPayInfo and getAddressInfo read the access token from
 * HJApplication.getUserKey() at call time rather than taking a key argument, so a user key must
 * already be set when they are called.
 */
package com.landano.hj.hj_goods.model.impl;

import com.landano.hj.app.HJApplication;
import com.landano.hj.hj_goods.model.ProductOrder_model;
import com.landano.hj.http.BaseCallback;
import com.landano.hj.http.BaseHttp;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.http.bean.OrderParams;
import com.landano.hj.model.BaseModel_impl;

import org.xutils.common.Callback;

public class ProductOrder_model_impl extends BaseModel_impl implements ProductOrder_model {
    @Override
    public void postOrder(OrderParams orderParams, final Httpstatus httpstatus) {
        BaseHttp b = new BaseHttpimpl();
        b.postOrder(orderParams, new BaseCallback() {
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

    @Override
    public void getPayInfo(String orderId, int payment, final Httpstatus httpstatus) {
        BaseHttp b = new BaseHttpimpl();
        // If getUserKey() returns null, the token lookup throws before any request is sent and
        // httpstatus receives no callback.
        b.getPayInfo(HJApplication.getUserKey().getAccess_token(), orderId, payment, new BaseCallback() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                httpstatus.onSuccess(baseResult);
            }

            @Override
            public void onError(BaseResult baseResult) {
                httpstatus.onFailure(baseResult);
            }

            // Cancelled requests are silently dropped, with no call on httpstatus.
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * page and pageCount are passed through as given, for example page 1 with pageCount 10,
     * without any range check.
     */
    @Override
    public void getAddressInfo(int page, int pageCount, final Httpstatus httpstatus) {
        BaseHttp b = new BaseHttpimpl();
        b.GetUserAddressList(HJApplication.getUserKey().getAccess_token(), page, pageCount, new BaseCallback() {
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
