/*
 * Collects up to four feedback images and the user's text, then submits them. Picked photos are
 * compressed on three worker threads into imagepath, and mHandler adds the finished paths to
 * mImagePath for the adapter. On commit, each path in mImagePath is base64-encoded and uploaded on
 * three threads that write image codes into imageCodes. mCommitHandler then either reports an
 * upload failure or sends the text and codes through the model. Both flows first fill a list with
 * "delete" placeholders and rely on the thread that replaces the last one to post the handler
 * message.
 */
package com.landano.hj.hj_my.presenter.impl;

import android.os.Handler;
import android.os.Message;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.app.HJApplication;
import com.landano.hj.hj_my.model.Feedback_model;
import com.landano.hj.hj_my.model.impl.Feedback_model_impl;
import com.landano.hj.hj_my.presenter.Feedback_presenter;
import com.landano.hj.hj_my.view.Feedback_view;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.presenter.BasePresenterImpl;
import com.landano.hj.task.MyRunnable;
import com.landano.hj.utils.HJData;

import java.util.ArrayList;
import java.util.List;

public class Feedback_presenter_impl extends BasePresenterImpl implements Feedback_presenter {
    private Feedback_view mView;
    private Feedback_model mModel;
    /**
     * Paths of compressed images the user has kept. The gallery limit keeps this at four or fewer,
     * and commit uploads exactly these.
     */
    private List<String> mImagePath;
    /**
     * Scratch list for one gallery pick, replaced on each pick and merged into mImagePath by
     * mHandler.
     */
    private List<String> imagepath;
    /**
     * Number of photos in the current pick; the three compression slices are computed from it.
     */
    private int sum_image;
    /**
     * Number of images being uploaded by the current commit.
     */
    private int sum;
    /**
     * Image codes by upload index, shared by the three upload threads and guarded by synchronizing
     * on the list itself.
     */
    private JSONArray imageCodes;
    /**
     * Slice divisor for compression, lowered to 2 for picks of fewer than three photos.
     */
    private int image_divisor=3;

