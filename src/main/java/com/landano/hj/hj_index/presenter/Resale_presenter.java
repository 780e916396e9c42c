package com.landano.hj.hj_index.presenter;

import com.landano.hj.http.bean.GetProductLists;
import com.landano.hj.presenter.BasePresenter;

/**
 * 租售接口类
 */

public interface Resale_presenter extends BasePresenter {

    /**
     * 属性数据及分类数据
     */
    void getPropertyType();
    /**
     * 获取产品类型
     */
    void getCategory();

    /**
     * 点击获取module级产品数据
     * @param page
     */
    void getTypeJson(int page);

    /**
     * //点击置顶，获取数据
     * @param page
     */
    void getPriceJson(int page);

    /**
     * 点击获取分类
     * @param page
     */
    void getCategoryJson(int page);

    /**
     * Takes an int named more rather than a page.
     */
    void getMoreJson(int more);

    /**
     * 加载更多
     */
    void loadMoreList();

    /**
     * //点击获取二级产品的数据
     * @param propertyTypecode
     */
    void getPropertyTypeJson(String propertyTypecode);
    /**
     * Overloads getCategoryJson(int page). Only a String argument reaches this version.
     */
    void getCategoryJson(String TypeCode);

    //获取货品列表
    void getGoodsLists(GetProductLists g);
}
