/*
 * Presenter for the collection screen that holds no data of its own; on creation it only tells the
 * view to set up its list and its goods, factory, wholesale and retail entries.
 */
package com.landano.hj.hj_my.presenter.impl;

import com.landano.hj.hj_my.presenter.Collect_presenter;
import com.landano.hj.hj_my.view.Collect_view;
import com.landano.hj.presenter.BasePresenterImpl;

public class Collect_presenter_impl extends BasePresenterImpl implements Collect_presenter {
    private Collect_view mCollect_view;

    public Collect_presenter_impl(Collect_view mCollect_view){
        this.mCollect_view = mCollect_view;
    }


    @Override
    public void onCreate() {
        mCollect_view.showList();
        mCollect_view.toGoods();
        mCollect_view.toFactory();
        mCollect_view.toWholesale();
        mCollect_view.toRetail();

    }
}
