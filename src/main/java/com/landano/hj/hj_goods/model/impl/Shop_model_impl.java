/*
 * Fetches a user's shop, pages through its products, and sends a request to follow a shop. Each
 * method creates its own BaseHttpimpl and turns the caller's Httpstatus into a callback with a
 * Builder factory, so how results are delivered is decided by those factories.
 */
package com.landano.hj.hj_goods.model.impl;

import com.landano.hj.hj_goods.model.Shop_model;
import com.landano.hj.http.BaseCacheCallback;
import com.landano.hj.http.BaseCallback;
import com.landano.hj.http.BaseHttp;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.http.bean.GetProductLists;
import com.landano.hj.model.BaseModel_impl;

public class Shop_model_impl extends BaseModel_impl implements Shop_model {
    @Override
    public void GetUserShop(String key, String user_id, final Httpstatus httpstatus) {
        BaseHttp b = new BaseHttpimpl();
        // Only this call uses BaseCacheCallback.Builder, so how cached shop data reaches
        // httpstatus depends on that builder; the other two methods have no cache path.
        b.GetUserShop(key, user_id, BaseCacheCallback.Builder(httpstatus));
    }

    @Override
    public void GetProductList(GetProductLists g, String key, String type, String user_id, int page, int count, final Httpstatus httpstatus) {
        BaseHttp b = new BaseHttpimpl();
        // This is the same product-list request as in BusinessRecommend_model_impl, with the
        // hand-written relay replaced by BaseCallback.Builder.
        b.GetProductList(g, key, type, user_id, page, count, BaseCallback.Builder(httpstatus));
    }

    @Override
    public void FocusOnShop(String key, String id, final Httpstatus httpstatus) {
        BaseHttp b = new BaseHttpimpl();
        b.FocusOnShop(key, id, BaseCallback.Builder(httpstatus));
    }
}
