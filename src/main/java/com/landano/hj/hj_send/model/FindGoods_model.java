/*
 * Declares the model calls for publishing a record with a description and uploaded image codes,
 * uploading images given as a JSON array, and producing a compressed image file by position.
 */
package com.landano.hj.hj_send.model;

import com.alibaba.fastjson.JSONArray;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.model.BaseModel;

import java.io.File;

/**
 *
 * 履约信息操作相关
 */
public interface FindGoods_model extends BaseModel {

    void Send(String access_token,String user_id,String hj_l_desc,JSONArray imgCode,Httpstatus status);

    /**
     * 图片上传
     * @param jsonArray   图片Base64
     * @param status
     */
    void ImageUpLoad(JSONArray jsonArray, Httpstatus status);

    File ImageZIP(int position);

}
