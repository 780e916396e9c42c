package com.landano.hj.hj_index.model.impl;

import com.landano.hj.hj_index.model.Resale_model;
import com.landano.hj.http.BaseCallback;
import com.landano.hj.http.BaseHttp;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.http.bean.GetProductLists;
import com.landano.hj.model.BaseModel_impl;

/**
 * Makes the same BaseHttp calls as Goods_model_impl but implements Resale_model, so a change to
 * those calls affects both classes.
 */
public class Resale_model_impl extends BaseModel_impl implements Resale_model{
    @Override
    public void getPropertyType(String json, Httpstatus httpstatus) {
        BaseHttp baseHttp = new BaseHttpimpl();
        baseHttp.GetPropertyType(json,BaseCallback.Builder(httpstatus));
    }

    @Override
    public void getCategory(String json, Httpstatus httpstatus) {
        BaseHttp baseHttp = new BaseHttpimpl();
        baseHttp.GetCategory(json,BaseCallback.Builder(httpstatus));
    }

    @Override
    public void GetProductList(GetProductLists g,String type_code,String orderbysettings,String property_type_id,int start,int limit,Httpstatus httpstatus) {
        BaseHttp baseHttp = new BaseHttpimpl();
        // g, type_code, orderbysettings and property_type_id go through unchanged. This class
        // checks none of them, including for null.
        baseHttp.GetProductList(g,type_code,orderbysettings,property_type_id,start,limit,BaseCallback.Builder(httpstatus));
    }
}
