/*
 * An always-empty list adapter: getCount returns 0, so a list bound to it shows no rows and never
 * asks getView for one.
 */
package com.landano.hj.hj_my.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.landano.hj.adapter.HJ_BaseAdapter;

/**
 * 我的收藏：收藏的商品。收藏内容由同一界面的WebView显示，列表没有数据
 */
public class CollectListAdapter1 extends HJ_BaseAdapter {
	public CollectListAdapter1(Activity activity) {
		super(activity);
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Hands back the recycled view unchanged, and that view may be null.
		return convertView;
	}
}
