/*
 * Forgotten-password screen contract exposing phone, code and new password, plus a countdown
 * callback that takes the remaining milliseconds.
 */
package com.landano.hj.hj_my.view;

import com.landano.hj.view.BaseView;

public interface ForgetPW_view extends BaseView{

	void CodeChange(long millisUntilFinished);//		业务,验证码切换效果
	
	String getPhone(); //		Net，获取手机号

	String getCode(); // 		Net,获取验证码
	
	String getNewpasswrod(); //	Net,获取新密码
}
