/*
 * Implements the product model. Each network call creates a new BaseHttpimpl and passes an inline
 * BaseCallback that forwards success to the caller's onSuccess and errors to its onFailure.
 * Cancellation and finish events are dropped, so on a cancelled request the caller's status hears
 * nothing. The model also holds the picked image paths, and ImageZIP shrinks the file at a given
 * index of that list into a new file.
 */
package com.landano.hj.hj_send.model.impl;

import com.alibaba.fastjson.JSONArray;
import com.landano.hj.hj_send.model.SendGoods_model;
import com.landano.hj.http.BaseCallback;
import com.landano.hj.http.BaseHttp;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.http.bean.productAdds;
import com.landano.hj.model.BaseModel_impl;
import com.landano.hj.utils.image.PhotoOperate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class SendGoods_model_impl extends BaseModel_impl implements SendGoods_model {
    /**
     * Starts as an empty list, so getImagePath returns null only after setImagePath is given null.
     */
    private List<String> mImagePath=new ArrayList<>();
    @Override
    public List<String> getImagePath() {
        return mImagePath;
    }

    @Override
    public void setImagePath(List<String> imagePath) {
        // Stores the caller's list itself, not a copy, so both sides see later changes.
        mImagePath = imagePath;
    }


    @Override
    public void productAdd(productAdds productAdd, final Httpstatus status) {
        BaseHttp b = new BaseHttpimpl();
       // onError maps to Httpstatus.onFailure; the same mapping repeats in the three methods
       // below.
       b.productAdd(productAdd, new BaseCallback() {
           @Override
           public void onSuccess(BaseResult baseResult) {
               status.onSuccess(baseResult);
           }

           @Override
           public void onError(BaseResult baseResult) {
               status.onFailure(baseResult);
           }

           // Left empty: a cancelled request reaches neither status callback.
           @Override
           public void onCancelled(Callback.CancelledException cex) {

           }

           @Override
           public void onFinished() {

           }
       });
    }

    @Override
    public void getPropertyType(String access_token, final Httpstatus status) {
        BaseHttp b = new BaseHttpimpl();
        // Same forwarding as productAdd; only the BaseHttp call differs.
        b.GetPropertyType(access_token, new BaseCallback() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                status.onSuccess(baseResult);
            }

            @Override
            public void onError(BaseResult baseResult) {
                status.onFailure(baseResult);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void getCategory(String access_token, final Httpstatus status) {
        BaseHttp b = new BaseHttpimpl();
        b.GetCategory(access_token, new BaseCallback() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                status.onSuccess(baseResult);
            }

            @Override
            public void onError(BaseResult baseResult) {
                status.onFailure(baseResult);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    @Override
    public void ImageUpLoad(JSONArray jsonArray, final Httpstatus status) {
        BaseHttp b = new BaseHttpimpl();
        b.ImageUpload(jsonArray, new BaseCallback() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                status.onSuccess(baseResult);
            }

            @Override
            public void onError(BaseResult baseResult) {
                status.onFailure(baseResult);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public File ImageZIP(int position) {
        PhotoOperate operate = new PhotoOperate();
        File file = null;
        try {
            // Any failure, including an index outside mImagePath, is caught and printed, so the
            // caller gets null instead of an exception.
            file = operate.scal(mImagePath.get(position), 300L, 50);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

}
