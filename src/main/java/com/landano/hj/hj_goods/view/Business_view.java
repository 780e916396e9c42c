/*
 * Lets a presenter send a business screen to one of two find screens.
 */
package com.landano.hj.hj_goods.view;

import com.landano.hj.view.BaseView;

public interface Business_view extends BaseView {
    void toMyFind();
    void toEFind();
}
