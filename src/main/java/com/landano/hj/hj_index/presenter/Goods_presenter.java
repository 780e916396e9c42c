package com.landano.hj.hj_index.presenter;

import com.alibaba.fastjson.JSONObject;
import com.landano.hj.http.bean.GetProductLists;
import com.landano.hj.presenter.BasePresenter;

/**
 * 租售接口类
 */

public interface Goods_presenter extends BasePresenter {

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
     * @param textcolors
     */
    void getTypeJson(int textcolors);

    /**
     * //点击置顶，获取数据
     * @param textcolors
     */
    void getPriceJson(int textcolors);

    /**
     * 点击获取分类
     * @param textcolors
     */
    void getCategoryJson(int textcolors);

    /**
     * Takes the tab's current text colour, like the other get...Json methods.
     */
    void getMoreJson(int textcolors);

    /**
     * 加载更多
     */
    void loadMoreList();

    /**
     * 从首页跳转处理数据
     */
    void IndexToThisGoodsList(JSONObject jsonObject);


    /**
     * 根据传来的Json 跳转改变数据
     */
    void getPropertyTypeJson(String data);
    /**
     * Overloads getCategoryJson(int textcolors). This one takes the category JSON data.
     */
    void getCategoryJson(String data);

    //获取货品列表
    void getGoodsLists(GetProductLists productLists);
}
