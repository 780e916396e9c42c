/*
 * Declares presenter calls that post an order with contact details and a payment type, then fetch
 * payment info by order id.
 */
package com.landano.hj.hj_goods.presenter;

import com.landano.hj.presenter.BasePresenter;

public interface ProductOrder_presenter extends BasePresenter {
    void postOrder(String name, String address,String mobile,boolean isChecked,int payment);

    void getPayInfo(String orderId,int payment);
}
