/*
 * Passes photo-screen calls to the PhotoActivity_View given at construction. onCreate asks it to
 * init its views, and setPreservation calls the view's method of that name.
 */
package com.landano.hj.hj_index.presenter.impl;

import com.landano.hj.hj_index.view.PhotoActivity_View;

public class CheckPhoto_presenter_impl{
    private PhotoActivity_View mPhotoActivity_View;
    public CheckPhoto_presenter_impl( PhotoActivity_View photoActivity_View) {
        mPhotoActivity_View = photoActivity_View;
    }

    public void onCreate() {
        mPhotoActivity_View.initView();
    }

    public void setPreservation() {
        mPhotoActivity_View.setPreservation();
    }
}
