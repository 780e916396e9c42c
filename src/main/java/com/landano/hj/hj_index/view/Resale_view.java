/*
 * Declares the same filter-window and data-setting methods as Goods_view, in the same order. That
 * covers change, show and hide calls for the category, type, price and more windows, JSONArray or
 * JSONObject setters paired with GetJsonListener setters, and label text setters.
 */
package com.landano.hj.hj_index.view;

import android.graphics.drawable.Drawable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.view.BaseView;
import com.landano.hj.view.GetJsonListener;

/**
 * Extends BaseView rather than BaseFragmentView, and leaves out Goods_view's Reset and
 * IndexToThis.
 */
public interface Resale_view extends BaseView {
    void changeCategoryWindow(Drawable drawable, int visibility);
    void changeMoreWindow(Drawable drawable,int visibility);
    void changeTypeWindow(Drawable drawable,int visibility);
    void changePriceWindow(Drawable drawable,int visibility);
    void hideCategoryWindow();
    void hideTypeWindow();
    void hidePriceWindow();
    void hideMoreWindow();
    void showCategoryWindow();
    void showTypeWindow();
    void showMoreWindow();
    void showPriceWindow();
    void closeAllType();
    void changeCategoryItem(int num);
    void setCategoryData1(JSONArray data);
    void setCategoryGetJson1(GetJsonListener JsonListener);
    void setCategoryData2(JSONArray data);
    void setCategoryGetJson2(GetJsonListener JsonListener);
    void setPriceData(JSONArray data);
    void setPriceGetJson(GetJsonListener JsonListener);
    void setCategoryText(String text);
    void setGoodsListData(JSONArray jsonArray);
    /**
     * Takes a position and a child position, the same signature as Goods_view's UpDataView.
     */
    void UpDataView(int position,int child_position);
    void setMoreTypeData(JSONObject data);
    void setMoreGetJson(GetJsonListener JsonListener);
    void setMoreText(String text);
    void setPriceText(String text);
}
