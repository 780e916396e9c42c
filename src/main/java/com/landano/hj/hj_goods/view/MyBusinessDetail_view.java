/*
 * Like BusinessDetail_view but with one list and no pager, and broadcastRefresh in place of
 * toRecommend.
 */
package com.landano.hj.hj_goods.view;

import com.alibaba.fastjson.JSONArray;
import com.landano.hj.view.BaseView;

public interface MyBusinessDetail_view extends BaseView {

    void setListData(JSONArray array );

    void setDetailData(String shopImageUrl, String shopName, String shopType, String shopAddress, String description);

    void setGoodsStatus(int value);

    void broadcastRefresh();
}
