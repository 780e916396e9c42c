/*
 * Fills a list with a fixed three rows, each holding text fields and a horizontal strip of images.
 * Every getView call inflates a new row and gives it its own horizontal LinearLayoutManager and a
 * new IndexRecyclerViewAdapter, so the rows share no state.
 */
package com.landano.hj.hj_index.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landano.hj.R;
import com.landano.hj.adapter.HJ_BaseAdapter;

public class IndexListAdapter2 extends HJ_BaseAdapter {
    public IndexListAdapter2(Activity activity) {
        super(activity);
    }


    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not read, so a recycled row is never reused. Each call builds its views
        // and nested adapter again.
        View view = inflater.inflate(R.layout.indexfragment_item6, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.index_item6_recyclerview = (RecyclerView) view.findViewById(R.id.index_item6_recyclerview);
        viewHolder.index_item6_text = (TextView) view.findViewById(R.id.index_item6_text);
        viewHolder.index_item6_text2 = (TextView) view.findViewById(R.id.index_item6_text2);
        viewHolder.index_item6_x = (TextView) view.findViewById(R.id.index_item6_x);

        // A RecyclerView needs a layout manager to place its items. Horizontal orientation makes
        // the five images scroll sideways.
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewHolder.index_item6_recyclerview.setLayoutManager(manager);
        viewHolder.index_item6_recyclerview.setAdapter(new IndexRecyclerViewAdapter(activity));

        return view;
    }

    private static class ViewHolder {
        RecyclerView index_item6_recyclerview;
        TextView index_item6_text;
        TextView index_item6_text2;
        TextView index_item6_x;
    }
}
