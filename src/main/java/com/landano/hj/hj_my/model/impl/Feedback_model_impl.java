/*
 * Submits feedback by passing the token, text and JSONArray of images straight to
 * BaseHttp.FeedBack, with a callback built from httpstatus by BaseCallback.Builder.
 */
package com.landano.hj.hj_my.model.impl;

import com.alibaba.fastjson.JSONArray;
import com.landano.hj.hj_my.model.Feedback_model;
import com.landano.hj.http.BaseCallback;
import com.landano.hj.http.BaseHttp;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.model.BaseModel_impl;

public class Feedback_model_impl extends BaseModel_impl implements Feedback_model {
    @Override
    public void FeedBack(String accessToken, String content, JSONArray images,Httpstatus httpstatus) {
        // A new BaseHttpimpl is made per submission, so nothing is kept between calls.
        BaseHttp baseHttp = new BaseHttpimpl();
        baseHttp.FeedBack(accessToken,content,images,BaseCallback.Builder(httpstatus));
    }
}
