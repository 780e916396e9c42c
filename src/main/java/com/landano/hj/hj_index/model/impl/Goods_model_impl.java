/*
 * Forwards goods requests to the HTTP layer. Each method builds its own BaseHttpimpl, wraps the
 * caller's Httpstatus with BaseCallback.Builder, and passes its arguments and that callback to the
 * matching BaseHttp method. The class keeps no fields, so calls share no state and may come in any
 * order.
 */
package com.landano.hj.hj_index.model.impl;

import com.landano.hj.hj_index.model.Goods_model;
import com.landano.hj.http.BaseCallback;
import com.landano.hj.http.BaseHttp;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.http.bean.GetProductLists;
import com.landano.hj.model.BaseModel_impl;

public class Goods_model_impl extends BaseModel_impl implements Goods_model{
    /**
     * Returns nothing; any outcome reaches the caller only through the wrapped httpstatus.
     */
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

    @Override
    public void GetProductList(GetProductLists getProductLists,String access_token,String type,String user_id,int page,int count,Httpstatus httpstatus) {
        BaseHttp baseHttp = new BaseHttpimpl();
        // page and count pass through unchecked, so paging is whatever the presenter supplies.
        baseHttp.GetProductList(getProductLists,access_token,type,user_id,page,count,BaseCallback.Builder(httpstatus));
    }
}
