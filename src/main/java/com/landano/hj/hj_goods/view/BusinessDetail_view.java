package com.landano.hj.hj_goods.view;

import com.alibaba.fastjson.JSONArray;
import com.landano.hj.view.BaseView;

/**
 * Pager data, point count, list data and detail text are all pushed in by the presenter.
 */
public interface BusinessDetail_view extends BaseView {

    void setPagerData(JSONArray array);

    void setPointLength(int length);

    void setListData(JSONArray array1,JSONArray array2 );

    void setDetailData(String name, String price, String desc, String type, String quality);

    void setGoodsStatus(int value);

    void toRecommend(String id);
}
