/*
 * Extends BaseCallback with an onCache hook. Its Builder adapts a Httpstatus: success goes to
 * onSuccess, any error goes to onFailure, cancel and finish are dropped, and onCache always
 * answers false.
 */
package com.landano.hj.http;

import org.xutils.common.Callback;

/**
 * 带缓存钩子的回调。BaseHttpimpl 不缓存应答，所以 onCache 不会被调用。
 */
public abstract class BaseCacheCallback extends BaseCallback {

    public abstract boolean onCache(BaseResult result);

    public static BaseCacheCallback Builder(final Httpstatus httpstatus) {
        return new BaseCacheCallback() {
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

            // A cancelled request reaches neither Httpstatus method.
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        };
    }
}
