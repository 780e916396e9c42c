/*
 * Contract for a recommendation screen with a price filter popup and two category levels. Each one
 * is fed data and a GetJsonListener.
 */
package com.landano.hj.hj_goods.view;

import android.graphics.drawable.Drawable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.view.BaseView;
import com.landano.hj.view.GetJsonListener;

import java.util.Map;

public interface BusinessRecommend_view extends BaseView {

    void setPriceData(JSONArray array);
    void setPriceGetJson(GetJsonListener getJsonListener);
    void setCategoryData1(JSONArray array);
    void setCategoryData2(JSONArray array);
    void setCategoryGetJson1(GetJsonListener getJsonListener);
    void setCategoryGetJson2(GetJsonListener getJsonListener);
    void setListData(JSONArray array);
    /**
     * Selected recommendations are read back as a map keyed by Integer.
     */
    Map<Integer,JSONObject> getRecommendJsonList();
    /**
     * Popup state changes take a Drawable and a color, so the presenter sets the header look
     * directly.
     */
    void changePriceWindow(Drawable image , int color);
    void showPriceWindow();
    void hidePriceWindow();
    void changeCategoryWindow(Drawable image , int color);
    void showCategoryWindow();
    void hideCategoryWindow();
    void closeAllType();
    void setRecommendVisibility(int visibility);
    void setPriceText(String price);
    void setCategoryText(String category);
    /**
     * The list is both set and read back, so the screen holds the current data.
     */
    JSONArray getListData();
    void changeCategoryItem(int position);
    void broadcastRefresh();
}
