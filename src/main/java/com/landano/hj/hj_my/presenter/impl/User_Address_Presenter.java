/*
 * Presenter for two screens: the receiving-address book list and the single-address management
 * screen. Each constructor wires one view/model pair and leaves the other pair null. The
 * address-book methods (onCreate, lvshowCLick, setIntent, setAdapter) therefore need the
 * User_Address_view constructor, and onCreate01, setOf_On, InputJudge, DeteleDatas and Default
 * need the AddressManager one. Network calls go through the model with the access token in key.
 * Each call shows the loading dialog first and reports back through an Httpstatus callback that
 * hides it.
 */
package com.landano.hj.hj_my.presenter.impl;

import com.landano.hj.app.HJApplication;
import com.landano.hj.bean.Address_Bean;
import com.landano.hj.hj_my.activity.AddressManager;
import com.landano.hj.hj_my.model.AddressManager_model;
import com.landano.hj.hj_my.model.impl.AddressManager_model_impl;
import com.landano.hj.hj_my.model.impl.User_Address_Model_impl;
import com.landano.hj.hj_my.view.AddressManager_View;
import com.landano.hj.hj_my.view.User_Address_model;
import com.landano.hj.hj_my.view.User_Address_view;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;

import java.util.List;

public class User_Address_Presenter {

	private User_Address_view view01;// 收货通讯录界面
	private User_Address_model model01;// 收货通讯录M

	private AddressManager_View view02;// 地址管理界面
	private AddressManager_model model02;// 地址管理

	/**
	 * onCreate makes a single request for page 1 with count 100, and no later page is requested.
	 */
	private final static int page = 1;
	private final static int count = 100;
	/**
	 * Default() sends this as the default flag, so that update always marks the address as
	 * default.
	 */
	private final static boolean defaults = true;
	/**
	 * Read when the screen's presenter is built, so a later log-in sends its own token.
	 */
	private final String key = HJApplication.getUserKey()
			.getAccess_token();

	public User_Address_Presenter(User_Address_view view) {
		this.view01 = view;
		model01 = new User_Address_Model_impl();
	}

	/**
	 * The AddressManager activity is stored as the AddressManager_View, so it must implement that
	 * interface.
	 */
	public User_Address_Presenter(AddressManager AddressManager) {
		this.view02 = AddressManager;
		model02 = new AddressManager_model_impl();
	}

	/**
	 * 收货通讯录界面-加载网络数据
	 */
	public void onCreate() {
		// 网络请求
		view01.showLoadDialog();
		// The adapter and add-click setup below run right after the request is started, without
		// waiting for either callback.
		model01.getDatas01(key, page, count, new Httpstatus() {

			@Override
			public void onSuccess(BaseResult result) {
				view01.setInternetDatas(result.getValues());// view-设置全局List集合的值
				view01.hideLoadDialog();// 隐藏加载进度条
			}

			@Override
			public void onFailure(BaseResult result) {// 网络请求失败
				view01.showMsgl(result.getJson());
				view01.hideLoadDialog();
			}
		});
		// View-设置适配器
		view01.setListViewAdapter();
		// 添加点击效果
		view01.setAddCLick();
	}

	/**
	 * 地址管理界面初始化
	 */
	public void onCreate01() {
		// 添加view监听事件
		view02.setClick();
		// view-设置数据
		view02.setDatas();
	}

	/**
	 * view-ListView列表item点击效果
	 */
	public void lvshowCLick() {
		view01.listViewItem();
	}

	/**
	 * 返回控制台activity中，获取activity返回值
	 */
	public void setIntent(int position) {
		view01.setIntentItemClick(position);
	}

	/**
	 * setOnclick判断Center控件是否可点击
	 */
	public void setOf_On() {
		view02.JudgeofCenter();
	}

	/**
	 * 地址管理界面
	 * 	View-Edit非空判断、更新网络数据地址
	 * 
	 */
	public void InputJudge() {
		// 判断输入内容是否符合标准
		view02.InputPduan();
		// Only a true result from InputPduan sends the update: the edited address, name and phone
		// go with the bean's id and its existing default flag. Integer.parseInt throws
		// NumberFormatException if the id is not numeric.
		if (view02.InputPduan()) { // 输入非空可上传网络
			String address = view02.getUser_Address();
			String name = view02.getUser_name();
			String tell = view02.getUser_Tell();
			Address_Bean bean = view02.getBean();
			boolean moren = bean.getMoren();
			String id = bean.getUseraddress_id();
			view02.showLoadDialog();
			// 更新网路数据库
			model02.upUserNews(key, Integer.parseInt(id), address, name,
					tell, moren, new Httpstatus() {

						@Override
						public void onSuccess(BaseResult result) {
							view02.hideLoadDialog();
							view02.showMsgs("修改成功");
							view02.onRefinish();
						}

						@Override
						public void onFailure(BaseResult result) {
							view02.showMsgs("修改失败");
							view02.hideLoadDialog();
						}
					});
		} else {
			// When the check fails, the first failing field picks the message. An empty name gives
			// the name error. A name with a phone whose length is not 11 (say 10 characters) gives
			// the phone error. A valid name and phone with an address of 3 or fewer characters
			// asks for a detailed address. Otherwise nothing is shown.
			if (view02.getUser_name().length() > 0) {
				if (view02.getUser_Tell().length() == 11) {
					if (view02.getUser_Address().length() <= 3) {
						view02.showMsgs("请重新输入详细地址");
					}
				} else {
					view02.showMsgs("手机号出错");
				}
			} else {
				view02.showMsgs("用户名出错");
			}
		}
	}

	/**
	 * 收货通讯录界面
	 * 	view初始化adapter
	 */
	public void setAdapter(List<Address_Bean> list) {
		view01.setDatas(list);
	}
	/**
	 * 地址管理界面View-删除网络数据
	 */
	public void DeteleDatas() {
		view02.showLoadDialog();
		String detele_id = view02.getBean().getUseraddress_id();
		// The id comes from the screen's bean. On failure the callback only hides the dialog with
		// no message; on success it closes the screen through finish_().
		model02.onDeteleDatas(key, Integer.parseInt(detele_id),
				new Httpstatus() {

					@Override
					public void onSuccess(BaseResult result) {
						view02.hideLoadDialog();
						view02.showMsgs("删除成功");
						view02.finish_();
					}

					@Override
					public void onFailure(BaseResult result) {
						view02.hideLoadDialog();
					}
				});
	}
	/**
	 * 地址管理界面
	 * 	View设置默认地址
	 */
	public void Default() {
		Address_Bean bean = view02.getBean();
		String id = bean.getUseraddress_id();
		String address = bean.getAddress();
		String name = bean.getName();
		String tell = bean.getTell();
		view02.showLoadDialog();
		// Resends the bean's stored address, name and phone unchanged, so this update alters only
		// the default flag.
		model02.upUserNews(key, Integer.parseInt(id), address, name, tell,
				defaults, new Httpstatus() {

					@Override
					public void onSuccess(BaseResult result) {
						view02.hideLoadDialog();
						view02.showMsgs("设置成功");
						view02.onRefinish();
					}

					@Override
					public void onFailure(BaseResult result) {
						view02.showMsgs("设置失败");
						view02.hideLoadDialog();
					}
				});
	}
}
