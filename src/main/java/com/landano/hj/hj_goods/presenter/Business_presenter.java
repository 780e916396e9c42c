/*
 * Declares a presenter with two navigation entry points, toMyFind and toEFind.
 */
package com.landano.hj.hj_goods.presenter;

import com.landano.hj.presenter.BasePresenter;

public interface Business_presenter extends BasePresenter {

    void toMyFind();

    void toEFind();
}
