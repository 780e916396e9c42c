/*
 * Forwards index-screen requests to the HTTP layer. Each method makes a fresh BaseHttpimpl, wraps
 * the given Httpstatus with BaseCallback.Builder, and calls the BaseHttp method for the same
 * request. The class holds no fields, so the three requests are independent and may be issued in
 * any order.
 */
package com.landano.hj.hj_index.model.impl;

import com.landano.hj.hj_index.model.IndexFragment_model;
import com.landano.hj.http.BaseCallback;
import com.landano.hj.http.BaseHttp;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.model.BaseModel_impl;

public class IndexFragment_model_impl extends BaseModel_impl implements IndexFragment_model{
    @Override
    public void GetTopPicture(Httpstatus httpstatus) {
        BaseHttp baseHttp = new BaseHttpimpl();
        // The top and bottom picture requests take no body, unlike getCategory, which forwards
        // access_token as given.
        baseHttp.GetTopPicture(BaseCallback.Builder(httpstatus));
    }

    @Override
    public void getCategory(String access_token, Httpstatus httpstatus) {
        BaseHttp baseHttp = new BaseHttpimpl();
        baseHttp.GetCategory(access_token,BaseCallback.Builder(httpstatus));
    }

    /**
     * Like GetTopPicture, only the callback is passed.
     */
    @Override
    public void GetBottomPicture(Httpstatus httpstatus) {
        BaseHttp baseHttp = new BaseHttpimpl();
        baseHttp.GetBottomPicture(BaseCallback.Builder(httpstatus));
    }
}
