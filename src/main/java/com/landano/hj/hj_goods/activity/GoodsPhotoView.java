/*
 * Full-screen image viewer opened from the product detail page. It parses the "jsonArray" string
 * extra into URLs for a HackyPagerAdapter, starts at the "CurrentItem" index (0 when absent), and
 * closes when the adapter reports a tap.
 */
package com.landano.hj.hj_goods.activity;

import com.alibaba.fastjson.JSONArray;
import com.landano.hj.R;
import com.landano.hj.hj_goods.adapter.HackyPagerAdapter;
import com.landano.hj.ui.BaseAutoActivity;
import com.landano.hj.ui.widget.HackyViewPager;
import com.landano.hj.view.Callbacks;

public class GoodsPhotoView extends BaseAutoActivity {


    private HackyViewPager mViewpager;
    private HackyPagerAdapter adapter;

    @Override
    public void onCreate() {
        if (getIntent() != null) {
            String imageUrlsJson = getIntent().getStringExtra("jsonArray");
            JSONArray imageUrls = JSONArray.parseArray(imageUrlsJson);
            mViewpager = (HackyViewPager) findViewById(R.id.viewpager);
            adapter = new HackyPagerAdapter(this);
            adapter.setData(imageUrls);
            adapter.setClick(new Callbacks.OnClick1() {
                @Override
                public void Clicks() {
                    finish_();
                }
            });
            mViewpager.setAdapter(adapter);

            // The index is applied after setAdapter, so the pager already has the pages it scrolls
            // to.
            int currentItem = getIntent().getIntExtra("CurrentItem", 0);
            mViewpager.setCurrentItem(currentItem);
        }
    }

    @Override
    public int setContentViews() {
        return R.layout.goodsphotoview;
    }
}
