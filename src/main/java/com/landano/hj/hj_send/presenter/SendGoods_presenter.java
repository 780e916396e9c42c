/*
 * Declares presenter actions for the product screen: publish, load area, category, kind and
 * property data, and get or set the image path list.
 */
package com.landano.hj.hj_send.presenter;

import com.landano.hj.presenter.BasePresenter;

import java.util.List;

/**
 * 发布 P层  操作
 */
public interface SendGoods_presenter extends BasePresenter{
    void SendGoods();
    void loadArea();
    void loadCategory();
    void loadKind();
    void getPropertyType();
    void getCategory();
    List<String> getImagePath();
    void setImagePath(List<String> imagePath);
}
