/*
 * Presenter contract for login, user-info loading and navigation to recovery or registration.
 */
package com.landano.hj.hj_my.presenter;

import com.landano.hj.presenter.BasePresenter;

public interface LogIn_presenter extends BasePresenter {

    void Login();

    void getUserInfo();

    void toForgetPW();

    void toRegistered();
}
