/*
 * Declares presenter calls for one product's detail: loading by id, collecting, resale, opening
 * the shop or IM, and recomputing profit from a price.
 */
package com.landano.hj.hj_goods.presenter;

import com.landano.hj.presenter.BasePresenter;

public interface GoodsDetail_presenter extends BasePresenter {
    void getGoodsDetail(String product_id);

    void CollectGoods();

    void Resale();

    void ResaleWX();

    void toShop();

    void toIM();

    void changeProfit(String price);
}
