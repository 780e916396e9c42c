/*
 * Presenter for editing a goods entry. On creation it tells the view to run deletePhoto, and it
 * passes the image path list straight through from GoodsModify_model_impl.
 */
package com.landano.hj.hj_my.presenter.impl;

import com.landano.hj.hj_my.model.GoodsModify_model;
import com.landano.hj.hj_my.model.impl.GoodsModify_model_impl;
import com.landano.hj.hj_my.presenter.GoodsModify_presenter;
import com.landano.hj.hj_my.view.GoodsModify_view;
import com.landano.hj.presenter.BasePresenterImpl;

import java.util.List;

public class GoodsModify_presenter_impl extends BasePresenterImpl implements GoodsModify_presenter {
    private GoodsModify_view mView;
    private GoodsModify_model mModel;

    public GoodsModify_presenter_impl(GoodsModify_view mGoodsModify_view){
        this.mView = mGoodsModify_view;
        this.mModel = new GoodsModify_model_impl();
    }

    @Override
    public void onCreate() {
        mView.deletePhoto();
    }

    @Override
    public List<String> getImagePath() {
        // Returns whatever list the model holds; no copy is made here.
        return mModel.getImagePath();
    }

    @Override
    public void setImagePath(List<String> imagePath) {

    }
}
