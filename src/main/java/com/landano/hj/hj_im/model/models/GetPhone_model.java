package com.landano.hj.hj_im.model.models;

import android.app.Activity;

import com.landano.hj.hj_im.bean.FriendNews;

import java.util.List;

/**
 * 通讯录好友
 */
public interface GetPhone_model {
    /**
     * 读取手机通讯录，没有联系人时返回null
     */
    List<FriendNews> getPhone(Activity activity);
}
