/*
 * Declares the same methods as AllFind_view, as a distinct type for its own fragment.
 */
package com.landano.hj.hj_goods.view;

import com.alibaba.fastjson.JSONArray;
import com.landano.hj.view.BaseFragmentView;

public interface MyFind_view extends BaseFragmentView {
    void setListData(JSONArray array);

    JSONArray getListData();

    void closeSwipe();

    void onRefresh();

    void OnAgainRefresh();

    void onLoadMore();
}
