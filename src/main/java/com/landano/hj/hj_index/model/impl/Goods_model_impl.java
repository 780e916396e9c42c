package com.landano.hj.hj_index.model.impl;

import com.landano.hj.hj_index.model.Goods_model;
import com.landano.hj.http.BaseCallback;
import com.landano.hj.http.BaseHttp;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.http.bean.GetProductLists;
import com.landano.hj.model.BaseModel_impl;

/**
 * Model that forwards each request to a new BaseHttpimpl. Results reach the caller only through
 * the Httpstatus wrapped by BaseCallback.Builder.
 */
public class Goods_model_impl extends BaseModel_impl implements Goods_model{
    @Override
    public void getPropertyType(String json, Httpstatus httpstatus) {
        // A new BaseHttpimpl is built on every call, and this class keeps no fields between
        // requests.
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
        // start and limit pass through unchecked, so paging is whatever the presenter supplies.
        baseHttp.GetProductList(g,type_code,orderbysettings,property_type_id,start,limit,BaseCallback.Builder(httpstatus));
    }
}
