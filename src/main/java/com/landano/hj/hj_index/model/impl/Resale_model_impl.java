/*
 * Forwards resale requests to the HTTP layer. Each call gets a new BaseHttpimpl, the caller's
 * Httpstatus is wrapped by BaseCallback.Builder, and the arguments go straight to the matching
 * BaseHttp method. No state is kept between calls, and every method returns void, so results
 * arrive only through the Httpstatus.
 */
package com.landano.hj.hj_index.model.impl;

import com.landano.hj.hj_index.model.Resale_model;
import com.landano.hj.http.BaseCallback;
import com.landano.hj.http.BaseHttp;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.http.bean.GetProductLists;
import com.landano.hj.model.BaseModel_impl;

public class Resale_model_impl extends BaseModel_impl implements Resale_model{
    @Override
    public void getPropertyType(String access_token, Httpstatus httpstatus) {
        BaseHttp baseHttp = new BaseHttpimpl();
        baseHttp.GetPropertyType(access_token,BaseCallback.Builder(httpstatus));
    }

    @Override
    public void getCategory(String access_token, Httpstatus httpstatus) {
        BaseHttp baseHttp = new BaseHttpimpl();
        baseHttp.GetCategory(access_token,BaseCallback.Builder(httpstatus));
    }

    /**
     * page and count are forwarded as given, with no bounds check.
     */
    @Override
    public void GetProductList(GetProductLists getProductLists,String access_token,String type,String user_id,int page,int count,Httpstatus httpstatus) {
        BaseHttp baseHttp = new BaseHttpimpl();
        // getProductLists, access_token, type and user_id go through unchanged. This class
        // checks none of them, including for null.
        baseHttp.GetProductList(getProductLists,access_token,type,user_id,page,count,BaseCallback.Builder(httpstatus));
    }
}
