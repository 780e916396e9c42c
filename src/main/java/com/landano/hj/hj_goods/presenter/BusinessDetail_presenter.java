/*
 * Declares presenter calls that load one look-for detail by user and id and start a
 * recommendation.
 */
package com.landano.hj.hj_goods.presenter;

import com.landano.hj.presenter.BasePresenter;

public interface BusinessDetail_presenter extends BasePresenter {
    void getDetailData(String user_id, String lookfor_id);

    void toRecommend();
}
