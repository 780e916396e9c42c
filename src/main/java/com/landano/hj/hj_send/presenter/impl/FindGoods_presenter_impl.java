/*
 * Drives the record publishing screen: gallery picks are appended to mImagePath, and Send checks
 * login, review status and description length before uploading the images and posting the record.
 * Uploads run on three worker threads that split the path list by index and write returned codes
 * into imageCodes in place of placeholders. The thread that fills the last placeholder posts to
 * mHandler, which makes the final model call. The isHttp flag blocks a second Send while one runs
 * and is cleared on every path the handler takes.
 */
package com.landano.hj.hj_send.presenter.impl;

import android.os.Handler;
import android.os.Message;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.app.HJApplication;
import com.landano.hj.bean.UserKey;
import com.landano.hj.bean.Users;
import com.landano.hj.hj_send.model.FindGoods_model;
import com.landano.hj.hj_send.model.impl.FindGoods_model_impl;
import com.landano.hj.hj_send.presenter.FindGoods_presenter;
import com.landano.hj.hj_send.view.FindGoodsActivity_view;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.presenter.BasePresenterImpl;
import com.landano.hj.utils.HJData;

import java.util.ArrayList;
import java.util.List;

public class FindGoods_presenter_impl extends BasePresenterImpl implements FindGoods_presenter {

    private FindGoodsActivity_view mView;
    private FindGoods_model mModel;


    /**
     * Paths picked from the gallery; also the list handed to the view on refresh and read by the
     * upload threads.
     */
    private List<String> mImagePath;

    public FindGoods_presenter_impl(FindGoodsActivity_view view) {
        mView = view;
        mModel = new FindGoods_model_impl();
        mImagePath = new ArrayList<>();
    }

    @Override
    public void onCreate() {

    }


    @Override
    public void toGallery() {
        // The view opens the gallery with mOnHanlderResultCallback, so picks come back to this
        // presenter.
        mView.toGallery(mOnHanlderResultCallback);
    }

    @Override
    public void deletePhoto(final int position) {
            // Only the view is told; mImagePath is not changed here.
            mView.deletePhoto(position);
    }

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // Only request code 1000 is accepted; each result's path is appended, so repeated
            // picks add to the list rather than replace it.
            if (resultList != null && reqeustCode == 1000) {
                for (int i = 0; i < resultList.size(); i++) {
                    String path = resultList.get(i).getPhotoPath();
                    mImagePath.add(path);
                }
                mView.RefreshAdapter(mImagePath);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {

        }
    };


/**
 * Resets the view and both busy flags after a failed post.
 */
private void  Failure(){
    mView.closeSwipe();
    mView.hideLoadView();
    setHttp(false);
    setMyHttp(false);
}

