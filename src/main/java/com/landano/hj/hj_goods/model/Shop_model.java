/*
 * Contract for shop requests, each reported through Httpstatus: GetUserShop and FocusOnShop take a
 * key and a user id. GetProductList adds a parameter bean and a type, and takes page and count as
 * ints.
 */
package com.landano.hj.hj_goods.model;

import com.landano.hj.http.Httpstatus;
import com.landano.hj.http.bean.GetProductLists;
import com.landano.hj.model.BaseModel;

public interface Shop_model extends BaseModel {
    void GetUserShop(String key, String user_id, Httpstatus httpstatus);

    void GetProductList(GetProductLists getProductLists, String key, String type, String user_id, int page, int count, Httpstatus httpstatus);

    void FocusOnShop(String key, String user_id, Httpstatus httpstatus);
}
