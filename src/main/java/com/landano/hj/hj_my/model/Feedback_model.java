/*
 * Declares submitting feedback text with a fastjson JSONArray of images under an access token,
 * answered through Httpstatus.
 */
package com.landano.hj.hj_my.model;

import com.alibaba.fastjson.JSONArray;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.model.BaseModel;

public interface Feedback_model extends BaseModel {
    void FeedBack(String access_token, String hj_fm_content, JSONArray hj_fm_img, Httpstatus httpstatus);
}
