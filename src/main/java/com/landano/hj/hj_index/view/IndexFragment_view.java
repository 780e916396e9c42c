package com.landano.hj.hj_index.view;

import com.alibaba.fastjson.JSONArray;
import com.landano.hj.view.BaseFragmentView;

/**
 * View side of the index fragment. LoadTopImage takes the top picture's image URL, flag, link and
 * title.
 */
public interface IndexFragment_view extends BaseFragmentView {
    void setPagerData(JSONArray data);
    void LoadTopImage(String imgUrl,String targetType,String linkUrl,String title);
    void setPoint(int num);
    void setTopText(JSONArray data);
    void LoadBottomImage(JSONArray data);
    void setBottomPoint(int num);
    void showMsgPoint();
    void hideMsgPoint();
}
