/*
 * Contract for the second phone-rebinding screen: it exposes the new phone, old phone and code for
 * the network call, plus the entered phone and an input-completeness helper.
 */
package com.landano.hj.hj_my.view;

import com.landano.hj.view.BaseView;

public interface AlterBindPhone02 extends BaseView{

	public String Getnewphone();//	Net,获取新手机号

	public String Getoldphone();//	Net,获取旧手机号
	
	public String Getcode();//		Net,获取验证码
	
	public void getDatas();//		Net,进行操作并回传到上一级页面
	
	
	public void setInputEditText();//业务,辅助判断Edit是否填写完全的类
	
	String getInputPhone();
}
