package com.landano.hj.hj_goods.model;

import com.landano.hj.http.Httpstatus;
import com.landano.hj.http.bean.OrderParams;
import com.landano.hj.model.BaseModel;

/**
 * Order requests: an address lookup by page and page size, order submission, and pay info by order
 * id and payment.
 */
public interface ProductOrder_model extends BaseModel {

    void  getAddressInfo(int page,int pageCount,Httpstatus httpstatus);

    void postOrder(OrderParams orderParams, Httpstatus httpstatus);

    void  getPayInfo(String orderId,int payment,Httpstatus httpstatus);


}
