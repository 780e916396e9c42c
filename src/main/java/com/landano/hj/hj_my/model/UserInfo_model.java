/*
 * Declares uploading a JSONArray of images with a type string and user id, answered through
 * Httpstatus.
 */
package com.landano.hj.hj_my.model;

import com.alibaba.fastjson.JSONArray;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.model.BaseModel;

public interface UserInfo_model extends BaseModel {

    void ImageUpload(JSONArray images,String type, String user_id, Httpstatus httpstatus);

}
