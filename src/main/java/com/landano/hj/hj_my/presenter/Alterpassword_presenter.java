/*
 * Presenter contract with a single action that runs the change-password flow.
 */
package com.landano.hj.hj_my.presenter;

import com.landano.hj.presenter.BasePresenter;

public interface Alterpassword_presenter extends BasePresenter {
    void AlterPasswords();
}
