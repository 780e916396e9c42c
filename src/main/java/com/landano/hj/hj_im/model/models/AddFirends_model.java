package com.landano.hj.hj_im.model.models;

import android.app.Activity;

import com.landano.hj.hj_im.bean.FriendNews;
import com.landano.hj.hj_im.bean.Friends_attention;
import com.landano.hj.http.Httpstatus;

import java.util.List;

/**
 * 邀请好友
 */
public interface AddFirends_model {
    /**
     * 读取手机通讯录，没有联系人时返回null
     */
    List<FriendNews> getPhone(Activity activity);

    /**
     * 上传通讯录的手机号
     */
    void upFriendNews(String token, List<FriendNews> list, Httpstatus httpstatus);

    /**
     * 解析上传结果
     */
    List<Friends_attention> getJsonValues(String values);
}
