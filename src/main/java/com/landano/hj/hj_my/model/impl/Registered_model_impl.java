/*
 * Handles sign-up and password reset: getVCode asks BaseHttp.SendVCode for a code, Registered
 * submits a Registers bean through Register, and setNewPasswrod sends code, mobile and new
 * password to UserForgotPwd. The first two use inline callbacks that forward success and error to
 * Httpstatus and ignore cancel and finish; the third uses BaseCallback.Builder. A static VCodeTime
 * value is shared by all instances.
 */
package com.landano.hj.hj_my.model.impl;

import com.landano.hj.hj_my.model.Registered_model;
import com.landano.hj.http.BaseCallback;
import com.landano.hj.http.BaseHttp;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.http.bean.Registers;
import com.landano.hj.model.BaseModel_impl;

import org.xutils.common.Callback;

public class Registered_model_impl extends BaseModel_impl implements Registered_model {

    /**
     * VCodeTime is read and written only through these static accessors; no other method in this
     * class touches it.
     */
    public static long getVCodeTime() {
        return VCodeTime;
    }

    public static void setVCodeTime(long VCodeTime) {
        // Static, so a value set here is seen by every instance and caller in the process.
        Registered_model_impl.VCodeTime = VCodeTime;
    }

    /**
     * Starts at 0 until setVCodeTime is called.
     */
    private static long VCodeTime = 0;

    @Override
    public void getVCode(String hj_ureg_mobile, final Httpstatus httpstatus) {
        BaseHttp baseHttp = new BaseHttpimpl();
        // Same request as AlterBindPhone_model_impl.sendCode, forwarding results the same way.
        baseHttp.SendVCode(hj_ureg_mobile,new BaseCallback() {
            @Override
            public void onSuccess(BaseResult result) {
                httpstatus.onSuccess(result);
            }

            @Override
            public void onError(BaseResult result) {
                httpstatus.onFailure(result);
            }

            // Cancellation does nothing, so httpstatus is not told when a code request is
            // cancelled.
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
    @Override
    public void Registered(Registers registers, final Httpstatus httpstatus) {
        BaseHttp baseHttp = new BaseHttpimpl();
        baseHttp.Register(registers, new BaseCallback() {
            @Override
            public void onSuccess(BaseResult result) {
                    // The BaseResult is passed on unchanged; reading the new account out of it is
                    // left to the caller.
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

    @Override
    public void setNewPasswrod(String code, String hj_ureg_mobile, String newpasswrod,final Httpstatus httpstatus) {
        BaseHttp baseHttp = new BaseHttpimpl();
        // newpasswrod is sent as given, unlike AlterSonPW_model_impl, which hashes the new
        // password with MD5 first.
        baseHttp.UserForgotPwd(code, hj_ureg_mobile, newpasswrod,BaseCallback.Builder(httpstatus));
    }
}
