/*
 * Presenter for a business screen that holds a view and a model but does no work of its own: both
 * navigation calls pass straight to the view, and onCreate does nothing.
 */
package com.landano.hj.hj_goods.presenter.impl;

import com.landano.hj.hj_goods.model.Business_model;
import com.landano.hj.hj_goods.model.impl.Business_model_impl;
import com.landano.hj.hj_goods.presenter.Business_presenter;
import com.landano.hj.hj_goods.view.Business_view;
import com.landano.hj.presenter.BasePresenterImpl;

public class Business_presenter_impl extends BasePresenterImpl implements Business_presenter {

    private Business_view mView;
    private Business_model mModel;

    public Business_presenter_impl(Business_view mView) {
        this.mView = mView;
        mModel = new Business_model_impl();
    }

    @Override
    public void onCreate() {
    }
    
    @Override
	public void toMyFind() {
		mView.toMyFind();
	}
    
    @Override
	public void toEFind() {
		mView.toEFind();
	}
}
