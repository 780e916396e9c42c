package com.landano.hj.hj_my.model;

import com.landano.hj.http.Httpstatus;
import com.landano.hj.http.bean.UpdateProducts;
import com.landano.hj.model.BaseModel;

/**
 * Every method takes the access token and delivers its result asynchronously through Httpstatus,
 * never as a return value.
 */
public interface GoodsManage_model extends BaseModel {
    /**
     * 商品详情
     * @param accessToken 用户token
     * @param product_id 点击的
     * @param httpstatus 商品管理状态回调
     */
    void GetProductDetail(String accessToken, String product_id,Httpstatus httpstatus);

    /**
     * 商品修改专用接口
     * @param accessToken
     * @param id
     * @param updateProducts
     * @param httpstatus
     */
    void UpdateProduct(String accessToken,String id,UpdateProducts updateProducts,Httpstatus httpstatus);

    /**
     * 商品属性类型
     * @param accessToken
     * @param httpstatus
     */
    void getPropertyType(String accessToken, Httpstatus httpstatus);

    /**
     * 商品分类
     * @param accessToken
     * @param httpstatus
     */
    void getCategory(String accessToken,Httpstatus httpstatus);

    /**
     * 删除商品
     * @param accessToken
     * @param id
     * @param httpstatus
     */
    void DeleteProduct(String accessToken, String id, Httpstatus httpstatus);

    /**
     * Sends only the product id to BaseHttp.SetProductSell, and the outcome arrives through
     * httpstatus.
     */
    void SetProductSell(String accessToken, String id, Httpstatus httpstatus);
}
