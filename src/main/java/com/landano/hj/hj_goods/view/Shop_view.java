/*
 * Contract driven by Shop_presenter_impl: a goods list, a shop header with its follow state, and a
 * broadcast sent after a follow toggle.
 */
package com.landano.hj.hj_goods.view;

import com.alibaba.fastjson.JSONArray;
import com.landano.hj.view.BaseView;

public interface Shop_view extends BaseView {

    void setGoodsList(JSONArray jsonArray);

    void setShopInfo(String headimg,String role,String name,boolean isfocus,String fanscount,String mobile);

    void sendBroadCastToIMGroupListFrag();

}
