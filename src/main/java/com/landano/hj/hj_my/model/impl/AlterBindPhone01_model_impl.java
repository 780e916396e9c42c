/*
 * Asks BaseHttp.UpdateUserMobile to move the account from the old phone to the new one using a
 * verification code and access token, and relays the reply to Httpstatus.
 */
package com.landano.hj.hj_my.model.impl;

import com.landano.hj.hj_my.model.AlterBindPhone02_model;
import com.landano.hj.http.BaseCallback;
import com.landano.hj.http.BaseHttp;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;

import org.xutils.common.Callback;

public class AlterBindPhone01_model_impl implements AlterBindPhone02_model {
    @Override
    public void OnConnet(String oldphone, String newphone, String code, String accessToken,final Httpstatus httpstatus) {
        BaseHttp baseHttp = new BaseHttpimpl();
        baseHttp.UpdateUserMobile(oldphone,newphone,code,accessToken,new BaseCallback() {
            @Override
            public void onSuccess(BaseResult result) {
                httpstatus.onSuccess(result);
            }

            @Override
            public void onError(BaseResult result) {
                // Errors go to onFailure carrying the same BaseResult.
                httpstatus.onFailure(result);
            }

            // Cancel and finish events are dropped, so httpstatus gets no call for a cancelled
            // request.
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
