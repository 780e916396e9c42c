package com.landano.hj.hj_goods.model;

import com.alibaba.fastjson.JSONArray;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.http.bean.GetProductLists;
import com.landano.hj.model.BaseModel;

/**
 * Requests for recommendations. key, type and user_id pass as strings, while page and count
 * pass as ints.
 */
public interface BusinessRecommend_model extends BaseModel {
    void ResponseLookFor(String key, JSONArray product_ids, String lookfor_id, Httpstatus httpstatus);
    void getCategory(String key, Httpstatus httpstatus);
    void  GetProductList(GetProductLists getProductLists, String key, String type, String user_id, int page, int count, Httpstatus httpstatus);
}
