package com.landano.hj.hj_index.model;

import com.landano.hj.http.Httpstatus;
import com.landano.hj.http.bean.GetProductLists;
import com.landano.hj.model.BaseModel;

/**
 * Same calls as Goods_model, and results also come back through Httpstatus rather than return
 * values.
 */
public interface Resale_model extends BaseModel {

	public void getCategory(String proCategory, Httpstatus mHttpstatus);

	public void GetProductList(GetProductLists ProductLists, String lableName, String tabName, String sliderName,
                               int startsize, int endsize, Httpstatus mHttpstatus);

	public void getPropertyType(String PropertyType, Httpstatus mHttpstatus);

}
