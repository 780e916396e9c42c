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
    public void ImageUpload(JSONArray img, String Type, String User_Id, Httpstatus status) {
        BaseHttp baseHttp = new BaseHttpimpl();
        baseHttp.ImageUpload(img, Type, User_Id, BaseCallback.Builder(status));
    }
}
