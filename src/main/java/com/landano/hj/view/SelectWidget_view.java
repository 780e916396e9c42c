/*
 * Contract for a filter bar with four sections: type, more, category and price. Each section can
 * be shown or hidden, can have its label text set, and can be restyled by a change...Window call
 * taking a Drawable and an int type. Section data arrives as fastjson objects or arrays, and
 * GetJsonListener setters register the callback for when a section opens. Category has two levels,
 * so its data setter and its listener each come in a 1 and a 2 form.
 */
package com.landano.hj.view;

import android.graphics.drawable.Drawable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public interface SelectWidget_view {

    /**
     * 关闭查看
     */
    void closeAllType();

    /**
     * 改变类型窗口样式
     * @param drawable
     * @param type
     */
    void changeTypeWindow(Drawable drawable, int type);

    /**
     * 显示类型
     */
     void showTypeWindow();

    /**
     * 隐藏类型
     */
     void hideTypeWindow();

    /**
     * 隐藏显示内容
     * @param text
     */
    void setMoreText(String text);

    /**
     * 隐藏显示更多
     */
    void showMoreWindow();

    /**
     * 隐藏更多
     */
    void hideMoreWindow();

    /**
     * 改变更多样式
     */
    void changeMoreWindow(Drawable drawable, int type);

    /**
     *隐藏显示内容
     * @param text
     */
    void setCategoryText(String text);

    /**
     * 显示一级分类
     */
    void showCategoryWindow();

    /**
     * 隐藏一级分类
     */
    void hideCategoryWindow();

    void changeCategoryItem(int position);

    /**
     * Same Drawable and int shape as the other change...Window methods, applied to the category
     * section.
     */
    void changeCategoryWindow(Drawable drawable, int type);

    /**
     *隐藏显示价格
     * @param text
     */
    void setPriceText(String text);

    /**
     * 显示价格
     */
    void showPriceWindow();

    /**
     * 隐藏价格
     */
    void hidePriceWindow();

    /**
     * 改变价格样式
     */
    void changePriceWindow(Drawable drawable, int type);

    /**
     *更新界面
     * @param countG
     * @param typeG
     */
    void UpDataView(int countG, int typeG);

    /**
     * 设置更多的Json加载数据
     */
    void setMoreTypeData(JSONObject json);

    /**
     * 设置更多展开的监听
     */
    void setMoreGetJson(GetJsonListener listener);

    /**
     * 设置分类的Json加载数据
     */
    void setCategoryData1(JSONArray categoryJson);

    /**
     * 设置分类的Json加载数据
     */
    void setCategoryData2(JSONArray categoryJson);

    /**
     * 设置分类展开的监听
     */
    void setCategoryGetJson1(GetJsonListener listener);

    /**
     * 设置分类展开的监听
     */
    void setCategoryGetJson2(GetJsonListener listener);

    /**
     * 设置价格的Json加载数据
     */
    void setPriceData(JSONArray priceJson);

    /**
     * 设置价格展开的监听
     */
    void setPriceGetJson(GetJsonListener listener);

    /**
     * 设置商品列表的Json加载数据
     */
    void setGoodsListData(JSONArray goodsListJson);
}
