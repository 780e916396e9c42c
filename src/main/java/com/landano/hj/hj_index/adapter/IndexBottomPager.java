/*
 * Shows a swipeable row of images, one page per entry of a fastjson array, and opens
 * IndexH5Activity with that entry's title and link when a page is tapped. setData stores the array
 * and builds one ImageView per entry, so a page position indexes both lists alike. getCount,
 * instantiateItem and destroyItem all read from those two lists. Each page view is kept for the
 * adapter's life and is only added to or removed from the pager as it scrolls.
 */
package com.landano.hj.hj_index.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.app.Configs;
import com.landano.hj.hj_index.activity.IndexH5Activity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class IndexBottomPager extends PagerAdapter {
    /**
     * Null until setData gets a non-null array. Until then getCount reports 0, so the pager never
     * asks for a page.
     */
    private JSONArray mJSONArray;
    private List<ImageView> mViews;
    private Activity mActivity;

    public IndexBottomPager(Activity activity) {
        mActivity = activity;
    }

    @Override
    public int getCount() {
        return mJSONArray != null ? mJSONArray.size() : 0;
    }

    /**
     * A null argument keeps the current data. This method does not notify the pager, so the caller
     * has to call notifyDataSetChanged after it.
     */
    public void setData(JSONArray jsonArray) {
        if (jsonArray != null) {
            mJSONArray = jsonArray;
            mViews = new ArrayList<ImageView>();
            for (int i = 0; i < jsonArray.size(); i++) {
                mViews.add(new ImageView(mActivity));
            }
        }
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
        mViews.get(position).setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The entry is final so the click listener below reads its title and link at tap time.
        final JSONObject jsonObject = mJSONArray.getJSONObject(position);
        String hj_pb_code = jsonObject.getString("hj_pb_code");
        ImageLoader.getInstance().displayImage(hj_pb_code, mViews.get(position), Configs.ImageBuilder(true));
        container.addView(mViews.get(position));
        // 设置图片点击监听
        mViews.get(position).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String hj_pb_flag = jsonObject.getString("hj_pb_flag");
                String hj_pb_title = jsonObject.getString("hj_pb_title");
                String hj_pb_linkurl = jsonObject.getString("hj_pb_linkurl");
                Intent intent = new Intent(mActivity, IndexH5Activity.class);
                intent.putExtra("title", hj_pb_title);
                intent.putExtra("url", hj_pb_linkurl);
                mActivity.startActivity(intent);
            }
        });
        // Returning the view itself is what lets isViewFromObject match pages by identity.
        return mViews.get(position);
    }
}
