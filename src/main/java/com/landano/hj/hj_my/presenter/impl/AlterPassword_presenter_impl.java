/*
 * Runs the change-password flow for the logged-in user. It reads the saved login record, checks
 * the typed old password against it and validates the two new entries. It then sends the old value
 * and the MD5 of the new one with the access token. On server success, the saved login record is
 * rewritten with the new hash.
 */
package com.landano.hj.hj_my.presenter.impl;

import android.text.TextUtils;

import com.landano.hj.app.HJApplication;
import com.landano.hj.db.DBCallback;
import com.landano.hj.db.HJDBManage;
import com.landano.hj.db.LogInTab;
import com.landano.hj.hj_my.model.AlterPassWord_models;
import com.landano.hj.hj_my.model.impl.AlterPassWord_model_impl;
import com.landano.hj.hj_my.presenter.Alterpassword_presenter;
import com.landano.hj.hj_my.view.AlterPassWordView;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.presenter.BasePresenterImpl;
import com.landano.hj.task.HJCallback;

import org.xutils.common.util.MD5;

public class AlterPassword_presenter_impl extends BasePresenterImpl implements Alterpassword_presenter {

    private AlterPassWordView       mPassword_View;
    private AlterPassWord_models    model;

    public AlterPassword_presenter_impl(AlterPassWordView alter_passwrod) {
        this.mPassword_View = alter_passwrod;
        model = new AlterPassWord_model_impl();
    }

    @Override
    public void AlterPasswords() {
        // An empty old password is rejected before any database query.
        if (TextUtils.isEmpty(mPassword_View.GetoldPassWord())) {
            mPassword_View.showMsgs("原密码不能为空");
        } else {
            HJDBManage.getI().LogInrawQuery_(new DBCallback<LogInTab>() {
                @Override
                public void onSuccess(LogInTab cache) {
                    // The comparison ignores case. A mismatch stops the flow with an
                    // incorrect-old-password message, and the server is never called.
                    if (cache.getPassword().equalsIgnoreCase(mPassword_View.GetoldPassWord())) {
                        if (TextUtils.isEmpty(mPassword_View.Getnewpassword01())) {
                            mPassword_View.showMsgs("新密码不能为空");
                        } else if (TextUtils.isEmpty(mPassword_View.Getnewpassword02())) {
                            mPassword_View.showMsgs("新密码不能为空");
                        } else if (mPassword_View.Getnewpassword01().equals(mPassword_View.Getnewpassword02())) {
                            String md5 = MD5.md5(mPassword_View.Getnewpassword02());
                            // The new value's MD5 is compared with the old-password value; if they
                            // match ignoring case, the change is refused as unchanged.
                            if (!md5.equalsIgnoreCase(mPassword_View.GetoldPassWord())) {
                                // The hash is computed again here and kept final for the callback;
                                // the server and the saved record both receive this hash, not the
                                // plain text.
                                final String newPassword = MD5.md5(mPassword_View.Getnewpassword02());
                                String key = HJApplication.getUserKey().getAccess_token();
                                final String userName = HJApplication.getUsers().getHj_ureg_mobile();
                                mPassword_View.showLoadDialog();
                                model.AlterUserPassword(mPassword_View.GetoldPassWord(), newPassword, key, new Httpstatus() {
                                    @Override
                                    public void onSuccess(BaseResult result) {
                                        // The server has already accepted the change when the
                                        // local save runs, so a save failure reports a
                                        // changed-but-not-saved message rather than an outright
                                        // failure.
                                        HJDBManage.getI().LogInaddCache(userName, newPassword, new HJCallback() {
                                            @Override
                                            public void onSuccess() {
                                                mPassword_View.hideLoadDialog();
                                                mPassword_View.showMsgs("修改并更新成功");
                                                mPassword_View.finish_();
                                            }

                                            @Override
                                            public void onFailure() {
                                                mPassword_View.hideLoadDialog();
                                                mPassword_View.showMsgl("修改成功但保存失败");
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailure(BaseResult result) {
                                        // Any server failure is shown as a wrong old password,
                                        // whatever the result contains.
                                        mPassword_View.hideLoadDialog();
                                        mPassword_View.showMsgs("修改失败,原密码不正确");
                                    }
                                });
                            } else {
                                mPassword_View.showMsgs("新旧密码一致，不需要修改");
                            }
                        } else {
                            mPassword_View.showMsgs("两次输入的密码不一致");
                        }
                    } else {
                        mPassword_View.showMsgs("原密码不正确");
                    }
                }

                @Override
                public void onFailure() {
                    // When no saved login record is found, the user is treated as not logged in.
                    mPassword_View.showMsgl("用户没有登入");
                }
            });
        }
    }
}
