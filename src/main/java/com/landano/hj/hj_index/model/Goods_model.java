package com.landano.hj.hj_index.model;

import com.landano.hj.http.Httpstatus;
import com.landano.hj.http.bean.GetProductLists;
import com.landano.hj.model.BaseModel;

/**
 * All results arrive through the Httpstatus callback; these methods return nothing.
 */
public interface Goods_model extends BaseModel {

	/**
	 * The product list is requested with the given access token, type and user id. page and count
	 * select the page.
	 */
	public void GetProductList(GetProductLists getProductLists, String access_token, String type, String user_id,
                               int page, int count, Httpstatus mHttpstatus);

	public void getCategory(String access_token, Httpstatus mHttpstatus);

	public void getPropertyType(String access_token, Httpstatus mHttpstatus);
}
