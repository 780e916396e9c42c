/*
 * Declares presenter actions for the record screen: publish, open the gallery, remove a photo by
 * position, and read the picked image paths.
 */
package com.landano.hj.hj_send.presenter;

import com.landano.hj.presenter.BasePresenter;

import java.util.List;

/**
 *
 * 履约信息 P层相关
 */
public interface FindGoods_presenter extends BasePresenter {

    /**
     *  履约信息发布
     */
    void Send();

    /**
     *  拍照
     */
    void toGallery();

    /**
     * 删除图片
     * @param position
     */
    void deletePhoto(int position);

    List<String> getImagePath();
}
