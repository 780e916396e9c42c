/*
 * Implements the record model by handing each network call to a new BaseHttpimpl: Send goes to
 * LookFor and ImageUpLoad to ImageUpload. Each passes the callback that BaseCallback.Builder makes
 * from the caller's status. No state is kept between calls.
 */
package com.landano.hj.hj_send.model.impl;

import com.alibaba.fastjson.JSONArray;
import com.landano.hj.hj_send.model.FindGoods_model;
import com.landano.hj.http.BaseCallback;
import com.landano.hj.http.BaseHttp;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.model.BaseModel_impl;
import com.landano.hj.utils.image.PhotoOperate;

import java.io.File;

public class FindGoods_model_impl extends BaseModel_impl implements FindGoods_model {

    @Override
    public void Send(String access_token, String user_id, String hj_l_desc, JSONArray imgCode, final Httpstatus status) {
        BaseHttp b=new BaseHttpimpl();
        b.LookFor(access_token,user_id,hj_l_desc,imgCode, BaseCallback.Builder(status));
    }


    @Override
    public void ImageUpLoad(JSONArray jsonArray, final Httpstatus status) {
        BaseHttp b = new BaseHttpimpl();
        b.ImageUpload(jsonArray, BaseCallback.Builder(status));
    }

    @Override
    public File ImageZIP(int position) {
        new PhotoOperate();
        return null;
    }
}
