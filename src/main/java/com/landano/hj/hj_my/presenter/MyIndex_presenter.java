/*
 * Presenter contract for the personal page: navigate to its sub-pages and refresh user info.
 */
package com.landano.hj.hj_my.presenter;

import com.landano.hj.presenter.BasePresenter;

public interface MyIndex_presenter extends BasePresenter{

    void toSettings();

    void toUserInfo();

    void toShopManage();

    void toMyWallet();

    void toCollect();

    void toFeedback();

    void toProblem();

    void RefreshUserInfo();

}
