/*
 * Shows the list of all lookups in a ListView backed by BusinessListAdapter, while
 * AllFind_presenter_impl does the loading. The presenter pushes rows in through setListData and
 * reads them back through getListData. onCreateView first runs init, which registers an
 * "all_Refresh" receiver and wires the adapter, and then creates and starts the presenter. A
 * refresh resets the presenter to page 1 and refetches, and the broadcast restarts the presenter.
 * The receiver is removed in onDestroy.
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
import com.landano.hj.hj_goods.adapter.BusinessListAdapter;
import com.landano.hj.hj_goods.presenter.impl.AllFind_presenter_impl;
import com.landano.hj.hj_goods.view.AllFind_view;
import com.landano.hj.ui.BaseFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

public class AllFindFragment extends BaseFragment implements AllFind_view {
    private AllFind_presenter_impl mPresenter;
    private BusinessListAdapter mBusinessListAdapter;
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
        // init runs before the presenter is built so the adapter and receiver exist when loading
        // starts.
        init(getView());
        mPresenter = new AllFind_presenter_impl(this);
        mPresenter.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in init. Android throws if the receiver was never
        // registered, which happens when onCreateView did not run.
        mActivity.unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onRefresh() {
        // While the presenter reports isHttp, a refresh only closes the swipe indicator and starts
        // no second request.
        if (mPresenter.isHttp()) {
            closeSwipe();
            return;
        }
        // The page goes back to 1 so the list is reloaded from its start.
        mPresenter.setPage(1);
        mPresenter.getLookForList();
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
        intentFilter.addAction("all_Refresh");
        mActivity.registerReceiver(broadcastReceiver, intentFilter);

        goodslistview = (ListView) view.findViewById(R.id.goodslistview);
        mBusinessListAdapter = new BusinessListAdapter(mActivity);
        goodslistview.setAdapter(mBusinessListAdapter);
        // The fragment is the adapter's load-more listener, so onLoadMore is reached from the
        // adapter.
        mBusinessListAdapter.setMoreData(this);
        // Image loading pauses both while the list scrolls and while it flings.
        goodslistview.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
    }

    @Override
    public void setListData(JSONArray jsonList) {
        // Data arriving before init has created the adapter is dropped.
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
            if (action.equals("all_Refresh")) {
                showLoadView();
                // Unlike onRefresh, this path does not check isHttp and reruns the presenter's
                // onCreate.
                mPresenter.setPage(1);
                mPresenter.onCreate();
            }
        }
    };
}
