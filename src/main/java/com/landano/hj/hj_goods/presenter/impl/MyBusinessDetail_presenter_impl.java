/*
 * Loads and shows the detail of one look-for posting together with the responses others made to
 * it, and lets the owner close the posting or act on a response. onCreate takes user_id and
 * lookfor_id from the Intent, either as plain string extras or from a serialized map. It stores
 * them in fields that CloseGoodsInfo and isAcceptRecommend reuse later, so onCreate must run
 * first. getDetailData fetches the detail through the model and pushes the header fields and the
 * response list into the view. The inherited http flag keeps one detail request in flight and is
 * cleared on success or in Failure, and handling a response triggers a fresh getDetailData call.
 */
package com.landano.hj.hj_goods.presenter.impl;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.app.HJApplication;
import com.landano.hj.bean.UserKey;
import com.landano.hj.hj_goods.model.MyBusinessDetail_model;
import com.landano.hj.hj_goods.model.impl.MyBusinessDetail_model_impl;
import com.landano.hj.hj_goods.presenter.MyBusinessDetail_presenter;
import com.landano.hj.hj_goods.view.MyBusinessDetail_view;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.presenter.BasePresenterImpl;
import com.landano.hj.utils.HJData;

import java.util.HashMap;

public class MyBusinessDetail_presenter_impl extends BasePresenterImpl implements MyBusinessDetail_presenter {
    private MyBusinessDetail_view mView;
    private MyBusinessDetail_model mModel;
    /**
     * Holds the last parsed detail payload, which each successful load replaces.
     */
    private JSONObject mJSONObject;
    private String lookfor_id;
    private String user_id;

    public MyBusinessDetail_presenter_impl(MyBusinessDetail_view mBusinessDetail_view) {
        this.mView = mBusinessDetail_view;
        mModel = new MyBusinessDetail_model_impl();
    }

    @Override
    public void onCreate(Intent intent) {
        if (intent != null) {
            // A lookfor_id string extra chooses this path. Otherwise the caller is expected to put
            // the parameters in the GetLookForDetailparameter map read below.
            if (intent.getStringExtra("lookfor_id") != null) {
                user_id = intent.getStringExtra("user_id");
                lookfor_id = intent.getStringExtra("lookfor_id");
                getDetailData(user_id, lookfor_id);
            } else {
                HashMap detailMap = (HashMap) intent.getExtras().getSerializable("GetLookForDetailparameter");
                JSONObject jsonObject = new JSONObject(detailMap);
                user_id = jsonObject.getString("user_id");
                lookfor_id = jsonObject.getString("lookfor_id");
                // A status of -1 in the map hides the goods status area. Only this path also shows
                // the loading view before the request.
                if (jsonObject.getInteger("hj_l_status") == -1) {
                    mView.setGoodsStatus(View.GONE);
                }
                mView.showLoadView();
                getDetailData(user_id, lookfor_id);
            }
        }
    }

    @Override
    public void getDetailData(String user_id, String lookfor_id) {
        // The whole call is skipped while a request is already running, so a repeat call during a
        // load does nothing.
        if (!isHttp()) {
            setHttp(true);
            mModel.getLookForDetail(user_id, lookfor_id, new Httpstatus() {
                @Override
                public void onSuccess(BaseResult result) {
                    String data = result.getValues();
                    // A success with no values is treated like a failure: the error text is set,
                    // then the shared cleanup runs.
                    if (data == null) {
                        mView.setErrorText("获取数据失败！");
                        Failure();
                    } else {
                        mJSONObject = JSON.parseObject(data);

                        //发布人头像
                        String shopImageUrl = mJSONObject.getString("hj_l_headimg");
                        //店名
                        String shopName = mJSONObject.getString("hj_l_shopname");
                        //shopType是用户角色
                        HJApplication.getUsers();
                        // HJData.getRole turns the numeric role into display text.
                        String shopType = HJData.getRole(mJSONObject.getInteger("hj_l_userrole"));

                        //发布人地址
                        String shopAddress = mJSONObject.getString("hj_l_district");
                        //发布人信息
                        String description = mJSONObject.getString("hj_l_desc");
                        mView.setDetailData(shopImageUrl, shopName, shopType, shopAddress, description);

                        // The responses array goes straight to the view's list, and the loading
                        // view, error dialog, swipe refresh and load dialog are all dismissed
                        // before the flag is cleared.
                        JSONArray hj_l_othersresponse = mJSONObject.getJSONArray("hj_l_othersresponse");
                        mView.setListData(hj_l_othersresponse);
                        mView.hideLoadView();
                        mView.hideLoadErrorDialog();
                        mView.closeSwipe();
                        mView.hideLoadDialog();
                        setHttp(false);
                    }

                }

                @Override
                public void onFailure(BaseResult result) {
                    mView.showMsgs("onFailure:" + result.getError());
                    Failure();
                }
            });
        }
    }

    /**
     * Shared failure cleanup: it stops the refresh, swaps the loading view for the error dialog
     * and clears the flag so the next getDetailData can run.
     */
    private void Failure() {
        mView.closeSwipe();
        mView.hideLoadView();
        mView.showLoadErrorDialog();
        setHttp(false);
    }

    @Override
    public void CloseGoodsInfo() {
        // lookfor_id is only set by onCreate, so a call before that shows a retry message.
        if (lookfor_id == null) {
            mView.showMsgs("id为空，请退出重试!");
        } else {
            UserKey userKey = HJApplication.getUserKey();
            if (userKey != null) {
                mView.showLoadView();
                // Closing needs the access token. On success the view broadcasts a refresh and
                // finishes; on failure it stays open with a message.
                mModel.CloseLookFor(userKey.getAccess_token(), lookfor_id, new Httpstatus() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        mView.showMsgs("关闭成功!");
                        mView.broadcastRefresh();
                        mView.hideLoadErrorDialog();
                        mView.closeSwipe();
                        mView.hideLoadView();
                        mView.finish_();
                    }

                    @Override
                    public void onFailure(BaseResult result) {
                        mView.showMsgs("关闭失败!");
                        mView.closeSwipe();
                        mView.hideLoadView();
                    }
                });
            } else {
                mView.showMsgs("您还没登录!");
            }
        }
    }

    @Override
    public void isAcceptRecommend(JSONObject jsonObject) {
        UserKey userKey = HJApplication.getUserKey();
        // response_id and type come from the passed row object and are sent along with the stored
        // lookfor_id.
        String response_id = jsonObject.getString("response_id");
        String type = jsonObject.getString("type");
        if (userKey != null) {
            mView.showLoadDialog();
            mModel.HandleResponse(userKey.getAccess_token(), lookfor_id, response_id, type, new Httpstatus() {
                @Override
                public void onSuccess(BaseResult result) {
                    // After the response is handled the detail is reloaded, and that reload's
                    // success path hides the load dialog opened above. On failure the dialog is
                    // hidden directly.
                    getDetailData(user_id, lookfor_id);
                }

                @Override
                public void onFailure(BaseResult result) {
                    mView.hideLoadDialog();
                }
            });

        } else {
            mView.showMsgs("您还没登录!");
        }
    }
}
