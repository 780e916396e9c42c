/*
 * Callbacks the address-management screen offers its presenter: reading and validating the edited
 * name, phone and address, and supplying the Address_Bean whose id names the record to update or
 * delete.
 */
package com.landano.hj.hj_my.view;

import com.landano.hj.bean.Address_Bean;
import com.landano.hj.view.BaseView;

public interface AddressManager_View extends BaseView {

	/**
	 * 判断所有信息输入是否完整
	 */
	void JudgeofCenter();

	boolean InputPduan(); // 输入正确是返回 true

	void setDatas(); // 从intent获取传递过来的数据

	Address_Bean getBean(); // 获取intent传递过来的数据

	String getUser_name(); // 业务user_name

	String getUser_Tell();// 业务user_tell

	String getUser_Address();// 业务user_address

	void onRefinish();

	void setClick();// 添加点击效果
}
