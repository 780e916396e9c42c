/*
 * Fetches the followed-user list from the server and parses the reply into Friend objects.
 */
package com.landano.hj.hj_im.model.models;

import com.landano.hj.hj_im.bean.Friend;
import com.landano.hj.http.Httpstatus;

import java.util.List;

/**
 * 联系人（关注的用户）列表
 */
public interface GroupListFragment_model {
    void getFocusShopList(String token, Httpstatus httpstatus);

    List<Friend> getJsonValues(String values);
}
