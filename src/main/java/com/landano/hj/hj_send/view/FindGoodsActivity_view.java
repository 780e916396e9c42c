/*
 * View contract for the find-goods screen: the presenter opens the gallery with a result callback,
 * removes photos by list position, pushes the updated path list back for display, and reads the
 * description text.
 */
package com.landano.hj.hj_send.view;

import com.landano.hj.utils.image.PhotoOperate;
import com.landano.hj.view.BaseView;

import java.util.List;

import cn.finalteam.galleryfinal.GalleryFinal;

/**
 * 我要找货界面
 */
public interface FindGoodsActivity_view extends BaseView {

    void toGallery(GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback);// 打开相册

    void deletePhoto(int position);// 删除图片

    void RefreshAdapter(List<String> dataSource);// 刷新图片列表

    PhotoOperate getPhotoOperate();

    String getDescription();// 获取描述
}
