/*
 * Declares what a goods-listing screen's view must offer. It has four filter windows, named
 * category, type, price and more. Each window gets a change method that takes a Drawable and a
 * visibility int, plus separate show and hide methods. Data arrives as fastjson JSONArray or
 * JSONObject values, and each data setter is paired with a setter for a GetJsonListener. Text
 * setters carry the filter labels.
 */
package com.landano.hj.hj_index.view;

import android.graphics.drawable.Drawable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.view.BaseFragmentView;
import com.landano.hj.view.GetJsonListener;

public interface Goods_view extends BaseFragmentView {
    void changeCategoryWindow(Drawable drawable,int visibility);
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
     * Reset and IndexToThis are the two members this interface has beyond Resale_view.
     */
    void Reset();
    void UpDataView(int position,int child_position);
    void setMoreTypeData(JSONObject data);
    void setMoreGetJson(GetJsonListener JsonListener);
    void setMoreText(String text);
    void setPriceText(String text);
    void IndexToThis(JSONObject data);
}
