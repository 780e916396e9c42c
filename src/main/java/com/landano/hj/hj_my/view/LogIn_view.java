/*
 * Log-in screen contract: it supplies phone and password, receives an integer log-in result, and
 * navigates to the forgot-password, registration or index screens.
 */
package com.landano.hj.hj_my.view;

import com.landano.hj.view.BaseView;

public interface LogIn_view extends BaseView{

	String getPhone();

	String getPassword();

	/**
	 * 设置登录结果
	 */
	void setLogInResult(int result);

	void toForgetPW();

	void toRegistered();

	void intentToIndexActivity();
}
