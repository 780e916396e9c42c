package com.landano.hj.hj_my.view;

import com.landano.hj.view.BaseView;

public interface SonUser_View extends BaseView{
	/**
	 * Receives the sub-account number and its password.
	 */
	void setSonUserNums(String sonNum,String sonpassword);
}
