/*
 * Lets the invite presenter hand the parsed lookup rows to the screen.
 */
package com.landano.hj.hj_im.views;

import com.landano.hj.hj_im.bean.Friends_attention;
import com.landano.hj.view.BaseView;

import java.util.List;

/**
 * 邀请好友界面
 */
public interface AddFirends_View extends BaseView {
    void setListViewDatas(List<Friends_attention> list);
}
