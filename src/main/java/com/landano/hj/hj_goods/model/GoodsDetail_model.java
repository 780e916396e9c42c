package com.landano.hj.hj_goods.model;

import com.landano.hj.http.Httpstatus;
import com.landano.hj.model.BaseModel;

/**
 * Product detail and collect requests, both keyed by access token and product id.
 */
public interface GoodsDetail_model extends BaseModel {
    void GetProductDetail(String key, String product_id, Httpstatus httpstatus);
    void CollectProduct(String key, String product_id, Httpstatus httpstatus);
}
