/*
 * Presenter for two screens, chosen by constructor: one wires an AddFirends_View to its model, the
 * other a GetPhone_View to its model. Only the fields of the constructor used are set.
 * onGetPhoneNews and setSMS need the GetPhone_View instance, and onCreate needs the
 * AddFirends_View one.
 */
package com.landano.hj.hj_im.presenter;

import com.landano.hj.app.HJApplication;
import com.landano.hj.hj_im.bean.FriendNews;
import com.landano.hj.hj_im.bean.Friends_attention;
import com.landano.hj.hj_im.model.AddFirends_model_impl;
import com.landano.hj.hj_im.model.GetPhone_model_impl;
import com.landano.hj.hj_im.model.models.AddFirends_model;
import com.landano.hj.hj_im.model.models.GetPhone_model;
import com.landano.hj.hj_im.views.AddFirends_View;
import com.landano.hj.hj_im.views.GetPhone_View;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;

import java.util.List;

public class AddFirends_presenter_impl {
    private AddFirends_View addfirend_view;
    private GetPhone_View getPhone_view;

    private AddFirends_model addfirend_model;
    private GetPhone_model getphone_model;

    private List<FriendNews> list;

    public AddFirends_presenter_impl(AddFirends_View mAddfirends) {
        this.addfirend_view = mAddfirends;
        this.addfirend_model = new AddFirends_model_impl();
    }

    public AddFirends_presenter_impl(GetPhone_View getPhone_view) {
        this.getPhone_view = getPhone_view;
        this.getphone_model = new GetPhone_model_impl();

    }

    /**
     * The contacts are read through the model with the view's activity and kept in the field. The
     * view is updated only when the result is non-null.
     */
    public void onGetPhoneNews() {
        list = getphone_model.getPhone(getPhone_view.getActivitys());
        if (list != null) {
            getPhone_view.setListViewDatas(list);
        }
    }

    /**
     * The selected positions are forwarded unchanged to the view, which does the sending.
     */
    public void setSMS(List<Integer> positions) {
        getPhone_view.sendSMS(positions);
    }


    /**
     * Nothing happens unless the contact read returns a list and a user key exists. In those cases
     * no dialog or message is shown.
     */
    public void onCreate() {
        List<FriendNews> list = addfirend_model.getPhone(addfirend_view.getActivitys());
        if (list != null) {
            if (HJApplication.getUserKey() != null) {
                String token = HJApplication.getUserKey().getAccess_token();

                addfirend_view.showLoadDialog();
                // The contacts are uploaded, and the reply is parsed into the follow-state list
                // the view shows. The dialog is hidden after success or failure.
                addfirend_model.upFriendNews(token, list, new Httpstatus() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // The reply's value string is parsed by the model into the entries the
                        // adapter displays.
                        List<Friends_attention> friends = addfirend_model.getJsonValues(result.getValues());

                        addfirend_view.setListViewDatas(friends);
                        addfirend_view.hideLoadDialog();

                    }

                    @Override
                    public void onFailure(BaseResult result) {
                        addfirend_view.hideLoadDialog();
                        addfirend_view.showMsgs("获取好友失败" + result.getError());
                    }
                });
            }
        }
    }
}
