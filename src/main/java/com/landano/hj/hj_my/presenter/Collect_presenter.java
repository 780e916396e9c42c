package com.landano.hj.hj_my.presenter;

import com.landano.hj.presenter.BasePresenter;

//收藏
public interface Collect_presenter extends BasePresenter {

}
