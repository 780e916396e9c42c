/*
 * Requests one page of the user's address list through a new BaseHttpimpl and forwards the result:
 * success to onSuccess, error to onFailure, with cancellation and completion ignored.
 */
package com.landano.hj.hj_my.model.impl;

import com.landano.hj.bean.Address_Bean;
import com.landano.hj.hj_my.view.User_Address_model;
import com.landano.hj.http.BaseCallback;
import com.landano.hj.http.BaseHttp;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.model.BaseModel_impl;

import java.util.List;

import org.xutils.common.Callback;

public class User_Address_Model_impl extends BaseModel_impl implements User_Address_model {

    @Override
    public void getDatas01(String key, int page, int count, final Httpstatus httpstatus) {
        BaseHttp baseHttp = new BaseHttpimpl();
        // key, page and count are sent as given, and the result is passed on raw, with no parsing
        // into Address_Bean here.
        baseHttp.GetUserAddressList(key, page, count, new BaseCallback() {
            @Override
            public void onSuccess(BaseResult result) {
                httpstatus.onSuccess(result);
            }

            @Override
            public void onError(BaseResult result) {
                httpstatus.onFailure(result);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    @Override
    public void setDatas(List<Address_Bean> adapter) {

    }

}
