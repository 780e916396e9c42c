/*
 * Password-change screen contract exposing the old password and the new one entered twice.
 */
package com.landano.hj.hj_my.view;

import com.landano.hj.view.BaseView;

public interface AlterPassWordView extends BaseView {

	String GetoldPassWord(); //业务，获取旧密码

	String Getnewpassword01();//业务,获取新密码1

	String Getnewpassword02();//业务,获取新密码2
}
