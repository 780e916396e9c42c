package com.landano.hj.hj_my.view;

import com.landano.hj.view.BaseView;

public interface SonUser_View extends BaseView{
	/**
	 * Receives two numbers as strings, shown as text.
	 */
	void setSonUserNums(String num01,String num02);
}
