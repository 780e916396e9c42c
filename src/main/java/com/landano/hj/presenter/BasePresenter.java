/*
 * Presenter entry points: start with nothing, with an Intent, or with a JSON object.
 */
package com.landano.hj.presenter;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

// 各 presenter 按需要实现其中一个 onCreate
public interface BasePresenter {
    void onCreate();

    void onCreate(Intent intent);

    void onCreate(JSONObject json);
}
