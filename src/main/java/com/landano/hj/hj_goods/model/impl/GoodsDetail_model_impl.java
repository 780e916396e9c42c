/*
 * Fetches a product's detail and sends a collect request for a product, each through a new
 * BaseHttpimpl. Instead of anonymous callbacks, both adapt the caller's Httpstatus with
 * BaseCallback.Builder.
 */
package com.landano.hj.hj_goods.model.impl;

import com.landano.hj.hj_goods.model.GoodsDetail_model;
import com.landano.hj.http.BaseCallback;
import com.landano.hj.http.BaseHttp;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.model.BaseModel_impl;

public class GoodsDetail_model_impl extends BaseModel_impl implements GoodsDetail_model {
    @Override
    public void GetProductDetail(String key, String product_id, final Httpstatus httpstatus) {
        BaseHttp b = new BaseHttpimpl();
        // How success, error and cancel reach httpstatus is decided inside BaseCallback.Builder,
        // not here.
        b.GetProductDetail(key, product_id, BaseCallback.Builder(httpstatus));
    }

    @Override
    public void CollectProduct(String key, String id, final Httpstatus httpstatus) {
        BaseHttp b = new BaseHttpimpl();
        b.CollectProduct(key, id, BaseCallback.Builder(httpstatus));
    }
}
