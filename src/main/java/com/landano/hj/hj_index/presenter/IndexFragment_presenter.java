/*
 * Declares the index fragment's presenter calls: loading categories plus the top and bottom
 * advertisement images.
 */
package com.landano.hj.hj_index.presenter;

import com.landano.hj.presenter.BasePresenter;

public interface IndexFragment_presenter extends BasePresenter {
    void getCategory();

    /**
     * 获取首页广告
     */
    void getIndexImage();

    /**
     * 获取底部广告
     */
    void getIndexBottomImage();
}
