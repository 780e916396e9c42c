/*
 * Presenter contract for settings: open the about page or log out.
 */
package com.landano.hj.hj_my.presenter;

import com.landano.hj.presenter.BasePresenter;

public interface Settings_presenter extends BasePresenter {

    void toAbout();

    void Logout();
}
