/*
 * Declares the resale screen's data calls: categories and property types by access token, plus a
 * paged product list, each answered through an Httpstatus callback.
 */
package com.landano.hj.hj_index.model;

import com.landano.hj.http.Httpstatus;
import com.landano.hj.http.bean.GetProductLists;
import com.landano.hj.model.BaseModel;

public interface Resale_model extends BaseModel {

	public void getCategory(String access_token, Httpstatus mHttpstatus);

	public void GetProductList(GetProductLists getProductLists, String access_token, String type, String user_id,
                               int page, int count, Httpstatus mHttpstatus);

	public void getPropertyType(String access_token, Httpstatus mHttpstatus);

}
