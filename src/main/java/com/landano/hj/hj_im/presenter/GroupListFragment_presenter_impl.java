/*
 * Fetches the logged-in user's followed-shop list with the user's access token and passes the
 * parsed list to the group list view. Without a user key nothing happens. On failure only a log
 * line is written, so the view keeps its previous data.
 */
package com.landano.hj.hj_im.presenter;

import com.landano.hj.app.HJApplication;
import com.landano.hj.hj_im.bean.Friend;
import com.landano.hj.hj_im.model.models.GroupListFragment_model;
import com.landano.hj.hj_im.model.models.GroupListFragment_model_impl;
import com.landano.hj.hj_im.views.GroupListFragment_View;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.utils.AppLogger;

import java.util.List;

public class GroupListFragment_presenter_impl {
    private GroupListFragment_View groupListFragment = null;
    private GroupListFragment_model groupListFragment_model;
    private List<Friend> list_myFollow;

    public GroupListFragment_presenter_impl(GroupListFragment_View groupListFragment) {
        this.groupListFragment = groupListFragment;
        this.groupListFragment_model = new GroupListFragment_model_impl();
    }

    public void onCreates() {
        if (HJApplication.getUserKey() != null) {
            String token = HJApplication.getUserKey().getAccess_token();
            groupListFragment_model.getFocusShopList(token, new Httpstatus() {
                @Override
                public void onSuccess(BaseResult result) {
                    // The parsed list is kept in the field before it is handed to the view.
                    list_myFollow = groupListFragment_model.getJsonValues(result.getValues());
                    groupListFragment.setListViewDatas(list_myFollow);
                }

                @Override
                public void onFailure(BaseResult result) {
                    AppLogger.i("获取联系人列表失败：" + result.getErrmsg());
                }
            });
        }
    }
}
