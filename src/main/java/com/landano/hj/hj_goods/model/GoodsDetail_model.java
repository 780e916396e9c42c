package com.landano.hj.hj_goods.model;

import com.landano.hj.http.Httpstatus;
import com.landano.hj.model.BaseModel;

/**
 * Product detail and collect requests, both keyed by user id and find id.
 */
public interface GoodsDetail_model extends BaseModel {
    void GetProductDetail(String userId, String findId, Httpstatus mHttpstatus);
    void CollectProduct(String userId, String findId, Httpstatus mHttpstatus);
}
