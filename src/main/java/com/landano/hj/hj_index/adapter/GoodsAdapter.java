/*
 * Supplies a fixed six-row list. Row 0 and row 5 are inflated fresh from their own layouts on
 * every call. Rows 1 to 4 share one two-goods layout, whose views are cached in a ViewHolder
 * stored as the row view's tag. Whether a recycled view can be reused is decided by isClassCast,
 * which inspects that tag. Both images in a goods row open GoodsDetail with an Intent that carries
 * no extras, so no row data reaches the detail screen.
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

public class GoodsAdapter extends HJ_BaseAdapter{

    public GoodsAdapter(Activity activity){
        super(activity);
    }
    /**
     * The row count is fixed at six and does not depend on any data; getItem and getItemId simply
     * echo the position back.
     */
    @Override
    public int getCount() {
        return 6;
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
        ViewHolder holder=null;
        // Rows 0 and 5 never reuse convertView and never get a tag. When such a view is later
        // offered for rows 1 to 4, isClassCast sees a null tag and a new goods row is inflated.
        if(position==0){
            convertView=inflater.inflate(R.layout.goods_sort_item1,null);
        }else if(position==5){
            convertView=inflater.inflate(R.layout.goods_sort_item2,null);
        }else{
            // holder is still null here, so only convertView's tag decides reuse. Example: a
            // recycled goods row still carries its ViewHolder tag, so the inflate and findViewById
            // lookups are skipped. inflater and activity are inherited from HJ_BaseAdapter.
            if(isClassCast(holder,convertView)){
                holder= (ViewHolder) convertView.getTag();
            }else{
                convertView=inflater.inflate(R.layout.indexfragment_item4,null);
                holder=new ViewHolder();

                holder.index_item4_img1= (RoundedImageView) convertView.findViewById(R.id.image);
                holder.index_item4_img2= (RoundedImageView) convertView.findViewById(R.id.goodsimage2);
                holder.index_item4_text1= (TextView) convertView.findViewById(R.id.name);
                holder.index_item4_text2= (TextView) convertView.findViewById(R.id.goodsname2);
                holder.index_item4_time1= (TextView) convertView.findViewById(R.id.time);
                holder.index_item4_time2= (TextView) convertView.findViewById(R.id.time2);

                convertView.setTag(holder);
            }
            // Listeners are set on every bind, and setOnClickListener replaces whatever a reused
            // view held, so each image keeps exactly one click listener.
            holder.index_item4_img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(activity, GoodsDetail.class);
                    activity.startActivity(intent);
                }
            });
            holder.index_item4_img2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(activity, GoodsDetail.class);
                    activity.startActivity(intent);
                }
            });
        }

        return convertView;
    }
    /**
     * Caches the two image views and four text views of the goods layout so findViewById runs only
     * when a row is first inflated; getView looks the text views up but never writes to them.
     */
    private static class ViewHolder{
        RoundedImageView index_item4_img1;

        RoundedImageView index_item4_img2;

        TextView index_item4_text1;
        TextView index_item4_time1;
        TextView index_item4_text2;
        TextView index_item4_time2;

    }
    /**
     * Returns true only when convertView is non-null and its tag is a non-null ViewHolder. A tag
     * of another class makes the cast throw ClassCastException, which is caught, printed and
     * reported as false. Assigning v changes only the local parameter, so the caller reads the tag
     * again itself.
     */
    private boolean isClassCast(ViewHolder v,View convertView){
        boolean bool=false;
        try {
            if(convertView==null){
                bool=false;
            }else{
                v=(ViewHolder)convertView.getTag();
                if(v!=null){
                    bool=true;
                }
            }
        } catch (Exception e) {
            bool=false;
            e.printStackTrace();
        }
        return bool;
    }
}
