/*
 * Callback that hands back a fastjson JSONObject, the type the SelectWidget_view listener setters
 * take.
 */
package com.landano.hj.view;

import com.alibaba.fastjson.JSONObject;

public interface GetJsonListener {
    void getJson(JSONObject jsonObject);
}
