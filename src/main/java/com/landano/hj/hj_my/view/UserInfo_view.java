/*
 * User-info screen contract: set the avatar from a URL, wire click listeners, open shop-name
 * editing, and show or hide the avatar-upload popup.
 */
package com.landano.hj.hj_my.view;

import com.landano.hj.view.BaseView;

public interface UserInfo_view extends BaseView{

	void setUserImage(String url);
	/**
	 * 改变presenter设置SetOnclicklistener
	 */
	void setOnclick();
	/**
	 * 打开ModifyShopName
	 */
	void toModifyShopName();
	
	/**
	 * 隐藏上传图像popupWindow
	 */
	void HideWindow();
	
	/**
	 * 展示上传图像popupWindow
	 */
	void ShowWindow();
}
