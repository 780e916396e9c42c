/*
 * Presenter contract that uploads a new head image from a file path.
 */
package com.landano.hj.hj_my.presenter;

import com.landano.hj.presenter.BasePresenter;

public interface UserInfo_presenter extends BasePresenter {
    void UpUserImage(String head_image_path);
}
