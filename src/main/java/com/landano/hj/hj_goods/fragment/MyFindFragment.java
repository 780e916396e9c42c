/*
 * Shows the user's own lookups with the same flow as the all-lookups screen. It uses
 * MyBusinessListAdapter, MyFind_presenter_impl, the "my_Refresh" broadcast and getMyLookForList.
 * The order is the same: init registers the receiver and wires the adapter, and only then is the
 * presenter created and started. No scroll listener pauses image loading here.
 */
package com.landano.hj.hj_goods.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.landano.hj.R;
import com.landano.hj.hj_goods.adapter.MyBusinessListAdapter;
import com.landano.hj.hj_goods.presenter.impl.MyFind_presenter_impl;
import com.landano.hj.hj_goods.view.MyFind_view;
import com.landano.hj.ui.BaseFragment;

public class MyFindFragment extends BaseFragment implements MyFind_view {
    private MyFind_presenter_impl mPresenter;
    private MyBusinessListAdapter mBusinessListAdapter;
    private ListView goodslistview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View setView() {
        return inflater.inflate(R.layout.goodsindexfragment1, null);
    }

    @Override
    public void onCreateView() {
        // The adapter and receiver are set up before the presenter starts.
        init(getView());
        mPresenter = new MyFind_presenter_impl(this);
        mPresenter.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering throws if init never registered the receiver.
        mActivity.unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onRefresh() {
        // An in-flight request makes a refresh only close the swipe indicator.
        if (mPresenter.isHttp()) {
            closeSwipe();
            return;
        }
        mPresenter.setPage(1);
        mPresenter.getMyLookForList();
    }

    @Override
    public void onLoadMore() {
        mPresenter.loadMoreList();
    }

    @Override
    public void OnAgainRefresh() {
        hideLoadErrorDialog();
        showLoadView();
        onRefresh();
    }

    private void init(View view) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("my_Refresh");
        mActivity.registerReceiver(broadcastReceiver, intentFilter);

        goodslistview = (ListView) view.findViewById(R.id.goodslistview);
        mBusinessListAdapter = new MyBusinessListAdapter(mActivity);
        goodslistview.setAdapter(mBusinessListAdapter);
        // The fragment receives the adapter's load-more calls through onLoadMore.
        mBusinessListAdapter.setMoreData(this);
    }

    @Override
    public void setListData(JSONArray jsonList) {
        // Lists pushed before init are ignored.
        if (mBusinessListAdapter != null) {
            mBusinessListAdapter.setData(jsonList);
            mBusinessListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public JSONArray getListData() {
        return mBusinessListAdapter != null ? mBusinessListAdapter.getData() : null;
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("my_Refresh")) {
                showLoadView();
                // This resets to page 1 and reruns onCreate without the isHttp check used by
                // onRefresh.
                mPresenter.setPage(1);
                mPresenter.onCreate();
            }
        }
    };
}
