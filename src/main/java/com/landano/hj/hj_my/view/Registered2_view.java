/*
 * Second registration step contract. It supplies the phone and typed code, runs the code countdown
 * and its click gating, and shows code errors or messages. It then passes the code and phone to
 * step three.
 */
package com.landano.hj.hj_my.view;

import com.landano.hj.view.BaseView;

public interface Registered2_view extends BaseView{

	String getPhone();
	
	String getVCodetext();
	
	/**
	 *跳转到检查验证码
	 */
	void ClicktoRegistered3();
	
	/**
	 * 验证码校验完成，跳转到下个页面
	 */
	void toRegistered3(String vCode,String phone);
	
	/**
	 * 显示验证码错误
	 */
	void showCodeError();
	
	/**
	 * 验证码的倒计时
	 */
	void CodeChange();
	
	/**
	 * 验证码倒计时是否允许点击
	 */
	void ClickgetCode();
	
	/**
	 * 显示状态信息
	 */
	void showMsg(String Msg);
	
}
