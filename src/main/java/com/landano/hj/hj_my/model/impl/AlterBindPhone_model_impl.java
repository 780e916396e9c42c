/*
 * Requests a verification code for a new phone via BaseHttp.SendVCode; a success or error result
 * is forwarded unchanged to Httpstatus.onSuccess or onFailure.
 */
package com.landano.hj.hj_my.model.impl;

import com.landano.hj.hj_my.model.AlterBIndPhone01_model;
import com.landano.hj.http.BaseCallback;
import com.landano.hj.http.BaseHttp;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.model.BaseModel_impl;

import org.xutils.common.Callback;

public class AlterBindPhone_model_impl extends BaseModel_impl implements AlterBIndPhone01_model {

    @Override
    public void sendCode(String newPhone, final Httpstatus httpstatus) {
        BaseHttp baseHttp = new BaseHttpimpl();
        // Same SendVCode request as Registered_model_impl.getVCode, with the same forwarding of
        // results.
        baseHttp.SendVCode(newPhone,new BaseCallback() {
            @Override
            public void onSuccess(BaseResult result) {
                httpstatus.onSuccess(result);
            }

            @Override
            public void onError(BaseResult result) {
                httpstatus.onFailure(result);
            }

            // Cancellation and finish callbacks do nothing, so a cancelled request leaves
            // httpstatus uncalled.
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

}
