/*
 * Presenter contract for feedback: pick photos, remove one by position, and submit.
 */
package com.landano.hj.hj_my.presenter;

import com.landano.hj.presenter.BasePresenter;

public interface Feedback_presenter extends BasePresenter {
    void openPhotoGallery();

    void deletePhoto(int position);

    void commit();
}
