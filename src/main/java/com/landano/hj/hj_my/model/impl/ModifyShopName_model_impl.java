/*
 * Renames a shop by passing the new name and user id to BaseHttp.HandleUser; the result goes to
 * httpstatus via BaseCallback.Builder.
 */
package com.landano.hj.hj_my.model.impl;

import com.landano.hj.hj_my.model.ModifyShopName_model;
import com.landano.hj.http.BaseCallback;
import com.landano.hj.http.BaseHttp;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.model.BaseModel_impl;

public class ModifyShopName_model_impl extends BaseModel_impl implements ModifyShopName_model {

    @Override
    public void Modify(String shopName,String user_id,Httpstatus httpstatus) {
        BaseHttp baseHttp = new BaseHttpimpl();
        // No access token is passed, unlike the other requests in these models.
        baseHttp.HandleUser(shopName,user_id,BaseCallback.Builder(httpstatus));
    }
}
