/*
 * Contract for an activity-side view with the same loading, error, message and paging methods as
 * the fragment contract. It adds a separate loading dialog, a finish_ call to close the view and
 * getActivitys to hand out its Activity.
 */
package com.landano.hj.view;

import android.app.Activity;

public interface BaseView {
    /**
     * 提示分页内容的数据加载错误信息
     */
    void setErrorText(String text);

    /**
     * 显示原生动画加载层
     */
    void showLoadView();

    /**
     * 显示lottle动画加载层
     */
    void showLoadView(float progressValue);

    /**
     * 隐藏加载层
     */
    void hideLoadView();

    /**
     * 隐藏加载错误层
     */
    void hideLoadErrorDialog();

    /**
     * 显示加载错误层
     */
    void showLoadErrorDialog();

    /**
     * 提示短时间信息
     */
    void showMsgs(String msg);

    /**
     * 提示长时间信息
     */
    void showMsgl(String msg);

    /**
     * 隐藏加载动画
     */
    void hideLoadDialog();

    /**
     * 显示加载动画
     */
    void showLoadDialog();

    /*底部拉到底部加载*/
    void onLoadMore();

    /*下拉刷新*/
    void onRefresh();

    /**
     * 重试*/
    void OnAgainRefresh();

    /**
     * 关闭*/
    void finish_();

    /**
     * 关闭刷新
     */
    void closeSwipe();
    /**
     * 获取Activity
     */
    Activity getActivitys();
}
