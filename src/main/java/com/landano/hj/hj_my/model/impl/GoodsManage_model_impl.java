/*
 * Forwards product requests (detail, property types, categories, update, delete and sell status)
 * to the same-named BaseHttp methods. Each method creates its own BaseHttpimpl and wraps
 * httpstatus with BaseCallback.Builder, so results reach the caller only through Httpstatus and
 * the class keeps no state between calls.
 */
package com.landano.hj.hj_my.model.impl;

import com.landano.hj.hj_my.model.GoodsManage_model;
import com.landano.hj.http.BaseCallback;
import com.landano.hj.http.BaseHttp;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.http.bean.UpdateProducts;
import com.landano.hj.model.BaseModel_impl;

public class GoodsManage_model_impl extends BaseModel_impl implements GoodsManage_model {

    @Override
    public void GetProductDetail(String accessToken, String product_id,Httpstatus httpstatus) {
        BaseHttp baseHttp = new BaseHttpimpl();
        // product_id is passed on as a String, without parsing or checking.
        baseHttp.GetProductDetail(accessToken,product_id, BaseCallback.Builder(httpstatus));
    }


    @Override
    public void getPropertyType(String accessToken,Httpstatus httpstatus) {
        BaseHttp baseHttp = new BaseHttpimpl();
        // getPropertyType and getCategory send only the access token, with no product id.
        baseHttp.GetPropertyType(accessToken,BaseCallback.Builder(httpstatus));
    }
    /**
     * 获取商品分类
     * @param accessToken
     * @param httpstatus
     */
    @Override
    public void getCategory(String accessToken,Httpstatus httpstatus) {
        BaseHttp baseHttp = new BaseHttpimpl();
        baseHttp.GetCategory(accessToken,BaseCallback.Builder(httpstatus));
    }

    @Override
    public void UpdateProduct(String accessToken, String id, UpdateProducts updateProducts, Httpstatus httpstatus) {
        BaseHttp baseHttp = new BaseHttpimpl();
        // The UpdateProducts bean is passed whole, alongside the id string.
        baseHttp.UpdateProduct(accessToken, id, updateProducts, BaseCallback.Builder(httpstatus));
    }

    @Override
    public void DeleteProduct(String accessToken, String id, Httpstatus httpstatus) {
        BaseHttp baseHttp = new BaseHttpimpl();
        // Deletion, like SetProductSell below, needs only the token and product id.
        baseHttp.DeleteProduct(accessToken,id,BaseCallback.Builder(httpstatus));
    }

    @Override
    public void SetProductSell(String accessToken, String id, Httpstatus httpstatus) {
        BaseHttp baseHttp = new BaseHttpimpl();
        baseHttp.SetProductSell(accessToken,id,BaseCallback.Builder(httpstatus));
    }
}
