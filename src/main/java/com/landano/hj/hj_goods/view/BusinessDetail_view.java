/*
 * Contract for a business detail page: pager data with its point length, two lists given together,
 * shop details, a goods status, and navigation to a recommend screen by id.
 */
package com.landano.hj.hj_goods.view;

import com.alibaba.fastjson.JSONArray;
import com.landano.hj.view.BaseView;

public interface BusinessDetail_view extends BaseView {

    void setPagerData(JSONArray array);

    void setPointLength(int length);

    void setListData(JSONArray othersresponse,JSONArray selfresponse );

    void setDetailData(String shopImageUrl, String shopName, String shopType, String shopAddress, String description);

    void setGoodsStatus(int value);

    void toRecommend(String lookfor_id);
}
