/*
 * Uploads a JSON array of images, with a type and user id, through a new BaseHttpimpl. The
 * caller's Httpstatus is wrapped by BaseCallback.Builder so the results reach it.
 */
package com.landano.hj.hj_my.model.impl;

import com.alibaba.fastjson.JSONArray;
import com.landano.hj.hj_my.model.UserInfo_model;
import com.landano.hj.http.BaseCallback;
import com.landano.hj.http.BaseHttp;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.model.BaseModel_impl;

public class UserInfo_model_impl extends BaseModel_impl implements UserInfo_model {
    @Override
    public void ImageUpload(JSONArray images, String type, String user_id, Httpstatus httpstatus) {
        BaseHttp baseHttp = new BaseHttpimpl();
        baseHttp.ImageUpload(images, type, user_id, BaseCallback.Builder(httpstatus));
    }
}
