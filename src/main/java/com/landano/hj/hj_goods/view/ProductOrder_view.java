/*
 * Contract for an order screen: shows or hides an address section with its bean, binds product
 * params and name, and opens the SafePrice activity.
 */
package com.landano.hj.hj_goods.view;

import com.landano.hj.http.bean.ProductParams;
import com.landano.hj.http.bean.UserAddressParams;
import com.landano.hj.view.BaseView;

public interface ProductOrder_view extends BaseView {
    void setAddressLayoutState(boolean visibility, UserAddressParams.ValuesBean valuesBean);

    /**
     * The product name is passed as a String.
     */
    void dataBindView(ProductParams params, String proName);

    void toSafePriceActivity();
}
