/*
 * Declares a getter and setter for a list of image path strings, with no network call.
 */
package com.landano.hj.hj_my.model;

import com.landano.hj.model.BaseModel;

import java.util.List;

public interface GoodsModify_model extends BaseModel {
    List<String> getImagePath();

    void setImagePath(List<String> imagePath);
}
