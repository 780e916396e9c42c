/*
 * Goods-modify screen contract: show or hide a window and delete a photo.
 */
package com.landano.hj.hj_my.view;

import com.landano.hj.view.BaseView;

public interface GoodsModify_view extends BaseView{

	void ShowWindow();

	void HideWindow();

	void deletePhoto();

}
