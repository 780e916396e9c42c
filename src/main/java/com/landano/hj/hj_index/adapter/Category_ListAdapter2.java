/*
 * Reuses the publish page's CategoryListAdapter2 unchanged and only forwards the activity to its
 * constructor.
 */
package com.landano.hj.hj_index.adapter;

import android.app.Activity;

import com.landano.hj.hj_send.adapter.CategoryListAdapter2;

/**
 * 筛选栏右边造型(第二层)的adapter：与发布页的造型列表相同
 */
public class Category_ListAdapter2 extends CategoryListAdapter2 {

	public Category_ListAdapter2(Activity activity) {
		super(activity);
	}
}
