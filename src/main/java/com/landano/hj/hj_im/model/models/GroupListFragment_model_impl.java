/*
 * Requests the followed-user list with the login token and parses the reply's values array into
 * Friend objects. Each field comes straight from one JSON key.
 */
package com.landano.hj.hj_im.model.models;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.hj_im.bean.Friend;
import com.landano.hj.http.BaseCallback;
import com.landano.hj.http.BaseHttp;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.Httpstatus;

import java.util.ArrayList;
import java.util.List;

public class GroupListFragment_model_impl implements GroupListFragment_model {
    @Override
    public void getFocusShopList(String token, Httpstatus httpstatus) {
        // A new HTTP helper is made for every request; the reply goes back through a callback
        // built from httpstatus.
        BaseHttp baseHttp = new BaseHttpimpl();
        baseHttp.GetFocusShopList(token, BaseCallback.Builder(httpstatus));
    }

    /**
     * values：[{"user_id","hj_ui_name","hj_ui_headimg"}, ...]
     */
    @Override
    public List<Friend> getJsonValues(String values) {
        List<Friend> list = new ArrayList<>();
        // If parsing yields null, the method returns an empty list and never null.
        JSONArray jsonArray = JSONArray.parseArray(values);
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Friend friend = new Friend();
                // A missing key gives a null field, not an exception.
                friend.setUserId(jsonObject.getString("user_id"));
                friend.setName(jsonObject.getString("hj_ui_name"));
                friend.setHeadimg(jsonObject.getString("hj_ui_headimg"));
                list.add(friend);
            }
        }
        return list;
    }
}
