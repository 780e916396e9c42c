package com.landano.hj.hj_my.model;

import com.landano.hj.http.Httpstatus;
import com.landano.hj.model.BaseModel;

public interface ModifyShopName_model extends BaseModel {

    /**
     * The shop name comes before the access token.
     */
    void Modify(String shopName, String access_token,Httpstatus httpstatus);
}
