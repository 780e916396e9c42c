/*
 * Feeds a ViewPager with a fixed set of images. setData takes a JSON array of objects with a "url"
 * field, keeps the URLs and builds one ImageView per entry. instantiateItem loads each page's
 * image with "/3" added to its URL. Tapping an image opens GoodsPhotoView with the whole URL list
 * and the tapped index.
 */
package com.landano.hj.hj_goods.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.landano.hj.app.Configs;
import com.landano.hj.hj_goods.activity.GoodsPhotoView;
import com.landano.hj.view.MyOnClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class BusinessDetailPagerAdapter extends PagerAdapter {
	private Activity mActivity;
	/**
	 * Views are built once in setData and re-added or removed as pages come and go, never
	 * recreated.
	 */
	private List<ImageView> mImageViewList = new ArrayList<ImageView>();
	private DisplayImageOptions options;
	private JSONArray mImageUrl;
	
	public BusinessDetailPagerAdapter(Activity activity) {
		mActivity = activity;
		options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(1000))
                .build();
	}
	
	/**
	 * Null is ignored. Each call replaces mImageUrl but appends its views to mImageViewList.
	 */
	public void setData(JSONArray jsonArray) {
		if (jsonArray != null) {
			mImageUrl = new JSONArray();
			for (int i = 0; i < jsonArray.size(); i++) {
				String url=jsonArray.getJSONObject(i).getString("url");
				mImageUrl.add(url);
				ImageView iv = new ImageView(mActivity);
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// MyOnClickListener carries the loop index i and hands it to onClick as
				// currentItem.
				iv.setOnClickListener(new MyOnClickListener<Integer>(i) {
					@Override
					public void onClick(Integer currentItem) {
						Intent intent = new Intent(mActivity, GoodsPhotoView.class);
						// The full list goes along as a JSON string so the viewer can page through
						// every image, starting at CurrentItem.
						intent.putExtra("jsonArray", mImageUrl.toJSONString());
						intent.putExtra("CurrentItem", currentItem);
						mActivity.startActivity(intent);
					}
				});
				mImageViewList.add(iv);
			}
		}
	}
	
	@Override
	public int getCount() {
		// The page count follows the URL list, not the view list.
		return mImageUrl != null ? mImageUrl.size(): 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is its ImageView itself.
		return view == object;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(mImageViewList.get(position));
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Each time a page is attached, the image is loaded from its stored URL with "/3"
		// appended.
		ImageLoader.getInstance().displayImage(mImageUrl.getString(position)+"/3", mImageViewList.get(position), Configs.ImageBuilder(true));
		container.addView(mImageViewList.get(position));
		return mImageViewList.get(position);
	}
}
