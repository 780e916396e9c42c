/*
 * Turns BasePagerAdapter into an image carousel: subclasses supply a URL and an ImageView per
 * position, and getView starts a Universal Image Loader request into that view with disk caching
 * on, while the size hooks make each page fill the pager.
 */
package com.landano.hj.adapter;

import android.app.Activity;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.landano.hj.app.Configs;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 用ViewPager + ImageView做轮播图专门用这个Adapter
 * 
 */
public abstract class BaseImagePagerAdapter extends BasePagerAdapter {

	public BaseImagePagerAdapter(Activity mActivity) {
		super(mActivity);
	}

	public BaseImagePagerAdapter() {
		super();
	}

	/**
	 * 获取网络图片地址
	 * 
	 * @param position
	 * @return
	 */
	public abstract String getImageURL(int position);

	/**
	 * 获取当前要装载显示的View
	 * 
	 * @param position
	 * @return
	 */
	public abstract <T extends ImageView> T getImageView(int position);

	@Override
	public int getWidths() {
		// MATCH_PARENT is -1, not -99, so BasePagerAdapter.instantiateItem adds the view with
		// explicit -1 by -1 layout sizes.
		return LayoutParams.MATCH_PARENT;
	}

	@Override
	public int getHeights() {
		return LayoutParams.MATCH_PARENT;
	}

	@Override
	public ImageView getView(int position) {
		// The image lands only in the instance passed here, so getImageView should return the same
		// view both times for a position.
		ImageLoader.getInstance().displayImage(getImageURL(position),
				(ImageView) getImageView(position), Configs.ImageBuilder(true));
		return getImageView(position);
	}

}
