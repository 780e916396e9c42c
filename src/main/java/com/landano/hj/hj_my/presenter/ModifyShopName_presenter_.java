/*
 * Presenter contract whose single action confirms a shop name change.
 */
package com.landano.hj.hj_my.presenter;

import com.landano.hj.presenter.BasePresenter;

public interface ModifyShopName_presenter_ extends BasePresenter {
    void Center();
}
