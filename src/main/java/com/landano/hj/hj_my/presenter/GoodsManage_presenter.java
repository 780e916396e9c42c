/*
 * Presenter contract for goods editing: load kinds, categories, areas and properties; publish,
 * update or delete goods; expose image paths.
 */
package com.landano.hj.hj_my.presenter;

import com.landano.hj.presenter.BasePresenter;

import java.util.List;

public interface GoodsManage_presenter extends BasePresenter {
    void loadKind();

    void loadCategory();

    void sellGoods();

    void getPropertyType();

    void UpData();

    void getGoodsDetail(String goods_id);

    void deleteGoods();

    List<String> getImagePaths();

    void loadArea();

    void getCategory();
}