    @Override
    public void Send() {
        // Returns while an earlier send is still uploading or posting, since isHttp is set below
        // and cleared only from the handler.
        if(isHttp()){//防止重复提交
            return;
        }
        UserKey userKey= HJApplication.getUserKey();
        Users users= HJApplication.getUsers();
        if(userKey==null){
            mView.showMsgs("您还没登录!");
            mView.hideLoadView();
            mView.closeSwipe();
            return;
        }
        if(users==null){
            mView.showMsgs("您还通过审核!");
            mView.hideLoadView();
            mView.closeSwipe();
            return;
        }

        if(HJApplication.getUsers().getHj_ureg_status()!=1){
            mView.showMsgs(HJData.getUserStatusText());
            return;
        }
        // Needs at least 10 characters; a 9-character description stops here before anything is
        // uploaded.
        if(mView.getDescription().length()<10){
            mView.showMsgs("不能少于10个字~");
            return;
        }
        mView.showLoadView(); //显示加载框
        setHttp(true);
        // sum, imageCodes and divisor are fields so the three threads and the handler read the
        // same values.
        sum=mImagePath.size();
        imageCodes=new JSONArray();
        // With no images the handler is told at once and posts an empty code array; the threads
        // below still start but their ranges are empty.
        if(sum==0){
            mHandler.sendMessage(Message.obtain());
        }
        // One "delete" placeholder per image. Each upload puts its code in its image's place, so
        // no placeholder is left when all images are done.
        for(int i=0;i<sum;i++){
            imageCodes.add("delete");
        }
        //防止只有一 两张图片报异常;
        if(sum<3){
            // For 2 images q=1 gives [0,1), [1,2) and an empty [2,2); for 1 image q=0 leaves it to
            // the third thread. divisor is not set back to 3, so later sends on this presenter
            // keep splitting by 2, which still covers every index because the last range ends at
            // sum.
            divisor=2;
        }

        //防止阻塞
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The three loops take [0,q), [q,2q) and [2q,sum) with q=sum/divisor, so each index is
                // uploaded once.
                for(int i=0;i<sum/divisor;i++){
                    // Each image is encoded and uploaded synchronously on this thread, one after
                    // another within the thread's range.
                    JSONArray jsonArray= HJData.FileToBase64(mImagePath.get(i)); //Base64
                    BaseHttpimpl b=new BaseHttpimpl();
                    BaseResult result=null;
                    try {
                         result= b.SyncImageUpload(jsonArray, null, null); //同步上传
                    } catch (Throwable mThrowable) {
                        mThrowable.printStackTrace();
                    }
                    // On its first failure a thread sends arg1 -1 and stops; its placeholder
                    // stays, so no thread can find the array complete and the record is not
                    // posted. Other threads keep uploading, and each that fails sends its own -1.
                    if(result==null){
                        Message message=Message.obtain();
                        message.arg1=-1;//表示图片上传有这张图没上传成功
                        mHandler.sendMessage(message);
                        break;
                    }else{
                        if(!result.getSucceed()){
                            Message message=Message.obtain();
                            message.arg1=-1;
                            mHandler.sendMessage(message);
                            break;
                        }
                    }
                    // The image code is the first entry of the response's valuse array.
                    String ImageCode = JSONObject.parseObject(result.getJson()).getJSONArray("valuse").getString(0);
                    // Each code replaces its own placeholder, so the image order stays. The
                    // replace and the check are one step for all three threads, so only the one
                    // that replaces the last placeholder triggers the send.
                    synchronized (imageCodes) {
                        imageCodes.set(i,ImageCode);
                        if(!imageCodes.contains("delete")){//全部上传完成
                         Message msg=Message.obtain();
                            mHandler.sendMessage(msg);
                        }
                    }
                }
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                for(int i=sum/divisor;i<(sum/divisor)*2;i++){
                    JSONArray jsonArray= HJData.FileToBase64(mImagePath.get(i)); //Base64
                    BaseHttpimpl b=new BaseHttpimpl();
                    BaseResult result=null;
                    try {
                        result= b.SyncImageUpload(jsonArray, null, null); //同步上传
                    } catch (Throwable mThrowable) {
                        mThrowable.printStackTrace();
                    }
                    if(result==null){
                        Message message=Message.obtain();
                        message.arg1=-1;//表示图片上传有这张图没上传成功
                        mHandler.sendMessage(message);
                        break;
                    }else{
                        if(!result.getSucceed()){
                            Message message=Message.obtain();
                            message.arg1=-1;
                            mHandler.sendMessage(message);
                            break;
                        }
                    }
                    String ImageCode = JSONObject.parseObject(result.getJson()).getJSONArray("valuse").getString(0);
                    synchronized (imageCodes) {
                        imageCodes.set(i,ImageCode);
                        if(!imageCodes.contains("delete")){
                            Message msg=Message.obtain();
                            mHandler.sendMessage(msg);
                        }
                    }
                }
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The last range also takes the remainder when sum is not a multiple of divisor,
                // e.g. 8 images give q=2 and indexes 4 to 7 here.
                for(int i=(sum/divisor)*2;i<sum;i++){
                    JSONArray jsonArray= HJData.FileToBase64(mImagePath.get(i)); //Base64
                    BaseHttpimpl b=new BaseHttpimpl();
                    BaseResult result=null;
                    try {
                        result= b.SyncImageUpload(jsonArray, null, null); //同步上传
                    } catch (Throwable mThrowable) {
                        mThrowable.printStackTrace();
                    }
                    if(result==null){
                        Message message=Message.obtain();
                        message.arg1=-1;//表示图片上传有这张图没上传成功
                        mHandler.sendMessage(message);
                        break;
                    }else{
                        if(!result.getSucceed()){
                            Message message=Message.obtain();
                            message.arg1=-1;
                            mHandler.sendMessage(message);
                            break;
                        }
                    }
                    String ImageCode = JSONObject.parseObject(result.getJson()).getJSONArray("valuse").getString(0);
                    synchronized (imageCodes) {
                        imageCodes.set(i,ImageCode);
                        if(!imageCodes.contains("delete")){
                            Message msg=Message.obtain();
                            mHandler.sendMessage(msg);
                        }
                    }
                }
            }
        }).start();
}


    private int sum; //总图片数

    private JSONArray imageCodes;//上传返回的图片编码

    private int divisor = 3;//分组除数

    /**
     * Built with no Looper argument, so it uses the Looper of the thread that created the
     * presenter and handleMessage runs there, not on the upload threads.
     */
    private  Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only hides the loading views and clears isHttp; imageCodes keeps its placeholders.
            if(msg.arg1==-1){//图片上传有一个失败，其余终止
                mView.hideLoadView();
                mView.closeSwipe();
                mView.showMsgl("上传图片失败~！");
                setHttp(false);
                return;
            }
            // Drops any remaining placeholders, stepping i back after each remove so the shifted
            // next entry is checked; after a full upload none remain.
            for(int i=0;i<imageCodes.size();i++)
            {
                if(imageCodes.getString(i).equals("delete")){
                    imageCodes.remove(i);
                    i--;
                }
            }
            // User key and user are read again here at post time.
            String key =HJApplication.getUserKey().getAccess_token();
            String user_id=HJApplication.getUsers().getUser_id();
            String hj_l_desc=mView.getDescription();

            // Success closes the screen and clears isHttp; failure goes through Failure, which
            // also clears the setMyHttp flag.
            mModel.Send(key, user_id, hj_l_desc, imageCodes, new Httpstatus() {
                @Override
                public void onSuccess(BaseResult result) {
                    mView.hideLoadView();
                    mView.hideLoadErrorDialog();
                    mView.closeSwipe();
                    mView.finish_();
                    mView.showMsgs("发布成功!");
                    setHttp(false);
                }

                @Override
                public void onFailure(BaseResult result) {
                    mView.showMsgs("发布失败!");
                    Failure();
                }
            });

        }
    };

    @Override
    public List<String> getImagePath() {
        // Returns the live list, not a copy; the gallery callback and upload threads use the same
        // object.
        return mImagePath;
    }
}
