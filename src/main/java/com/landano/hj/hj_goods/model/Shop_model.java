package com.landano.hj.hj_goods.model;

import com.landano.hj.http.Httpstatus;
import com.landano.hj.http.bean.GetProductLists;
import com.landano.hj.model.BaseModel;

/**
 * Shop requests: shop info, the shop's paged product list, and following the shop. All results
 * arrive through Httpstatus.
 */
public interface Shop_model extends BaseModel {
    void GetUserShop(String userId, String shopId, Httpstatus mHttpstatus);

    void GetProductList(GetProductLists getProductLists, String storedId, String page, String pageSize, int order_status, int searchtype, Httpstatus mHttpstatus);

    void FocusOnShop(String userId, String shopId, Httpstatus mHttpstatus);
}
