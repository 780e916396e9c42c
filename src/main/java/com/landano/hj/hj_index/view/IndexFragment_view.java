package com.landano.hj.hj_index.view;

import com.alibaba.fastjson.JSONArray;
import com.landano.hj.view.BaseFragmentView;

/**
 * View side of the index fragment. LoadTopImage always takes exactly four category strings.
 */
public interface IndexFragment_view extends BaseFragmentView {
    void setPagerData(JSONArray data);
    void LoadTopImage(String category1,String category2,String category3,String category4);
    void setPoint(int num);
    void setTopText(JSONArray data);
    void LoadBottomImage(JSONArray data);
    void setBottomPoint(int num);
    void showMsgPoint();
    void hideMsgPoint();
}
