package com.landano.hj.hj_my.view;

import com.landano.hj.view.BaseView;

/**
 * Screen for adding an address. PDEditText reports whether the input fields are filled.
 */
public interface Add_Address_View extends BaseView {

	/**
	 * get方法 获取输入信息
	 */
	String getAddress();

	String getName();

	String getTell();

	/**
	 * set方法
	 */
	void setEdtbotton();// 设置Edit输入底色

	/**
	 * 判断Edit是否未输入，返回true or flase
	 */
	boolean PDEditText();

	/**
	 * 判断点击完成后是否可以刷新
	 */
	void Refinish();
	
	/**
	 * 设置完成按钮是否可点击
	 */
	void setCenter();
}
