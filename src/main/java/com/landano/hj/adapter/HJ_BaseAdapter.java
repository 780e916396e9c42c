/*
 * Shared base for list and grid adapters that holds the activity, its LayoutInflater and an
 * optional load-more listener for subclasses.
 */
package com.landano.hj.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.landano.hj.view.OnLoadMoreListener;

/**
 * ListView、GridView 共用Adapter
 * 
 */
public abstract class HJ_BaseAdapter extends BaseAdapter {
	/** 加载器 */
	public LayoutInflater inflater;
	/** 界面 */
	public Activity activity;
	/** 加载更多 */
	public OnLoadMoreListener mMoreData;

	public HJ_BaseAdapter(Activity activity) {
		// The activity must be non-null, since its inflater is read here.
		this.inflater = activity.getLayoutInflater();
		this.activity = activity;
	}

	public void setMoreData(OnLoadMoreListener mMoreData) {
		this.mMoreData = mMoreData;
	}

}
