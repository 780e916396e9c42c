/*
 * Presenter contract that holds the image path list for a goods edit.
 */
package com.landano.hj.hj_my.presenter;

import com.landano.hj.presenter.BasePresenter;

import java.util.List;

public interface GoodsModify_presenter extends BasePresenter {
    void setImagePath(List<String> path);
    List<String> getImagePath();
}
