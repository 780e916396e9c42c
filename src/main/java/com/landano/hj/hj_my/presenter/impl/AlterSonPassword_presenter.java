/*
 * Changes a child account's password. It checks the two new entries from the view, then sends the
 * access token, the view's current password, the new password and the child user name through
 * AlterSonPW_model_impl. The screen closes on success, and on failure the server's JSON text is
 * shown.
 */
package com.landano.hj.hj_my.presenter.impl;

import android.text.TextUtils;

import com.landano.hj.app.HJApplication;
import com.landano.hj.hj_my.model.AlterSonPW_model;
import com.landano.hj.hj_my.model.impl.AlterSonPW_model_impl;
import com.landano.hj.hj_my.view.AlterSonPW_View;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;

public class AlterSonPassword_presenter {
    private AlterSonPW_View view;
    private AlterSonPW_model model;

    public AlterSonPassword_presenter(AlterSonPW_View son_passWrod) {
        this.view = son_passWrod;
        this.model = new AlterSonPW_model_impl();
    }

    public void setDatas() {
        final String newPassword01 = view.getNewPassword01();
        final String newPassword02 = view.getNewPassword02();


        // Only the case where both entries are empty is caught here. The length check rejects only
        // when both entries are shorter than six, so "abc" and "abcdef" pass both checks and stop
        // at the equality check.
        if (TextUtils.isEmpty(newPassword01) && TextUtils.isEmpty(newPassword02)) {
            view.showMsgs("密码不能为空");
        } else if (newPassword01.length() < 6 && newPassword02.length() < 6) {
            view.showMsgs("密码长度不足");
        } else if (newPassword01.equals(newPassword02)) {
            String sonUser = view.getSonUser();
            String oldpassword = view.getpassword();
            String key = HJApplication.getUserKey().getAccess_token();
            view.showLoadDialog();
            model.AlterSonpw(key, oldpassword, newPassword01, sonUser, new Httpstatus() {
                @Override
                public void onSuccess(BaseResult result) {
                    view.showMsgl("修改成功");
                    view.hideLoadDialog();
                    view.finish_();
                }

                @Override
                public void onFailure(BaseResult result) {
                    view.hideLoadDialog();
                    // The raw JSON from the result is shown as the message.
                    view.showMsgs(result.getJson());
                }
            });
        } else {
            view.showMsgs("密码不一致");

        }
    }


}
