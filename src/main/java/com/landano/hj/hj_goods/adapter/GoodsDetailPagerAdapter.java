/*
 * Drives the image carousel of the detail page. setData turns the JSON array of image URLs into a
 * list of ImageViews, and the page count follows that list; instantiateItem loads the URL for a
 * page into its view and attaches it to the pager. Taps are forwarded with the page index to the
 * callback given to setClicks, which must be set before the first tap.
 */
package com.landano.hj.hj_goods.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.landano.hj.app.Configs;
import com.landano.hj.view.Callbacks;
import com.landano.hj.view.MyOnClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页面的 图片轮播器
 */

public class GoodsDetailPagerAdapter extends PagerAdapter {
    /* 当前的Activity */
    private Activity mActivity;

    private List<ImageView> mImageViews;

    /* 装轮播图的数据 */
    private JSONArray mJSONArray;

    public GoodsDetailPagerAdapter(Activity activity) {
        mActivity = activity;
        mImageViews = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // Zero until setData has received a non-null array.
        return mImageViews.size();
    }

    /**
     * 赋值轮播图的数据
     */
    public void setData(JSONArray jsonArray){
        if (jsonArray != null) {
            mJSONArray = jsonArray;
            // One ImageView per image is built up front and kept until the next setData replaces
            // them. Each listener carries its own index i, so the callback receives the page that
            // was tapped.
            mImageViews.clear();
            for (int i = 0; i < jsonArray.size(); i++){
                ImageView imageView = new ImageView(mActivity);
                imageView.setOnClickListener(new MyOnClickListener<Integer>(i) {
                    @Override
                    public void onClick(Integer clickIndex) {
                        clicks.Clicks(clickIndex);
                    }
                });
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mImageViews.add(imageView);
            }
        }

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in mImageViews and is attached again if the page comes
        // back.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The URL gets a "/3" suffix before loading, and the image is requested again each time
        // the page is instantiated.
        ImageLoader.getInstance().displayImage(mJSONArray.getString(position)+"/3", mImageViews.get(position),Configs.ImageBuilder(true));
        container.addView(mImageViews.get(position));
        return mImageViews.get(position);

    }

    /**
     * Set through setClicks; the listeners built in setData read it at tap time, not when they are
     * created.
     */
    private Callbacks.OnClick2<Integer> clicks;

    public void setClicks(Callbacks.OnClick2<Integer> clicks) {
        this.clicks = clicks;
    }
}
