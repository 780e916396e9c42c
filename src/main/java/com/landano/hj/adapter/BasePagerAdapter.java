/*
 * Base for ViewPager adapters whose pages come from a subclass's getView: the page count follows
 * mJSONArray, and instantiateItem adds the subclass's view sized by getWidths and getHeights. That
 * same view object is the page key that isViewFromObject matches and destroyItem removes.
 */
package com.landano.hj.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;

/**
 * ViewPager Adapter
 * 
 * 
 */
public abstract class BasePagerAdapter extends PagerAdapter {
	/** Activity */
	public Activity mActivity;
	/** 数据集 */
	public JSONArray mJSONArray;

	public BasePagerAdapter(Activity mActivity) {
		super();
		this.mActivity = mActivity;
	}

	public BasePagerAdapter() {
		super();
	}

	/**
	 * 设置数据结果
	 * 
	 * @param mJSONArray
	 */
	public abstract void setData(JSONArray mJSONArray);

	/**
	 * 返回要显示的数量
	 * 
	 * @return
	 */
	@Override
	public int getCount() {
		// The pager shows zero pages while mJSONArray is null.
		return mJSONArray != null ? mJSONArray.size() : 0;
	}

	/**
	 * 返回View
	 * 
	 * @param position
	 * @return
	 */
	public abstract <T extends View> T getView(int position);

	// 如果返回-99，代表状态为MATCH_PARENT
	public abstract int getWidths();

	public abstract int getHeights();

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(getView(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// 动态设置宽高
		if (getWidths() == -99) {
			// -99 keeps the container's default layout parameters; any other width, such as -1
			// from MATCH_PARENT, is paired with getHeights.
			container.addView(getView(position));
		} else {
			container.addView(getView(position), getWidths(), getHeights());
		}

		// Returned as the page key, so getView must give one instance per position across calls
		// for isViewFromObject and destroyItem to match it.
		return getView(position);
	}

}