    public Feedback_presenter_impl(Feedback_view mView){
        this.mView = mView;
        mModel = new Feedback_model_impl();
        mImagePath = new ArrayList<>();
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void openPhotoGallery() {
        // Request code 1000 must match the check in the result callback. The pick limit is 4 minus
        // the images already kept, so with 3 kept only one more can be chosen.
        GalleryFinal.openGalleryMuti(1000,new FunctionConfig.Builder().setMutiSelectMaxSize(4-mImagePath.size()).build(),mOnHanlderResultCallback);
    }

    @Override
    public void deletePhoto(int position) {
        // position must be a valid index in mImagePath; the adapter is then given the shortened
        // list.
        mImagePath.remove(position);
        mView.setAdapterData(mImagePath);
    }

    @Override
    public void commit() {
        // Checks run in this order: logged in, at least 10 characters of text, at least one image.
        // The first failure shows its message and nothing is uploaded.
        if (HJApplication.getUserKey() == null){
            mView.showMsgs("您还没登录!");
            return;
        }
        if (mView.getOpinionsText().length()<10){
            mView.showMsgs("不能小于10个字~");
            return;
        }
        if (mImagePath.size() == 0){
            mView.showMsgs("请至少上传一张图片~");
            return;
        }
        mView.showLoadView();

        sum = mImagePath.size();
        // Fill with "delete" placeholders; each upload replaces the one at its index, and the last to do so sends the feedback
        imageCodes = new JSONArray();
        for (int i =0;i< sum;i++){
            imageCodes.add("delete");
        }
        // With fewer than three images the divisor becomes 2 so that each image still lands in a
        // slice. For sum 2 the slices are [0,1), [1,2) and an empty [2,2); for sum 1 the first two
        // are empty and the third covers [0,1). With 4 images and divisor 3 they are [0,1), [1,2)
        // and [2,4).
        if (sum <3){
            divisor = 2;
        }
        // The images are uploaded in three parallel threads, each taking one slice
        new Thread(new Runnable() {
            @Override
            public void run() {
                // First slice: indexes 0 up to sum/divisor.
                for (int i =0;i<sum/divisor;i++){
                    JSONArray jsonArray = HJData.FileToBase64(mImagePath.get(i));
                    BaseHttpimpl baseHttp = new BaseHttpimpl();
                    BaseResult result = null;
                    try {
                        // A thrown error leaves result null and is handled like an unsuccessful
                        // response.
                        result = baseHttp.SyncImageUpload(jsonArray,null,null);
                    } catch (Throwable mThrowable) {
                        mThrowable.printStackTrace();
                    }
                    // On failure this thread posts arg1 -1 and stops its own slice, while the
                    // other threads keep uploading.
                    if (result == null){
                        Message message = Message.obtain();
                        message.arg1 = -1;
                        mCommitHandler.sendMessage(message);
                        break;
                    }
                    if (!result.getSucceed()){
                        Message message = Message.obtain();
                        message.arg1 = -1;
                        mCommitHandler.sendMessage(message);
                        break;
                    }
                    // The image code is the first string of the "valuse" array in the response
                    // JSON.
                    String ImageCode = JSONObject.parseObject(result.getJson()).getJSONArray("valuse").getString(0);
                    // Writing the code and testing for remaining placeholders under one lock means
                    // only the thread that fills the last slot sees none left. The success message
                    // is therefore posted once.
                    synchronized (imageCodes) {
                        imageCodes.set(i,ImageCode);
                        if (!imageCodes.contains("delete")){
                            Message msg =Message.obtain();
                            mCommitHandler.sendMessage(msg);
                        }
                    }
                }
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Second slice: indexes sum/divisor up to twice that.
                for (int i =sum/divisor; i < ((sum/divisor)*2);i++){
                    JSONArray jsonArray = HJData.FileToBase64(mImagePath.get(i));
                    BaseHttpimpl baseHttp = new BaseHttpimpl();
                    BaseResult result = null;
                    try {
                        result = baseHttp.SyncImageUpload(jsonArray,null,null);
                    } catch (Throwable mThrowable) {
                        mThrowable.printStackTrace();
                    }
                    if (result == null){
                        Message message = Message.obtain();
                        message.arg1 = -1;
                        mCommitHandler.sendMessage(message);
                        break;
                    }
                    if (!result.getSucceed()){
                        Message message = Message.obtain();
                        message.arg1 = -1;
                        mCommitHandler.sendMessage(message);
                        break;
                    }
                    String ImageCode = JSONObject.parseObject(result.getJson()).getJSONArray("valuse").getString(0);
                    synchronized (imageCodes) {
                        imageCodes.set(i,ImageCode);
                        if (!imageCodes.contains("delete")){
                            Message msg =Message.obtain();
                            mCommitHandler.sendMessage(msg);
                        }
                    }
                }
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The third slice runs to sum, so it also takes the remainder: with 5 images and
                // divisor 3 it covers indexes 2 to 4.
                for (int i = (sum/divisor)*2 ; i < sum;i++){
                    JSONArray jsonArray = HJData.FileToBase64(mImagePath.get(i));
                    BaseHttpimpl baseHttp = new BaseHttpimpl();
                    BaseResult result = null;
                    try {
                        result = baseHttp.SyncImageUpload(jsonArray,null,null);
                    } catch (Throwable mThrowable) {
                        mThrowable.printStackTrace();
                    }
                    if (result == null){
                        Message message = Message.obtain();
                        message.arg1 = -1;
                        mCommitHandler.sendMessage(message);
                        break;
                    }
                    if (!result.getSucceed()){
                        Message message = Message.obtain();
                        message.arg1 = -1;
                        mCommitHandler.sendMessage(message);
                        break;
                    }
                    String ImageCode = JSONObject.parseObject(result.getJson()).getJSONArray("valuse").getString(0);
                    synchronized (imageCodes) {
                        imageCodes.set(i,ImageCode);
                        if (!imageCodes.contains("delete")){
                            Message msg =Message.obtain();
                            mCommitHandler.sendMessage(msg);
                        }
                    }
                }
            }
        }).start();

    }
    /**
     * Upload slice divisor, set to 2 by commit when fewer than three images are sent.
     */
    private int divisor = 3;
    /**
     * Created along with the presenter, so handleMessage runs on the Looper of the constructing
     * thread rather than on the upload threads that post to it.
     */
    private Handler mCommitHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 -1 marks an upload failure; the loading UI is closed and no feedback is sent.
            if (msg.arg1 == -1){
                mView.hideLoadView();
                mView.closeSwipe();
                mView.showMsgl("上传图片失败~！");
                return;
            }
            // Drops any "delete" entries still in the list, stepping i back after each removal so
            // the next element, which has shifted down, is not skipped.
            for (int i = 0; i < imageCodes.size(); i++) {
                if (imageCodes.getString(i).equals("delete")) {
                    imageCodes.remove(i);
                    i--;
                }
            }
            // Sends the token, the current text and the image codes. Success closes the screen,
            // and failure resets the UI through Failure().
            mModel.FeedBack(HJApplication.getUserKey().getAccess_token(),mView.getOpinionsText(),imageCodes, new Httpstatus() {
                @Override
                public void onSuccess(BaseResult result) {
                    mView.showMsgs("提交成功!");
                    mView.hideLoadView();
                    mView.finish_();
                }

                @Override
                public void onFailure(BaseResult result) {
                    mView.showMsgs("提交失败!");
                    Failure();
                }
            });
        }
    };

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            // Ignores cancelled picks and results for other request codes.
            if (resultList == null||requestCode != 1000){
                return;
            }
            sum_image = resultList.size();
            imagepath = new ArrayList<>();
            // Placeholders let the compression threads fill their slots by index in any order.
            for (int i =0;i< sum_image;i++){
                imagepath.add("delete");
            }
            // Same slicing as commit: fewer than three photos gives divisor 2, so 2 photos split
            // as [0,1), [1,2) and an empty third slice.
            if (sum_image<3){
                image_divisor = 2;
            }
            mView.showLoadView(0f);
            // Compress the selected images in three parallel threads, each taking one slice and replacing the placeholders at its indexes
            new Thread(new MyRunnable<List<PhotoInfo>>(resultList) {
                @Override
                public void run() {
                    for (int i =0;i<sum_image/image_divisor;i++){
                        // Each photo is compressed, and the path of the compressed file is stored
                        // at the photo's own index.
                        String path =  HJData.ImageZIP(objects.get(i).getPhotoPath()).getPath();
                        synchronized (imagepath) {
                            imagepath.set(i,path);
                            // The thread that fills the final slot posts to mHandler, once per
                            // pick.
                            if (!imagepath.contains("delete")){
                                Message msg =Message.obtain();
                                mHandler.sendMessage(msg);
                            }
                        }
                    }
                }
            }).start();
            new Thread(new MyRunnable<List<PhotoInfo>>(resultList) {
                @Override
                public void run() {
                    for (int i =sum_image/image_divisor; i < ((sum_image/image_divisor)*2);i++){
                        String path =  HJData.ImageZIP(objects.get(i).getPhotoPath()).getPath();
                        synchronized (imagepath) {
                            imagepath.set(i,path);
                            if (!imagepath.contains("delete")){
                                Message msg =Message.obtain();
                                mHandler.sendMessage(msg);
                            }
                        }
                    }
                }
            }).start();
            new Thread(new MyRunnable<List<PhotoInfo>>(resultList) {
                @Override
                public void run() {
                    // The last slice takes the remainder up to sum_image.
                    for (int i = (sum_image/image_divisor)*2 ; i < sum_image;i++){
                        String path =  HJData.ImageZIP(objects.get(i).getPhotoPath()).getPath();
                        synchronized (imagepath) {
                            imagepath.set(i,path);
                            if (!imagepath.contains("delete")){
                                Message msg =Message.obtain();
                                mHandler.sendMessage(msg);
                            }
                        }
                    }
                }
            }).start();

        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {

        }
    };
    /**
     * Runs on the Looper of the thread that created the presenter. It appends the compressed paths
     * to the kept list and refreshes the adapter.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Removes placeholders, stepping back so that adjacent ones are not skipped.
            for (int y = 0; y < imagepath.size(); y++) {
                if (imagepath.get(y).equals("delete")) {
                    imagepath.remove(y);
                    y--;
                }
            }
            mView.hideLoadView();
            mImagePath.addAll(imagepath);
            mView.setAdapterData(mImagePath);
        }
    };
    /**
     * Undoes the loading UI after a failed submit and calls the base presenter's setHttp(false)
     * and setMyHttp(false).
     */
    private void Failure(){
        mView.closeSwipe();
        mView.hideLoadView();
        mView.hideLoadDialog();
        mView.hideLoadErrorDialog();
        setHttp(false);
        setMyHttp(false);
    }
}
