/*
 * Presenter contract for rebinding a phone: collect input and request a verification code.
 */
package com.landano.hj.hj_my.presenter;

import com.landano.hj.presenter.BasePresenter;

public interface AlterBindPhone01_presenter extends BasePresenter {
    void OnTwoDatas();

    void getCodeNums();
}
