/*
 * Uploads phone-book numbers to find registered users and turns the reply into Friends_attention
 * rows. While uploading, upFriendNews records each number's local name in names. getJsonValues
 * then looks those names up. So the same instance must do both calls, and the upload must come
 * first. Contacts themselves are read through GetPhone_model_impl.readPhone.
 */
package com.landano.hj.hj_im.model;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.hj_im.bean.FriendNews;
import com.landano.hj.hj_im.bean.Friends_attention;
import com.landano.hj.hj_im.model.models.AddFirends_model;
import com.landano.hj.http.BaseCallback;
import com.landano.hj.http.BaseHttp;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.Httpstatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddFirends_model_impl implements AddFirends_model {
    /**
     * 上传的号码 -> 通讯录中的名字，解析结果时补上名字
     */
    private Map<String, String> names = new HashMap<>();

    @Override
    public List<FriendNews> getPhone(Activity activity) {
        // Can return null when the phone book has no contacts.
        return GetPhone_model_impl.readPhone(activity);
    }

    @Override
    public void upFriendNews(String token, List<FriendNews> list, Httpstatus httpstatus) {
        // Numbers are sent in list order; duplicates are sent again and not merged.
        JSONArray mobiles = new JSONArray();
        for (FriendNews friendNews : list) {
            // The name is recorded before sending, so the reply can be matched back by number. For
            // example, a contact "A" with number "123" gives names {"123" -> "A"}.
            names.put(friendNews.getPhone(), friendNews.getName());
            mobiles.add(friendNews.getPhone());
        }
        BaseHttp baseHttp = new BaseHttpimpl();
        baseHttp.GetMailListFriend(token, mobiles, BaseCallback.Builder(httpstatus));
    }

    /**
     * values：[{"hj_ureg_mobile","user_id"(未注册为null),"hj_ui_name","hj_ui_headimg","isfocus"}, ...]
     */
    @Override
    public List<Friends_attention> getJsonValues(String values) {
        List<Friends_attention> list = new ArrayList<>();
        // If parsing yields null, the loop is skipped and an empty list is returned, never null.
        JSONArray jsonArray = JSONArray.parseArray(values);
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Friends_attention friend = new Friends_attention();
                String mobile = jsonObject.getString("hj_ureg_mobile");
                friend.setPhone_num(mobile);
                // A number the server returns in another form than uploaded finds no entry, and
                // the local name is then null.
                friend.setPhone_name(names.get(mobile));
                // Unregistered numbers come back with user_id null.
                friend.setUserId(jsonObject.getString("user_id"));
                friend.setUser_name(jsonObject.getString("hj_ui_name"));
                friend.setHeadimg(jsonObject.getString("hj_ui_headimg"));
                friend.setIsfocus(jsonObject.getBooleanValue("isfocus"));
                list.add(friend);
            }
        }
        return list;
    }
}
