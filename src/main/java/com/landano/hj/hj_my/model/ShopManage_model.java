package com.landano.hj.hj_my.model;

import com.landano.hj.http.Httpstatus;
import com.landano.hj.http.bean.GetProductLists;
import com.landano.hj.model.BaseModel;

public interface ShopManage_model extends BaseModel {
    /**
     * Takes a page number and page size along with the list type and user_id, and results arrive
     * through httpstatus.
     */
    void GetProductList(GetProductLists getProductLists, String access_token, String type, String user_id, int page, int pageSize,Httpstatus httpstatus);
}
