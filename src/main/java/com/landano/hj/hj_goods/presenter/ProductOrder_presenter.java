package com.landano.hj.hj_goods.presenter;

import com.landano.hj.presenter.BasePresenter;

/**
 * Contract for placing an order, then fetching payment info by order id and pay way.
 */
public interface ProductOrder_presenter extends BasePresenter {
    void postOrder(String goods_id, String address_id,String remark,boolean isuse,int profit);

    void getPayInfo(String order_id,int payway);
}
