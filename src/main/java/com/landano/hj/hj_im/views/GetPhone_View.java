/*
 * Lets the presenter show phone-book contacts and send SMS to the chosen rows.
 */
package com.landano.hj.hj_im.views;

import com.landano.hj.hj_im.bean.FriendNews;
import com.landano.hj.view.BaseView;

import java.util.List;

/**
 * 邀请通讯录好友界面（与AddFirends_View无继承关系）
 */
public interface GetPhone_View extends BaseView {
    void setListViewDatas(List<FriendNews> list);

    /**
     * Positions index the list last passed to setListViewDatas.
     */
    void sendSMS(List<Integer> positions);
}
