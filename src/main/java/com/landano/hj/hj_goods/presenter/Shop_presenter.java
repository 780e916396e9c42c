/*
 * Declares presenter calls for loading shop info by id, following the shop, and fetching and
 * paging its product list.
 */
package com.landano.hj.hj_goods.presenter;

import com.landano.hj.http.bean.GetProductLists;
import com.landano.hj.presenter.BasePresenter;

public interface Shop_presenter extends BasePresenter {
    void getShopInfo(String shop_id);

    void AttentionShop();

    void getGoodsLists(GetProductLists parameter);

    void loadMoreList();
}
