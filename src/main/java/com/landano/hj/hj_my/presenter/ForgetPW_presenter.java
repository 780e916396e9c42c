/*
 * Presenter contract for password recovery: send a verification code, then reset.
 */
package com.landano.hj.hj_my.presenter;

import com.landano.hj.presenter.BasePresenter;

public interface ForgetPW_presenter extends BasePresenter {
    void SendVCode();

    void AlterPassWrod();
}
