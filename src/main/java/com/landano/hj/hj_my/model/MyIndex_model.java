/*
 * Declares five String getters: shop name, phone, status, attention count and fan count.
 */
package com.landano.hj.hj_my.model;

public interface MyIndex_model{

    String getShopName();

    String getPhone();

    String getStatus();

    String getAttention();

    String getFans();
}
