/*
 * Loads the detail of one look-for record and spreads its fields across the view: header data, an
 * image pager and two response lists. onCreate takes the ids from plain intent extras or, when
 * lookfor_id is absent, from a serialized map that may also hide the goods status. The parsed
 * record is kept in mJSONObject so that toRecommend can read the id from it later. The base-class
 * busy flag blocks overlapping loads, and every outcome clears it.
 */
package com.landano.hj.hj_goods.presenter.impl;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.app.HJApplication;
import com.landano.hj.hj_goods.model.BusinessDetail_model;
import com.landano.hj.hj_goods.model.impl.BusinessDetail_model_impl;
import com.landano.hj.hj_goods.presenter.BusinessDetail_presenter;
import com.landano.hj.hj_goods.view.BusinessDetail_view;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.presenter.BasePresenterImpl;
import com.landano.hj.utils.HJData;

import java.util.HashMap;

public class BusinessDetail_presenter_impl extends BasePresenterImpl implements BusinessDetail_presenter {

    private BusinessDetail_view mView;
    private BusinessDetail_model mModel;
    /**
     * Last successfully parsed detail; stays null until a load succeeds, and until then
     * toRecommend does nothing.
     */
    private JSONObject mJSONObject;

    public BusinessDetail_presenter_impl(BusinessDetail_view view) {
        mView = view;
        mModel = new BusinessDetail_model_impl();

    }

    @Override
    public void onCreate(Intent intent) {
        if (intent != null) {
            // Plain extras take priority; otherwise the extras must hold a HashMap under
            // GetLookForDetailparameter with user_id, lookfor_id and hj_l_status.
            if (intent.getStringExtra("lookfor_id") != null) {
                String user_id = intent.getStringExtra("user_id");
                String lookfor_id = intent.getStringExtra("lookfor_id");
                getDetailData(user_id, lookfor_id);
            } else {
                HashMap hashMap = (HashMap) intent.getExtras().getSerializable("GetLookForDetailparameter");
                JSONObject jsonObject = new JSONObject(hashMap);
                String user_id = jsonObject.getString("user_id");
                String lookfor_id = jsonObject.getString("lookfor_id");
                // A status of -1 hides the goods status before loading starts; getInteger returns
                // an Integer, so the key must be present for this comparison.
                if(jsonObject.getInteger("hj_l_status")==-1){
                    mView.setGoodsStatus(View.GONE);
                }
                getDetailData(user_id, lookfor_id);
            }

        }
    }

    @Override
    public void getDetailData(String key, String lookfor_id) {
        if (!isHttp()) {setHttp(true);

            if (HJApplication.getUsers() == null){
                mView.showMsgs("您还没登录!");
                setHttp(false);
            }else {
                String user_id =HJApplication.getUsers().getUser_id();
                mView.showLoadView();
        mModel.getLookForDetail(user_id, lookfor_id, new Httpstatus() {
            @Override
            public void onSuccess(BaseResult result) {
                String data = result.getValues();
                // Null values count as a failure; the error text is set before Failure shows the
                // error dialog.
                if (data==null) {
                    mView.setErrorText("获取数据失败！");
                    Failure();
                }else {
                mJSONObject = JSON.parseObject(data);
                String shopImageUrl = mJSONObject.getString("hj_l_headimg");
                String shopName = mJSONObject.getString("hj_l_shopname");
                // The numeric user role is turned into display text by HJData.getRole.
                String shopType =HJData.getRole(mJSONObject.getInteger("hj_l_userrole"));
                String shopAddress = mJSONObject.getString("hj_l_district");
                String description = mJSONObject.getString("hj_l_desc");
                mView.setDetailData(shopImageUrl,shopName,shopType,shopAddress,description);

                JSONArray jsonArray =mJSONObject.getJSONArray("hj_l_img");
                mView.setPagerData(jsonArray);

                // Responses from other users and from the current user are passed to the view as
                // two separate arrays.
                JSONArray hj_l_othersresponse =mJSONObject.getJSONArray("hj_l_othersresponse");
                        JSONArray hj_l_selfresponse =mJSONObject.getJSONArray("hj_l_selfresponse");
                mView.setListData(hj_l_othersresponse,hj_l_selfresponse);
                mView.hideLoadView();
                mView.hideLoadErrorDialog();
                mView.closeSwipe();
                setHttp(false);
            }
            }

            @Override
            public void onFailure(BaseResult result) {
                // Here the error text comes from the result itself and is shown as a message
                // before the shared failure handling runs.
                mView.showMsgs("onFailure:"+result.getError());
                Failure();
            }
        });
    }
    }


}

    /**
     * Every failed load ends in the error dialog, whatever is already displayed, and frees the
     * busy flag so the load can be retried.
     */
    private void Failure(){
        mView.closeSwipe();
        mView.hideLoadView();
            mView.showLoadErrorDialog();    //错误对话框

        setHttp(false);
    }


    @Override
    public void toRecommend() {
        // A user who is not logged in, or whose registration status is not 1, is blocked, and
        // nothing happens until the detail has loaded.
        if (HJApplication.getUsers() == null) {
            mView.showMsgs("您还没登录!");
        } else if (HJApplication.getUsers().getHj_ureg_status() != 1) {
            mView.showMsgs(HJData.getUserStatusText());
        } else if (mJSONObject != null) {
            // The id comes from the loaded detail.
            String lookfor_id=mJSONObject.getString("lookfor_id");
            // The view carries out the navigation; the presenter only supplies the id.
            mView.toRecommend(lookfor_id);
        }
    }

}
