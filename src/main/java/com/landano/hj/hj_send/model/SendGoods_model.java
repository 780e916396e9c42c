/*
 * Declares the model calls for publishing a product, loading property types and categories,
 * uploading images, and holding the list of picked image paths.
 */
package com.landano.hj.hj_send.model;

import com.alibaba.fastjson.JSONArray;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.http.bean.productAdds;
import com.landano.hj.model.BaseModel;

import java.io.File;
import java.util.List;

/**
 *  发布产品相关操作
 */
public interface SendGoods_model extends BaseModel {

    void productAdd(productAdds productAdd, Httpstatus status);
    void getPropertyType(String access_token,Httpstatus status);
    void getCategory(String access_token,Httpstatus status);

    /**
     * 图片上传
     * @param jsonArray   图片Base64
     * @param status
     */
    void ImageUpLoad(JSONArray jsonArray, Httpstatus status);

    /**
     * position indexes the list returned by getImagePath.
     */
    File ImageZIP(int position);

    List<String> getImagePath() ;

    void setImagePath(List<String> imagePath) ;
}
