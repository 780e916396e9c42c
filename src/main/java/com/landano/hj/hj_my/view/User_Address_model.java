package com.landano.hj.hj_my.view;

import com.landano.hj.bean.Address_Bean;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.model.BaseModel;

import java.util.List;

/**
 * Address book model, though placed in the view package. getDatas01 requests one page of count
 * entries, and the result comes back through the Httpstatus callback.
 */
public interface User_Address_model extends BaseModel {
	
	/**
	 * 收货通讯录 
	 * 	从网络请求获取值，涉及网络请求
	 */
	void getDatas01(String key, int page, int count, Httpstatus listener);

	void setDatas(List<Address_Bean> list);
}
