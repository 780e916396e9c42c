/*
 * Presenter contract for the shop list: load and page products by GetProductLists filters, delete
 * or sell items by id, and build price and category filters for a text colour.
 */
package com.landano.hj.hj_my.presenter;

import com.landano.hj.http.bean.GetProductLists;
import com.landano.hj.presenter.BasePresenter;

public interface ShopManage_presenter extends BasePresenter {

    void getMyShopList(GetProductLists getProductLists, String hj_p_createTime);

    void loadMoreList();

    void deleteGoods(String hjid);

    void sellGoods(String hjid);

    void getPriceJson(int textColor);

    void getCategoryJson(final int textColor);

    void getMyShopList(GetProductLists getProductLists);
}
