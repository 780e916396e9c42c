/*
 * Declares two no-argument callbacks, initView and setPreservation, for implementers.
 */
package com.landano.hj.hj_index.view;

public interface PhotoActivity_View {
    void initView();
    void setPreservation();
}
