/*
 * Declares presenter calls that load one look-for detail, close it, and act on a recommendation
 * passed as a JSON object.
 */
package com.landano.hj.hj_goods.presenter;

import com.alibaba.fastjson.JSONObject;
import com.landano.hj.presenter.BasePresenter;

public interface MyBusinessDetail_presenter extends BasePresenter {
    void getDetailData(String user_id, String lookfor_id);

    void CloseGoodsInfo();

    void isAcceptRecommend(JSONObject jsonObject);
}
