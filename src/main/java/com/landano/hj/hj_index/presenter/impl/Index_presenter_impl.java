/*
 * Routes bottom-tab clicks on the main screen to the view. Each commit method first hides the send
 * panel if it is visible. It then restyles the tapped tab through TextChange and asks the view to
 * switch from one fragment to another, passing the tab's view id. Send and find requests are
 * passed straight to the view, and onDestroy_s deletes photo files through FileUtil.
 */
package com.landano.hj.hj_index.presenter.impl;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.landano.hj.hj_index.presenter.Index_presenter;
import com.landano.hj.hj_index.view.Index_view;
import com.landano.hj.presenter.BasePresenterImpl;
import com.landano.hj.utils.file.FileUtil;

/**
 * <b>功能描述：</b>
 * <p>Index</p>
 */

public class Index_presenter_impl extends BasePresenterImpl implements Index_presenter {
    private Index_view mIndex_view;

    public Index_presenter_impl(Index_view mIndex_view) {
        this.mIndex_view = mIndex_view;
    }

    /**
     * Nothing is loaded at creation.
     */
    @Override
    public void onCreate() {

    }

    @Override
    public void commitIndex(TextView textView, int position_from_Index, Fragment from, Fragment to) {
        // The send panel is closed before switching so it is not left open over the newly shown
        // tab.
        closeSend();
        mIndex_view.TextChange(textView, position_from_Index);
        mIndex_view.commitIndex(textView.getId(), from, to);
    }

    @Override
    public void commitGoods(TextView textView, int position_from_Index, Fragment from, Fragment to) {
        closeSend();
        mIndex_view.TextChange(textView, position_from_Index);
        mIndex_view.commitGoods(textView.getId(), from, to);
    }

    @Override
    public void commitIM(TextView textView, int position_from_Index, Fragment from, Fragment to) {
        closeSend();
        mIndex_view.TextChange(textView, position_from_Index);
        mIndex_view.commitIM(textView.getId(), from, to);
    }

    @Override
    public void commitMy(TextView textView, int position_from_Index, Fragment from, Fragment to) {
        closeSend();
        mIndex_view.TextChange(textView, position_from_Index);
        mIndex_view.commitMy(textView.getId(), from, to);
    }

    @Override
    public void onDestroy_s() {
        FileUtil.DeletePhotoFile();
    }

    @Override
    public void toSend() {
       mIndex_view.toSend();
    }

    @Override
    public void toFind() {
        mIndex_view.toFind();
    }

    /**
     * Checks the view's visibility first, so hideSend runs only while the panel is shown.
     */
    @Override
    public void closeSend() {
        if (mIndex_view.getVisibility_() == View.VISIBLE) {
            mIndex_view.hideSend();
        }
    }
}
