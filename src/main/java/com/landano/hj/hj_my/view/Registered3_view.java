/*
 * Final registration step contract supplying phone, code, password and shop name, with a register
 * click and an error display.
 */
package com.landano.hj.hj_my.view;

import com.landano.hj.view.BaseView;

public interface Registered3_view extends BaseView{

	String getPhone();
	
	String getVCode();
	
	String getPW();
	
	String getShop();
	
	/**
	 * 跳转到LogIn Activity
	 */
	void ClickRegistered();
	
	/**
	 * 显示出错信息
	 */
	void showErrorMSG();
}
