/*
 * First registration step contract: phone input, a phone-error display and moving on to step two.
 */
package com.landano.hj.hj_my.view;

import com.landano.hj.view.BaseView;

public interface Registered1_view extends BaseView{

	String getPhone();
	/**
	 * 切换到下一页
	 */
	void toRegistered2();
	
	void ClicktoRegistered2();
	
	void showPhoneError();
	
	
}
