/*
 * Binds a list of categories into a grid, one cell per entry showing its name and round icon.
 * IndexPager feeds it the first eight entries. A tap hands that entry's JSON object to
 * IndexActivity.getJson, found through JsonEvent, rather than acting here. setData only swaps the
 * array, so the caller must notify the adapter after it.
 */
package com.landano.hj.hj_index.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.R;
import com.landano.hj.app.Configs;
import com.landano.hj.hj_index.IndexActivity;
import com.landano.hj.task.JsonEvent;
import com.landano.hj.view.MyOnClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Item的适配器
 */
public class IndexPagerRecyclerAdapter1 extends RecyclerView.Adapter<IndexPagerRecyclerAdapter1.ViewHolder> {
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Null until setData gets a non-null array. Until then getItemCount returns 0, so
     * onBindViewHolder never reads it.
     */
    private JSONArray mJSONArray;

    public IndexPagerRecyclerAdapter1(Activity activity) {
        inflater = activity.getLayoutInflater();
        this.activity = activity;
    }

    public void setData(JSONArray jsonArray) {
        if (jsonArray != null) {
            mJSONArray = jsonArray;
        }
    }

    @Override
    public int getItemCount() {
        return mJSONArray != null ? mJSONArray.size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so each cell is a new unattached view that the RecyclerView
        // attaches itself.
        View view = activity.getLayoutInflater().inflate(R.layout.index_pager_recycler_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        JSONObject jsonObject = mJSONArray.getJSONObject(position);
        String hj_pc_name = jsonObject.getString("hj_pc_name");
        holder.sorttext.setText(hj_pc_name);
        String hj_pc_icon = jsonObject.getString("hj_pc_icon");
        ImageLoader.getInstance().displayImage(hj_pc_icon, holder.sortimage, Configs.ImageBuilder(true));
        // A new listener is set on each bind and is built with this row's object. It replaces the
        // listener left from the cell's earlier position.
        holder.sortlayout.setOnClickListener(new MyOnClickListener<JSONObject>(jsonObject) {
            @Override
            public void onClick(JSONObject category) {
                // The lookup's result is cast to IndexActivity, so it has to return that
                // activity's instance. Any other type would throw ClassCastException here.
                IndexActivity indexActivity = (IndexActivity) JsonEvent.getI().getEvent(IndexActivity.class);
                indexActivity.getJson(category);
            }
        });
    }

    /**
     * Caches the cell's layout, label and icon so binding skips findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout sortlayout;
        TextView sorttext;
        CircleImageView sortimage;

        public ViewHolder(View itemView) {
            super(itemView);
            this.sortlayout = (RelativeLayout) itemView.findViewById(R.id.sortlayout);
            this.sorttext = (TextView) itemView.findViewById(R.id.sorttext);
            this.sortimage = (CircleImageView) itemView.findViewById(R.id.sortimage);
        }
    }
}
