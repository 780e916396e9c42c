package com.landano.hj.hj_goods.model;

import com.alibaba.fastjson.JSONArray;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.http.bean.GetProductLists;
import com.landano.hj.model.BaseModel;

/**
 * Requests for recommendations. page, pageSize and type pass as strings, while lastId and
 * priceOrder pass as ints.
 */
public interface BusinessRecommend_model extends BaseModel {
    void ResponseLookFor(String type, JSONArray list, String pageTag, Httpstatus mHttpstatus);
    void getCategory(String type, Httpstatus mHttpstatus);
    void  GetProductList(GetProductLists getProductLists, String page, String type, String pageSize, int lastId, int priceOrder, Httpstatus mHttpstatus);
}
