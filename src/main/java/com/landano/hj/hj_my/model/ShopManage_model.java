package com.landano.hj.hj_my.model;

import com.landano.hj.http.Httpstatus;
import com.landano.hj.http.bean.GetProductLists;
import com.landano.hj.model.BaseModel;

public interface ShopManage_model extends BaseModel {
    /**
     * Takes a page number and page size along with ProductName and user_id, and results arrive
     * through httpstatus.
     */
    void GetProductList(GetProductLists getProductLists, String ProductName, String access_token, String user_id, int page, int pageSize,Httpstatus httpstatus);
}
