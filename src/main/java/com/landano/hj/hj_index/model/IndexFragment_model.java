/*
 * Declares the home screen's data calls: categories by access token and the top and bottom
 * pictures, all answered through an Httpstatus callback.
 */
package com.landano.hj.hj_index.model;

import com.landano.hj.http.Httpstatus;
import com.landano.hj.model.BaseModel;

public interface IndexFragment_model extends BaseModel {

	public void getCategory(String access_token, Httpstatus mHttpstatus);

	/** 获取滚动展示图srverce接口 **/
	public void GetTopPicture(Httpstatus mHttpstatus);

	/**获取底部展示图片接口**/
	public void GetBottomPicture(Httpstatus mHttpstatus);

}
