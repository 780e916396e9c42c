/*
 * Shop-name edit screen contract: it returns the typed name and hands the new name back as the
 * screen's activity result.
 */
package com.landano.hj.hj_my.view;

import com.landano.hj.view.BaseView;

public interface ModifyShopName_View extends BaseView{
	/**
	 * @return 获取输入的ShopName
	 */
	String ShopName();
	
	/**
	 * @param newShopName
	 * 修改result返回的值
	 */
	void setActivityResult(String newShopName);
}
