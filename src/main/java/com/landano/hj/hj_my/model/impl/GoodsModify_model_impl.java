/*
 * Holds a list of image paths in memory, with no network or storage.
 */
package com.landano.hj.hj_my.model.impl;

import com.landano.hj.hj_my.model.GoodsModify_model;
import com.landano.hj.model.BaseModel_impl;

import java.util.ArrayList;
import java.util.List;

public class GoodsModify_model_impl extends BaseModel_impl implements GoodsModify_model {
    /**
     * Starts empty, so getImagePath returns a list rather than null until setImagePath(null).
     */
    private List<String> mImagePath = new ArrayList<>();
    @Override
    public List<String> getImagePath() {
        return mImagePath;
    }

    @Override
    public void setImagePath(List<String> imagePath) {
        // Stores the caller's list itself, not a copy, so later edits to it show here.
        mImagePath = imagePath;
    }
}
