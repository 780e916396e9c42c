/*
 * Declares presenter calls for fetching the full look-for list and loading further pages.
 */
package com.landano.hj.hj_goods.presenter;

import com.landano.hj.presenter.BasePresenter;

public interface AllFind_presenter extends BasePresenter {
    void getLookForList();

    void loadMoreList();
}
