/*
 * Contract a fragment-side view fulfils so other code can drive its loading and error layers and
 * its short or long messages. It also covers paging: load more, pull-to-refresh, retry and closing
 * the refresh indicator.
 */
package com.landano.hj.view;

public interface BaseFragmentView {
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

    /*底部拉到底部加载*/
    void onLoadMore();

    /*下拉刷新*/
    void onRefresh();

    /**
     * 重试*/
    void OnAgainRefresh();

    /**
     * 关闭刷新
     */
    void closeSwipe();

}
