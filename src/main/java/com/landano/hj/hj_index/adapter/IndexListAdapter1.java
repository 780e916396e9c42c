/*
 * Fills a list with a fixed two rows, each inflated from one layout that holds two goods images,
 * two names and two times. getView reuses a recycled row when it is given one, taking that row's
 * cached views from its tag. Otherwise it inflates the layout and stores a ViewHolder on it.
 * Tapping either image opens GoodsDetail.
 */
package com.landano.hj.hj_index.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landano.hj.R;
import com.landano.hj.adapter.HJ_BaseAdapter;
import com.landano.hj.hj_goods.activity.GoodsDetail;
import com.makeramen.roundedimageview.RoundedImageView;

public class IndexListAdapter1 extends HJ_BaseAdapter {
    public IndexListAdapter1(Activity activity) {
        super(activity);
    }

    @Override
    public int getCount() {
        // Fixed count. No data source is read, so every row looks the same whatever its position.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, and getItemId below does the same.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder = null;
        // A recycled row always carries the ViewHolder set below, because every row is first made
        // on the else branch.
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.indexfragment_item4, null);
            viewHolder = new ViewHolder();
            viewHolder.index_item4_img1 = (RoundedImageView) view.findViewById(R.id.image);
            viewHolder.index_item4_img2 = (RoundedImageView) view.findViewById(R.id.goodsimage2);
            viewHolder.index_item4_text1 = (TextView) view.findViewById(R.id.name);
            viewHolder.index_item4_text2 = (TextView) view.findViewById(R.id.goodsname2);
            viewHolder.index_item4_time1 = (TextView) view.findViewById(R.id.time);
            viewHolder.index_item4_time2 = (TextView) view.findViewById(R.id.time2);
            view.setTag(viewHolder);
        }
        // Listeners are set on every call, not only on inflate, so a recycled row gets new ones
        // that replace the old. The intent carries no extras, so both images open the same screen.
        viewHolder.index_item4_img1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, GoodsDetail.class);
                activity.startActivity(intent);
            }
        });
        viewHolder.index_item4_img2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, GoodsDetail.class);
                activity.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Caches the six view lookups so a recycled row skips findViewById.
     */
    private static class ViewHolder {
        RoundedImageView index_item4_img1;
        RoundedImageView index_item4_img2;
        TextView index_item4_text1;
        TextView index_item4_text2;
        TextView index_item4_time1;
        TextView index_item4_time2;
    }
}
