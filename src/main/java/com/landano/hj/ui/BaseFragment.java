/*
 * Fragment counterpart of the activity base. The subclass supplies the root view and its own
 * setup, and the base then wires the pull-to-refresh layout, loading overlay and load-error
 * overlay found inside that root. onCreateView stores the inflater and host activity first, so the
 * subclass can use them while building its view. Every lookup searches the stored root view, and
 * the show and hide methods find their views on demand and cache them.
 */
package com.landano.hj.ui;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landano.hj.R;
import com.landano.hj.ui.widget.Tos;
import com.landano.hj.view.BaseFragmentView;
import com.landano.hj.view.OnAgainRefreshListener;
import com.landano.hj.view.OnLoadMoreListener;

public abstract class BaseFragment extends Fragment implements
		BaseFragmentView, SwipeRefreshLayout.OnRefreshListener,OnLoadMoreListener,OnAgainRefreshListener {
	/**
	 * Root view returned by setView. getView is overridden to return it.
	 */
	private View view;
	public LayoutInflater inflater;
	public Activity mActivity;

	private SwipeRefreshLayout mSwipeRefreshLayout = null;
	private RelativeLayout loadErrorLayout;
	private RelativeLayout loadLayout;
	private View loadbg;
	private TextView error_text;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) {
		// Saved before setView, so the subclass can inflate with this.inflater and reach mActivity
		// inside setView.
		this.inflater = inflater;
		mActivity=getActivity();
		view = setView();
		onCreateView();
		// init runs after the subclass hook, so the refresh and retry wiring is not yet in place
		// while onCreateView() executes.
		init();
		return view;
	}

	/**
	 * 数据初始化工作
	 */
	public abstract void onCreateView();
	/**
	 * 加载另外layout布局
	 */
	public abstract View setView();

	private void init() {
		mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout);
		if (mSwipeRefreshLayout != null) {
			// Color list from gplus_colors: one resource id per entry, defaulting to 0. The array
			// is recycled once copied.
			TypedArray ar = mActivity.getResources().obtainTypedArray(R.array.gplus_colors);
			int len = ar.length();
			int[] resIds = new int[len];
			for (int i = 0; i < len; i++) {
				resIds[i] = ar.getResourceId(i, 0);
			}
			ar.recycle();
			mSwipeRefreshLayout.setColorSchemeResources(resIds);
			mSwipeRefreshLayout.setOnRefreshListener(this);
		}
		if (loadErrorLayout == null)
			loadErrorLayout = (RelativeLayout) view.findViewById(R.id.loadErrorLayout);
		if (loadErrorLayout != null) {
			// The empty listener makes the overlay clickable, so it swallows taps meant for the
			// views below.
			loadErrorLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
			Button button=(Button)loadErrorLayout.findViewById(R.id.againrefresh);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BaseFragment.this.OnAgainRefresh();
				}
			});
		}
		if (loadLayout == null)
			loadLayout = (RelativeLayout) view.findViewById(R.id.loadLayout);
		if (loadLayout != null) {
			loadLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
		}
	}

	@Override
	public void setErrorText(String text) {
		if(loadErrorLayout!=null){
			if(error_text==null)
				error_text=(TextView)loadErrorLayout.findViewById(R.id.error_text);
			if(error_text!=null)
				error_text.setText(text);
		}

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void closeSwipe() {
		if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing())
			mSwipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void showMsgs(String msg) {
		// Uses getActivity() rather than the saved mActivity, so the toast goes to the current
		// host.
		Tos.show(getActivity(), msg, Toast.LENGTH_SHORT);
	}

	@Override
	public void showMsgl(String msg) {
		Tos.show(getActivity(), msg, Toast.LENGTH_LONG);
	}

	@Override
	public void showLoadView() {
		showLoadView(255);
	}

	@Override
	public void showLoadView(float alpha) {
		// Looks up its views on demand, so it works before init. Nothing is shown unless both the
		// overlay and its loadbg child exist.
		if (loadLayout == null)
			loadLayout = (RelativeLayout) view.findViewById(R.id.loadLayout);
		if (loadLayout != null && loadbg == null)
			loadbg = loadLayout.findViewById(R.id.loadbg);
		if (loadLayout != null && loadbg != null) {
			loadbg.setAlpha(alpha);
			loadLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hideLoadView() {
		if (loadLayout != null)
			loadLayout.setVisibility(View.GONE);
	}

	@Override
	public void showLoadErrorDialog() {
		// The overlay is looked up here if init has not already found it.
		if (loadErrorLayout == null)
			loadErrorLayout = (RelativeLayout) view.findViewById(R.id.loadErrorLayout);
		if (loadErrorLayout != null)
			loadErrorLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideLoadErrorDialog() {
		if (loadErrorLayout != null)
			loadErrorLayout.setVisibility(View.GONE);
	}

	@Override
	public void OnAgainRefresh() {
	}
}
