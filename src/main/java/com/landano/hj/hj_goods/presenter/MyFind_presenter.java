/*
 * Declares presenter calls for loading the user's own look-for list and further pages.
 */
package com.landano.hj.hj_goods.presenter;

import com.landano.hj.presenter.BasePresenter;

public interface MyFind_presenter extends BasePresenter {
    void getMyLookForList();

    void loadMoreList();
}
