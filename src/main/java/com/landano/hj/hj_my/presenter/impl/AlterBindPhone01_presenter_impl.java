/*
 * Drives the two screens that change the bound phone number. The BindPhone constructor wires the
 * first screen, where getCodeNums sends a code to the new number. The BindPhone01 constructor
 * wires the confirming screen, where Oncenter submits the old phone, new phone, code and access
 * token. Each instance sets only the fields of its own constructor, so onCreate and getCodeNums
 * need the BindPhone instance, while OnTwoDatas and Oncenter need the BindPhone01 instance.
 */
package com.landano.hj.hj_my.presenter.impl;

import android.text.TextUtils;

import com.landano.hj.app.HJApplication;
import com.landano.hj.db.DBCallback;
import com.landano.hj.db.HJDBManage;
import com.landano.hj.db.LogInTab;
import com.landano.hj.hj_my.activity.BindPhone;
import com.landano.hj.hj_my.activity.BindPhone01;
import com.landano.hj.hj_my.model.AlterBIndPhone01_model;
import com.landano.hj.hj_my.model.AlterBindPhone02_model;
import com.landano.hj.hj_my.model.impl.AlterBindPhone01_model_impl;
import com.landano.hj.hj_my.model.impl.AlterBindPhone_model_impl;
import com.landano.hj.hj_my.presenter.AlterBindPhone01_presenter;
import com.landano.hj.hj_my.view.AlterBindPhone01;
import com.landano.hj.hj_my.view.AlterBindPhone02;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.presenter.BasePresenterImpl;

public class AlterBindPhone01_presenter_impl extends BasePresenterImpl implements AlterBindPhone01_presenter {

    private AlterBindPhone02             bind01_view;
    private AlterBindPhone02_model       bind01_model;
    /**
     * Static, so it is shared by every instance and keeps the last BindPhone passed to a
     * constructor; Oncenter relies on it to close that first screen after success.
     */
    private static AlterBindPhone01      bind_view;
    private AlterBIndPhone01_model       bind_model;

    public AlterBindPhone01_presenter_impl(BindPhone bindPhone) {
        this.bind_view = bindPhone;
        this.bind_model = new AlterBindPhone_model_impl();
    }

    public AlterBindPhone01_presenter_impl(BindPhone01 bindPhone01) {
        this.bind01_view = bindPhone01;
        this.bind01_model = new AlterBindPhone01_model_impl();
    }

    @Override
    public void onCreate() {
        bind_view.setOnclick();
    }

    @Override
    public void getCodeNums() {
        bind_view.setEdits();
        // The code is requested only when the view's setEdits check returns true; otherwise
        // nothing further happens here.
        if (bind_view.setEdits()) {
            String NewPhone = bind_view.getNewPhone();
            bind_view.showLoadDialog();
            bind_model.sendCode(NewPhone, new Httpstatus() {
                @Override
                public void onSuccess(BaseResult result) {
                    bind_view.showMsgs("发送成功");
                    bind_view.hideLoadDialog();
                    bind_view.CodeChange();
                }

                @Override
                public void onFailure(BaseResult result) {
                    bind_view.hideLoadDialog();
                    bind_view.showMsgs("发送失败");

                }
            });
        }

    }

    @Override
    public void OnTwoDatas() {
        bind01_view.getDatas();
    }

    public void Oncenter() {
        // The entered phone must be non-empty and must equal the mobile stored on HJApplication's
        // user. Either failure shows a message and calls setInputEditText, and no request is sent.
        if (TextUtils.isEmpty(bind01_view.getInputPhone())) {
            bind01_view.showMsgs("输入手机格式不对");
            bind01_view.setInputEditText();
        } else if (!bind01_view.getInputPhone().equals(HJApplication.getUsers().getHj_ureg_mobile())) {
            bind01_view.showMsgs("输入手机不正确");
            bind01_view.setInputEditText();
        } else {
            String accessToken = HJApplication.getUserKey().getAccess_token();
            bind01_view.showLoadDialog();
            bind01_model.OnConnet(bind01_view.Getoldphone(), bind01_view.Getnewphone(), bind01_view.Getcode(), accessToken, new Httpstatus() {
                @Override
                public void onSuccess(BaseResult result) {
                    bind01_view.hideLoadDialog();
                    bind01_view.showMsgs("修改成功");
                    // 登录的用户和保存的登录记录换成新手机
                    final String newPhone = bind01_view.Getnewphone();
                    // After the server accepts the change, the in-memory user and the saved login
                    // record both switch to the new phone, and the record keeps its cached
                    // password.
                    HJApplication.getUsers().setHj_ureg_mobile(newPhone);
                    // The login record is updated only if the query finds one; a failed query
                    // leaves it as it was and tells the user nothing.
                    HJDBManage.getI().LogInrawQuery_(new DBCallback<LogInTab>() {
                        @Override
                        public void onSuccess(LogInTab cache) {
                            HJDBManage.getI().LogInupDate_(newPhone, cache.getPassword());
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
                    // Closes both the confirming screen and the stored first screen.
                    bind01_view.finish_();
                    bind_view.finish_();
                }

                @Override
                public void onFailure(BaseResult result) {
                    bind01_view.hideLoadDialog();
                    bind01_view.showMsgs("修改失败");
                }
            });
        }
    }
}
