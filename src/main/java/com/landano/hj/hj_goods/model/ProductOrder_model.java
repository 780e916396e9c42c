package com.landano.hj.hj_goods.model;

import com.landano.hj.http.Httpstatus;
import com.landano.hj.http.bean.OrderParams;
import com.landano.hj.model.BaseModel;

/**
 * Order requests: an address lookup by user and district, order submission, and pay info by token
 * and order id.
 */
public interface ProductOrder_model extends BaseModel {

    void  getAddressInfo(int getuserId,int districtId,Httpstatus mHttpstatus);

    void postOrder(OrderParams orderParams, Httpstatus mHttpstatus);

    void  getPayInfo(String token,int orderId,Httpstatus mHttpstatus);


}
