/*
 * The same empty adapter as CollectListAdapter1, inherited whole; only the constructor is
 * declared.
 */
package com.landano.hj.hj_my.adapter;

import android.app.Activity;

/**
 * 我的收藏：收藏的厂家、批发、零售。收藏内容由同一界面的WebView显示，列表没有数据
 */
public class CollectListAdapter2 extends CollectListAdapter1 {
	public CollectListAdapter2(Activity activity) {
		super(activity);
	}
}
