package com.landano.hj.hj_my.model;

import com.landano.hj.http.Httpstatus;
import com.landano.hj.model.BaseModel;

public interface ModifyShopName_model extends BaseModel {

    /**
     * The shop name comes before the user id.
     */
    void Modify(String shopName, String user_id,Httpstatus httpstatus);
}
