/*
 * Lets the presenter hand the loaded followed users to the list screen.
 */
package com.landano.hj.hj_im.views;

import com.landano.hj.hj_im.bean.Friend;

import java.util.List;

/**
 * 联系人列表
 */
public interface GroupListFragment_View {
    void setListViewDatas(List<Friend> list);
}
