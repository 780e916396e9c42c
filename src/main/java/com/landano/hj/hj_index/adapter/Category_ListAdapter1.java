/*
 * Reuses the recommend page's category list as the first level of the filter bar and adds a way to
 * clear the selection.
 */
package com.landano.hj.hj_index.adapter;

import android.app.Activity;

import com.landano.hj.hj_goods.adapter.RecommendSortListAdapter1;

/**
 * 筛选栏左边类别(第一层)的adapter：推荐页的分类列表，另加取消选中
 */
public class Category_ListAdapter1 extends RecommendSortListAdapter1 {

	public Category_ListAdapter1(Activity activity) {
		super(activity);
	}

	/**
	 * 取消选中
	 */
	public void clearMark() {
		// Sets the selection marker used by the parent class to -99, so no row counts as selected,
		// then redraws.
		mMark = -99;
		notifyDataSetChanged();
	}
}
