/*
 * Handles the user info screen. onCreate wires the view and shows the stored head image if a user
 * is present. UpUserImage encodes the chosen file as Base64 and uploads it under "UpPhoto" with
 * the user id. After a successful upload it shows the local file right away. It then fetches the
 * user info again with the access token, stores it through LogIn_model.setUser, and refreshes
 * RongIM's cached UserInfo so chat shows the new id, name and image.
 */
package com.landano.hj.hj_my.presenter.impl;

import android.net.Uri;

import com.landano.hj.app.HJApplication;
import com.landano.hj.bean.Users;
import com.landano.hj.hj_my.model.LogIn_model;
import com.landano.hj.hj_my.model.UserInfo_model;
import com.landano.hj.hj_my.model.impl.LogIn_model_impl;
import com.landano.hj.hj_my.model.impl.UserInfo_model_impl;
import com.landano.hj.hj_my.presenter.UserInfo_presenter;
import com.landano.hj.hj_my.view.UserInfo_view;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.presenter.BasePresenterImpl;
import com.landano.hj.utils.HJData;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class UserInfo_presenter_impl extends BasePresenterImpl implements UserInfo_presenter {
    private UserInfo_view mView;
    private UserInfo_model mModel;
    public UserInfo_presenter_impl(UserInfo_view mUserInfo_view){
        mView=mUserInfo_view;
        mModel=new UserInfo_model_impl();
    }
    @Override
    public void onCreate() {
        mView.toModifyShopName();
        mView.setOnclick();
        Users users=HJApplication.getUsers();
        // Without a signed-in user, no head image is set.
        if (users!=null){
            mView.setUserImage(users.getHj_ui_headimg());
        }

    }

    @Override
    public void UpUserImage(final String path) {
        Users users=HJApplication.getUsers();
        // Nothing is uploaded when no user is signed in.
        if (users==null){
            mView.showMsgs("您还没登录!");
        }else{
            mView.showLoadView(0f);
            mModel.ImageUpload(HJData.FileToBase64(path), "UpPhoto", users.getUser_id(), new Httpstatus() {
                @Override
                public void onSuccess(BaseResult result) {
                    mView.showMsgs("上传成功!");
                    // The local file path is shown directly, without waiting for the refreshed
                    // head image URL.
                    mView.setUserImage(path);
                    mView.hideLoadView();
                    final LogIn_model model=new LogIn_model_impl();
                    // This refresh runs only after a successful upload. Its failure is ignored, so
                    // RongIM keeps its older cached name and image.
                    model.getUserInfo(HJApplication.getUserKey().getAccess_token(), "", new Httpstatus() {
                        @Override
                        public void onSuccess(BaseResult result) {
                            model.setUser(Users.toUser(result));
                            // The user is read back from HJApplication after setUser, so the chat
                            // cache gets the values just fetched.
                            Users users= HJApplication.getUsers();
                            String id = users.getUser_id();             //当前用户 id
                            String name = users.getHj_ui_name(); //当前用户名
                            String imgUrl = users.getHj_ui_headimg();
                            UserInfo mUserInfo=new UserInfo(id, name, Uri.parse(imgUrl));
                            RongIM.getInstance().refreshUserInfoCache(mUserInfo);
                        }
                        @Override
                        public void onFailure(BaseResult result) {

                        }
                    });
                }

                @Override
                public void onFailure(BaseResult result) {
                    mView.showMsgs("上传失败!");
                    mView.hideLoadView();
                }
            });
        }
    }
}
