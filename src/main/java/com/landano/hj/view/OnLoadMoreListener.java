/*
 * Callback for loading the next page when a list reaches its end.
 */
package com.landano.hj.view;

public interface OnLoadMoreListener {
    void onLoadMore();
}
