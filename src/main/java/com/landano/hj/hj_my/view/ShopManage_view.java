/*
 * Shop-management list screen with category and price filter windows. Filter data is requested
 * through setCategoryGetJson1/2 and setPriceGetJson, each taking a GetJsonListener. It is shown by
 * passing JSONArrays to the matching set…Data method. Each window has show, hide and change
 * methods, the last taking an icon Drawable and a text colour. closeAllType closes the other
 * filter boxes.
 */
package com.landano.hj.hj_my.view;

import android.graphics.drawable.Drawable;

import com.alibaba.fastjson.JSONArray;
import com.landano.hj.view.BaseView;
import com.landano.hj.view.GetJsonListener;

public interface ShopManage_view extends BaseView{
	/**
	 * 获取RefreshListView 的数据
	 */
	JSONArray getListData();// 获取RefreshListView 的数据

	void setRightTexts(String categoryText);

	void setCategoryText(String text);

	void setCategoryGetJson1(GetJsonListener getJsonListener);

	void setCategoryGetJson2(GetJsonListener getJsonListener);

	void setCategoryData1(JSONArray categoryData1);

	void setCategoryData2(JSONArray categoryData2);

	void setPriceText(String text);

	void setPriceGetJson(GetJsonListener getJsonListener);

	void setPriceData(JSONArray priceData);

	void closeAllType(); // 关闭其他类型显示框的方式

	void setListData(JSONArray listData);

	/**
	 * 改变进入此页面的Icon状态
	 */
	void changeCategoryWindow(Drawable icon, int textColor);

	void showCategoryWindow();

	void changePriceWindow(Drawable icon, int textColor);

	void showPriceWindow();

	void changeCategoryItem(int position);

	void hideCategoryWindow();

	void hidePriceWindow();
}
