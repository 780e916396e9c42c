/*
 * Holds two fixed pages for a ViewPager, each a four-column grid that lists categories. The
 * constructor builds both grids and their adapters once. setData splits an incoming array between
 * them, and the pager methods only attach and detach those same two views.
 */
package com.landano.hj.hj_index.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager的适配器
 */
public class IndexPager extends PagerAdapter {
    /**
     * Always two views, filled in the constructor, so getCount is 2 even before any data arrives.
     */
    private List<RecyclerView> mViews;
    private Activity mActivity;
    private IndexPagerRecyclerAdapter1 mIndexPagerRecyclerAdapter1;
    private IndexPagerRecyclerAdapter2 mIndexPagerRecyclerAdapter2;

    public IndexPager(Activity activity) {
        mActivity = activity;

        RecyclerView recyclerView1 = new RecyclerView(activity);
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(activity, 4);
        gridLayoutManager1.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView1.setLayoutManager(gridLayoutManager1);
        mIndexPagerRecyclerAdapter1 = new IndexPagerRecyclerAdapter1(activity);
        recyclerView1.setAdapter(mIndexPagerRecyclerAdapter1);

        RecyclerView recyclerView2 = new RecyclerView(activity);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(activity, 4);
        gridLayoutManager2.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView2.setLayoutManager(gridLayoutManager2);
        mIndexPagerRecyclerAdapter2 = new IndexPagerRecyclerAdapter2(activity);
        recyclerView2.setAdapter(mIndexPagerRecyclerAdapter2);

        mViews = new ArrayList<RecyclerView>();
        mViews.add(recyclerView1);
        mViews.add(recyclerView2);
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    /**
     * A null array leaves both grids unchanged.
     */
    public void setData(JSONArray jsonArray) {
        if (jsonArray != null) {
            // 前8个放第一页，其余放第二页
            int split = Math.min(8, jsonArray.size());
            JSONArray jsonArray1 = new JSONArray(jsonArray.subList(0, split));
            JSONArray jsonArray2 = new JSONArray(jsonArray.subList(split, jsonArray.size()));
            mIndexPagerRecyclerAdapter1.setData(jsonArray1);
            mIndexPagerRecyclerAdapter2.setData(jsonArray2);
            // The grid adapters' setData does not notify, so these calls are what make the grids
            // redraw.
            mIndexPagerRecyclerAdapter1.notifyDataSetChanged();
            mIndexPagerRecyclerAdapter2.notifyDataSetChanged();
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
        // Returning the view itself is what lets isViewFromObject match by identity.
        container.addView(mViews.get(position));
        return mViews.get(position);
    }
}
