/*
 * Logs a user in with phone and password, then loads the profile. A successful login stores the
 * user key and caches the credentials in the local database, then a second request fetches user
 * info with the new access token. When a profile is present, the user is stored, and RongIM is
 * connected and given the user's name and avatar. Either way the view is closed and sent to the
 * index screen.
 */
package com.landano.hj.hj_my.presenter.impl;

import android.net.Uri;

import com.landano.hj.app.HJApplication;
import com.landano.hj.bean.UserKey;
import com.landano.hj.bean.Users;
import com.landano.hj.db.HJDBManage;
import com.landano.hj.hj_im.utils.RongCloudEvent;
import com.landano.hj.hj_my.model.LogIn_model;
import com.landano.hj.hj_my.model.impl.LogIn_model_impl;
import com.landano.hj.hj_my.presenter.LogIn_presenter;
import com.landano.hj.hj_my.view.LogIn_view;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.ErrorStatus;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.http.bean.LoginShares;
import com.landano.hj.presenter.BasePresenterImpl;
import com.landano.hj.task.HJCallback;
import com.landano.hj.utils.isNetwork;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class LogIn_presenter_impl extends BasePresenterImpl implements LogIn_presenter {
    private LogIn_view mView;
    private LogIn_model mModel;
    public LogIn_presenter_impl(LogIn_view mLogIn_view) {
        this.mView = mLogIn_view;
        this.mModel = new LogIn_model_impl();
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void Login() {
        String pw = mView.getPassword();
        String phone = mView.getPhone();
        // Client checks only: the phone must be exactly 11 characters and the password at least 6,
        // both untrimmed. Otherwise a single format message is shown.
        if (phone.length() == 11&&pw.length()>=6){
            mView.showLoadView();
            LoginShares loginShares = new LoginShares(pw,phone);
            mModel.Login(loginShares, new Httpstatus() {
                @Override
                public void onSuccess(BaseResult result) {
                    // The key is stored before the info request, which reads its access token from
                    // HJApplication.
                    mModel.setUserKey(UserKey.toUserKey(result));
                    // Caches the phone and the password as held in loginShares. Both callbacks are
                    // empty, so the login continues whatever the outcome.
                    HJDBManage.getI().LogInaddCache(phone, loginShares.getHj_ureg_password(), new HJCallback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
                    String key = HJApplication.getUserKey().getAccess_token();
                    mModel.getUserInfo(key, "", new Httpstatus() {
                        @Override
                        public void onSuccess(BaseResult result) {
                            String value = result.getValues();
                            // Both a null value and the literal text "null" count as no profile.
                            if (value != null && !value.equals("null")) {
                                mView.showMsgs("登录成功!");
                                mModel.setUser(Users.toUser(result));
                                // Connects to RongIM only when it is not already logged in, using
                                // the stored user id and access token.
                                if (!RongCloudEvent.isLoginRongIM()){
                                    RongCloudEvent.toRongIM(HJApplication.getUsers().getUser_id(),HJApplication.getUserKey().getAccess_token());
                                }
                            } else {
                                mView.showMsgs("登录成功,但是没有信息");
                            }
                            mView.hideLoadView();
                            // These steps run after both branches above, so a login without
                            // profile data still completes.
                            mView.setLogInResult(Httpstatus.LOGINSUCCESS);
                            mView.finish_();
                            mView.intentToIndexActivity();
                            Users users = HJApplication.getUsers();
                            // No user is stored when the user info came back empty.
                            if (users != null) {
                                String id = users.getUser_id();
                                String name = users.getHj_ui_name();
                                String imgUrl = users.getHj_ui_headimg();
                                // Pushes the name and avatar into RongIM's user info cache.
                                UserInfo mUserInfo = new UserInfo(id, name, Uri.parse(imgUrl));
                                RongIM.getInstance().refreshUserInfoCache(mUserInfo);
                            }

                        }

                        @Override
                        public void onFailure(BaseResult result) {
                            mView.hideLoadView();
                            mView.showMsgl("登录失败,请检查网络!");
                        }
                    });
                }

                @Override
                public void onFailure(BaseResult result) {
                    mView.hideLoadView();
                    // With no connectivity a network message is shown; otherwise the server's
                    // errmsg is mapped through ErrorStatus.
                    if (!isNetwork.isNetworkConnected(mView.getActivitys())){
                        mView.showMsgl("您的网络似乎出了问题~");
                    } else {
                        String errorstr = ErrorStatus.getInstance().get(result.getErrmsg());
                        mView.showMsgl(errorstr+"!");
                    }
                }
            });
        } else {
            mView.showMsgs("账号或密码格式错误");
        }
    }

    @Override
    public void toRegistered() {
        mView.toRegistered();
    }

    @Override
    public void getUserInfo() {

    }

    @Override
    public void toForgetPW() {
        mView.toForgetPW();
    }
}
