/*
 * View contract for the product publish screen, driven by a presenter. It toggles the photo-source
 * chooser and refreshes the photo grid. It fills and shows the region list, the two-part category
 * list and the two-list kind dialog, switches the circle field and release button on or off, and
 * returns the price, description, circle and size that were entered.
 */
package com.landano.hj.hj_send.view;

import com.alibaba.fastjson.JSONArray;
import com.landano.hj.hj_send.adapter.PhotoAdapter;
import com.landano.hj.view.BaseView;
import com.landano.hj.view.GetJsonListener;

/**
 * 发布商品界面。地区、类别、种类、圈口：get*Json设置监听，set*ListData填充列表，set*显示选中的结果
 */
public interface SendGoods_view extends BaseView {

	void addImagePath(PhotoAdapter.AddLitener litener);

	void DeleteImagePath(PhotoAdapter.DeleteLitener litener);

	void Show();// 显示选择图片来源

	void Hide();// 隐藏选择图片来源

	void Refresh_Adapter();// 刷新适配器

	void Refresh_Photo();// 刷新图片

	void setArea(String text);

	void getAreaJson(GetJsonListener getJsonListener);

	void setListData(JSONArray data);

	void showListView();

	void hideListView();

	void setCategory(String text);

	void getCategoryJson(GetJsonListener getJsonListener);

	void getCategory2Json(GetJsonListener getJsonListener);

	void showTowListView();

	void hideTowListView();

	void setTowListData1(JSONArray data);

	void setTowListData2(JSONArray data);

	void setKind(String text);

	void getKindJson1(GetJsonListener getJsonListener);

	void getKindJson2(GetJsonListener getJsonListener);

	void showKindDialog();

	void hideKindDialog();

	void setKindListData1(JSONArray data);

	void setKindListData2(JSONArray data);

	void setCircleVisibility(int visibility);

	void setReleaseVisibility(int visibility);

	/**
	 * Entered values come back as raw Strings, so any numeric check or parsing is left to the
	 * caller.
	 */
	String getPrice();

	String getDescription();

	String getCircle();

	String getSize();
}
