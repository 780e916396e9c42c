/*
 * Validates the add-address form held by the view and, if it passes, saves the name, phone and
 * address through Add_address_iml while a loading dialog shows. On success the view shows a
 * message, hides the dialog and calls Refinish. On failure it hides the dialog and shows an error.
 */
package com.landano.hj.hj_my.presenter.impl;

import com.landano.hj.hj_my.activity.Add_Address;
import com.landano.hj.hj_my.model.impl.Add_address_iml;
import com.landano.hj.hj_my.view.Add_Address_View;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;

public class Add_AddressPresenter {

    private Add_Address_View view;

    private final Add_address_iml model;

    public Add_AddressPresenter(Add_Address addAddress) {
        view = addAddress;

        model = new Add_address_iml();
    }

    public void PDEditText() {

        view.PDEditText();
        view.setEdtbotton();
        // The request is sent only when the view's PDEditText check returns true; otherwise only
        // an input-error message is shown.
        if (view.PDEditText()) {
            view.showLoadDialog();
            model.upDatas(view.getName(), view.getTell(), view.getAddress(), false, new Httpstatus() {
                @Override
                public void onSuccess(BaseResult result) {
                    view.showMsgs("添加成功");
                    view.hideLoadDialog();
                    view.Refinish();
                }

                @Override
                public void onFailure(BaseResult result) {
                    view.hideLoadDialog();
                    view.showMsgs("添加失败");
                }
            });
        } else {
            view.showMsgs("输入条目有误");
        }
    }

    public void onClick() {
        view.setCenter();
    }
}
