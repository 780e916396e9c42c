/*
 * Screen contract for the first step of changing the bound phone: it supplies the new number and
 * code and checks that both fields are filled.
 */
package com.landano.hj.hj_my.view;

import com.landano.hj.view.BaseView;

public interface AlterBindPhone01 extends BaseView{

	public String getNewPhone();//		业务,获取新手机号码
	
	public String getCode();//		业务,获取新验证码
	
	public void setOnclick();//	业务,设定控件点击效果
	
	public void CodeChange();//		业务,验证码切换效果
	
	public boolean setEdits();//	业务,检测Edit是否都填写



}
