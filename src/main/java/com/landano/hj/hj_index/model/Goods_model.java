package com.landano.hj.hj_index.model;

import com.landano.hj.http.Httpstatus;
import com.landano.hj.http.bean.GetProductLists;
import com.landano.hj.model.BaseModel;

/**
 * All results arrive through the Httpstatus callback; these methods return nothing.
 */
public interface Goods_model extends BaseModel {

	/**
	 * The product list is requested for the given label, tab and slider names. startsize and
	 * endsize bound the range.
	 */
	public void GetProductList(GetProductLists ProductLists, String lableName, String tabName, String sliderName,
                               int startsize, int endsize, Httpstatus mHttpstatus);

	public void getCategory(String proCategory, Httpstatus mHttpstatus);

	public void getPropertyType(String PropertyType, Httpstatus mHttpstatus);
}
