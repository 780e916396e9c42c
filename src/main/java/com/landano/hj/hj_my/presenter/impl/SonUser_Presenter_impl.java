/*
 * Loads two values for the view with one request. On success the response text is given to the
 * model first. Then getSumNum and getSonpassword are read and passed to setSonUserNums. Both
 * outcomes hide the load dialog.
 */
package com.landano.hj.hj_my.presenter.impl;

import com.landano.hj.hj_my.model.SonUserModel_model;
import com.landano.hj.hj_my.model.impl.SonUser_model_impl;
import com.landano.hj.hj_my.view.SonUser_View;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;

public class SonUser_Presenter_impl {
    private SonUser_View view;
    private SonUserModel_model model;
    public SonUser_Presenter_impl(SonUser_View son_users){
        this.view=son_users;
        this.model=new SonUser_model_impl();
    }
    public void getSonDatas(){
        view.showLoadDialog();
        model.getSonUser(new Httpstatus() {
            @Override
            public void onSuccess(BaseResult result) {
                String JsonText=result.getValues();
                // The getters below are read only after getJson has received this response text.
                model.getJson(JsonText);
                String name=model.getSumNum();
                String password=model.getSonpassword();
                view.setSonUserNums(name,password);
                view.hideLoadDialog();

            }

            @Override
            public void onFailure(BaseResult result) {
                view.hideLoadDialog();
                // Nothing is passed to the view on failure, so the values it showed before stay
                // unchanged.
                view.showMsgs("数据获取失败");
            }
        });

    }

}
