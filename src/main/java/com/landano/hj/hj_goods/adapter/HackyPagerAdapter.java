/*
 * Pages through zoomable photos, one PhotoView per image URL string in a JSON array. setData
 * builds the views and gives each a tap listener that calls the callback set through setClick;
 * instantiateItem fills a page's view from its URL at full size and attaches it, and destroyItem
 * detaches it while the view stays in the list.
 */
package com.landano.hj.hj_goods.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.finalteam.galleryfinal.widget.zoonview.PhotoView;
import cn.finalteam.galleryfinal.widget.zoonview.PhotoViewAttacher;

import com.alibaba.fastjson.JSONArray;
import com.landano.hj.app.Configs;
import com.landano.hj.view.Callbacks;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HackyPagerAdapter extends PagerAdapter {

	private JSONArray mJSONArray;
	private Activity mActivity;
	private List<PhotoView> mViews;

	public HackyPagerAdapter(Activity activity){
		mActivity = activity;
		mViews = new ArrayList<>();
	}

	public void setData(JSONArray jsonArray){
		if (jsonArray != null){
			mJSONArray = jsonArray;
			// One PhotoView per URL is created here, so instantiateItem and destroyItem can look
			// pages up by index.
			for (int i = 0; i < jsonArray.size(); i++){
				mViews.add(new PhotoView(mActivity));
				mViews.get(i).setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
					@Override
					public void onPhotoTap(View view, float x, float y) {
						// The position is not passed on: any photo tap calls the same no-argument
						// callback, which must already be set.
						click1.Clicks();
					}
				});
			}

		}
	}

	@Override
	public int getCount() {
		// The count is zero until setData receives a non-null array.
		if (mJSONArray != null) {
			return mJSONArray.size();
		}
		return 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(mViews.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(mViews.get(position), ViewPager.LayoutParams.MATCH_PARENT,
				ViewPager.LayoutParams.MATCH_PARENT);
		// The URL is used unchanged, and the image is loaded again each time the page is
		// instantiated.
		ImageLoader.getInstance().displayImage(mJSONArray.getString(position),  mViews.get(position), Configs.ImageBuilder(true));
		return mViews.get(position);
	}

	private Callbacks.OnClick1 click1;
	
	public void setClick(Callbacks.OnClick1 click1){
		this.click1 = click1;
	}
}
