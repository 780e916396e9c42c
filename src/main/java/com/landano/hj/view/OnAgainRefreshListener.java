/*
 * Callback for retrying after a failed load.
 */
package com.landano.hj.view;

public interface OnAgainRefreshListener {
    void OnAgainRefresh();
}
