/*
 * Callback contract for BaseHttpimpl requests: send calls onSuccess for a reply whose succeed is
 * true, onError for succeed false or a network failure, and onCancelled on cancel. Builder wraps a
 * Httpstatus that only cares about the outcome.
 */
package com.landano.hj.http;

import org.xutils.common.Callback;

/**
 * 请求回调，全部在主线程。onSuccess/onError/onCancelled 之后总有 onFinished。
 */
public abstract class BaseCallback {

    public abstract void onSuccess(BaseResult result);

    public abstract void onError(BaseResult result);

    public abstract void onCancelled(Callback.CancelledException cex);

    public abstract void onFinished();

    public static BaseCallback Builder(final Httpstatus httpstatus) {
        return new BaseCallback() {
            @Override
            public void onSuccess(BaseResult result) {
                httpstatus.onSuccess(result);
            }

            @Override
            public void onError(BaseResult result) {
                httpstatus.onFailure(result);
            }

            // Cancellation and onFinished are ignored here, so a Httpstatus wrapped by this
            // Builder hears nothing when a request is cancelled.
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        };
    }
}
