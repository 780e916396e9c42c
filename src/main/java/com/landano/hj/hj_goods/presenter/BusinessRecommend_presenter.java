/*
 * Declares presenter calls for listing own shop products with a filter parameter, paging,
 * recommending, and building category and price JSON for a text color.
 */
package com.landano.hj.hj_goods.presenter;

import com.landano.hj.http.bean.GetProductLists;
import com.landano.hj.presenter.BasePresenter;

public interface BusinessRecommend_presenter extends BasePresenter {
    void getMyShopList(GetProductLists parameter);

    void Recommend();

    void loadMoreList();

    void getCategoryJson(int textcolors);

    void getPriceJson(int textcolors);
}
