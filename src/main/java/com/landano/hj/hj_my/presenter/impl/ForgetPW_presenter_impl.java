/*
 * Handles the forgotten-password flow: requesting a verification code for a phone number, then
 * setting a new password with that code. Both calls go through the registration model, and results
 * come back through Httpstatus callbacks that update the view.
 */
package com.landano.hj.hj_my.presenter.impl;

import com.landano.hj.hj_my.model.Registered_model;
import com.landano.hj.hj_my.model.impl.Registered_model_impl;
import com.landano.hj.hj_my.presenter.ForgetPW_presenter;
import com.landano.hj.hj_my.view.ForgetPW_view;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.ErrorStatus;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.presenter.BasePresenterImpl;

import org.xutils.common.util.MD5;

public class ForgetPW_presenter_impl extends BasePresenterImpl implements ForgetPW_presenter {
    private ForgetPW_view mForgetPW_view;
    private Registered_model mModel;
    public ForgetPW_presenter_impl(ForgetPW_view mForgetPW_view){
        this.mForgetPW_view = mForgetPW_view;
        mModel = new Registered_model_impl();
    }
    @Override
    public void onCreate() {

    }

    @Override
    public void SendVCode() {
        String phone = mForgetPW_view.getPhone();
        // Only a phone of exactly 11 characters is accepted. The send time in seconds is stored on
        // Registered_model_impl and handed to the view before the request, so the code countdown
        // starts even if sending fails.
        if (phone.length() == 11){
            Registered_model_impl.setVCodeTime(System.currentTimeMillis()/1000);
            mForgetPW_view.CodeChange(Registered_model_impl.getVCodeTime());
            mModel.getVCode(phone,new Httpstatus() {
                @Override
                public void onSuccess(BaseResult result) {
                    mForgetPW_view.showMsgs("发送成功!");
                }

                @Override
                public void onFailure(BaseResult result) {
                    mForgetPW_view.showMsgs(result.getError());
                }
            });
        } else {
            mForgetPW_view.showMsgs("手机号格式错误!");
        }
    }

    @Override
    public void AlterPassWrod() {
        String pwd = mForgetPW_view.getNewpasswrod();
        // The length check trims whitespace, but the untrimmed text is what gets hashed. A
        // password with fewer than 6 trimmed characters stops here.
        if (pwd.trim().length()<6){
            mForgetPW_view.showMsgs("密码不能小于6位~");
            return;
        }
        // Only the MD5 digest is sent, not the typed text.
        pwd = MD5.md5(pwd);
        mForgetPW_view.showLoadView();
        mModel.setNewPasswrod(mForgetPW_view.getCode(), mForgetPW_view.getPhone(), pwd, new Httpstatus() {
            @Override
            public void onSuccess(BaseResult result) {
                mForgetPW_view.showMsgs("修改成功");
                mForgetPW_view.finish_();
                mForgetPW_view.hideLoadView();
            }

            @Override
            public void onFailure(BaseResult result) {
                mForgetPW_view.hideLoadView();
                // The server's errmsg is mapped to display text through ErrorStatus.
                mForgetPW_view.showMsgs(ErrorStatus.getInstance().get(result.getErrmsg())+"!");
            }
        });
    }
}
