/*
 * Shared presenter state with empty onCreate defaults, so a subclass overrides only the one it
 * uses. It keeps two busy flags plus the paging state for list requests.
 */
package com.landano.hj.presenter;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

/**
 * 请求状态：isHttp/isMyHttp 两个忙标志，分页 page（从 1 开始）、每页 count 条、hasmore。
 */
public abstract class BasePresenterImpl implements BasePresenter {

    private boolean http = false;
    private boolean myHttp = false;
    /**
     * Starts at 1, and nothing here advances or resets it; callers move it with setPage.
     */
    private int page = 1;
    /**
     * Page size is fixed at 20, since there is no setter.
     */
    private int count = 20;
    private boolean hasmore = false;

    @Override
    public void onCreate() {
    }

    @Override
    public void onCreate(Intent intent) {
    }

    @Override
    public void onCreate(JSONObject json) {
    }

    public boolean isHttp() {
        return http;
    }

    public void setHttp(boolean http) {
        this.http = http;
    }

    public boolean isMyHttp() {
        return myHttp;
    }

    public void setMyHttp(boolean myHttp) {
        this.myHttp = myHttp;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getCount() {
        return count;
    }

    public boolean isHasmore() {
        return hasmore;
    }

    public void setHasmore(boolean hasmore) {
        this.hasmore = hasmore;
    }
}
