/*
 * Address-book screen contract driven by User_Address_Presenter. Its onCreate shows the loading
 * dialog, passes the fetched values string to setInternetDatas, and sets the adapter and add click
 * without waiting for the data. setIntentItemClick receives the tapped item's position.
 */
package com.landano.hj.hj_my.view;

import com.landano.hj.bean.Address_Bean;
import com.landano.hj.view.BaseView;

import java.util.List;

public interface User_Address_view extends BaseView{
	/**
	 * 从网络获取数据
	 */
	void setInternetDatas(String add);
	/**
	 * 收货通讯录 
	 * 	View-设置适配器
	 */
	void setListViewAdapter();
	/**
	 * 收货通讯录
	 * 	添加-新的用户地址
	 */
	void setAddCLick();
	void setDatas(List<Address_Bean> list);
	/**
	 * 收货通讯录
	 * listView-item-Clock
	 */
	void listViewItem();
	
	/**
	 * 收货通讯录
	 * 跳转到管理地址界面
	 */
	void setIntentItemClick(int adapter_item);
	/**
	 * 收货通讯录
	 * 返回控制台中，intent值
	 */
	int getItem();
}
