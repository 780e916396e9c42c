/*
 * Goods editing screen contract. Price, size, circle and description are read through getters and
 * written back through matching setters. Area, category and kind lists are fetched and shown in
 * separate calls. Each get…Json method takes a GetJsonListener, while each set…ListData or
 * setTowListData method takes a JSONArray. The one-column and two-column lists are shown or hidden
 * around them. Photo-gallery opening, adapter refreshes, visibility toggles and a refresh
 * broadcast complete the set.
 */
package com.landano.hj.hj_my.view;

import com.alibaba.fastjson.JSONArray;
import com.landano.hj.view.BaseView;
import com.landano.hj.view.GetJsonListener;

public interface GoodsManage_view extends BaseView{

	void showKindDialog();

	void hideKindDialog();

	String getPrice();

	String getSize();

	String getCircle();

	String getDescription();

	void openPhotoGallery();// 打开本地的相册

	void Refresh_Photo();// 刷新适配器,实现加载图片

	void Refresh_Adapter();// 刷新适配器,去掉多余的按钮

	void setArea(String result);

	void setCategory(String result);

	void showListView();

	void hideListView();

	void getAreaJson(GetJsonListener getJsonListener);

	void getCategoryJson(GetJsonListener getJsonListener);

	void setListData(JSONArray areaData);

	void setCircleVisibility(int visibility);

	void getCategory2Json(GetJsonListener getJsonListener);

	void setKind(String result);

	void getKindJson1(GetJsonListener getJsonListener);

	void getKindJson2(GetJsonListener getJsonListener);

	void setKindListData1(JSONArray kindData);

	void setKindListData2(JSONArray kindData);

	void showTowListView();

	void hideTowListView();

	void setTowListData1(JSONArray categoryData);

	void setTowListData2(JSONArray shapeData);

	void setReleaseVisibility(int visibility);

	void setCircle(String result);

	void setPrice(String result);

	void setSize(String result);

	void setDescription(String result);

	void broadcastRefresh();

}
