/*
 * Feeds a RecyclerView with product cards from a JSON array, followed by one footer item whose
 * button opens FindGoodsActivity. The footer sits at the position equal to the array size and gets
 * view type 1 and its own layout. Through the lookup from setMaxItmeType it takes 2 spans in a
 * GridLayoutManager, while each card takes 1. Cards show an image, name, date, area and price, and
 * they open GoodsDetail when tapped. Binding the last card can ask the OnLoadMoreListener for more
 * data, so that listener must be set through setMoreData before binding.
 */
package com.landano.hj.hj_goods.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.R;
import com.landano.hj.app.Configs;
import com.landano.hj.hj_goods.activity.GoodsDetail;
import com.landano.hj.hj_send.FindGoodsActivity;
import com.landano.hj.utils.HJData;
import com.landano.hj.view.MyOnClickListener;
import com.landano.hj.view.OnLoadMoreListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class Resale_RecyclerAdapter extends RecyclerView.Adapter {

    private Activity mActivity;
    private JSONArray mJSONArray;
    public OnLoadMoreListener mMoreData;

    public Resale_RecyclerAdapter(Activity activity) {
        mActivity = activity;
    }


    @Override
    public int getItemViewType(int position) {
        // Example: with 10 products the count is 11; position 10 is the footer with type 1, and
        // positions 0 to 9 are cards with type 0. Reading the size with no null check holds
        // because the count is 0 while the array is null, so no position is queried.
        if (position == mJSONArray.size()) {
            return 1;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Log.i("viewType","------"+viewType);
        // viewType 1 is the footer; any other value inflates the product card layout.
        if (viewType==1){
            View view = mActivity.getLayoutInflater().inflate(R.layout.goods_sort_item2, null);
            return new ViewHolder2(view);
        }
        View view = mActivity.getLayoutInflater().inflate(R.layout.goods_recycleradapter, null);
        return new ViewHolder1(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (position==mJSONArray.size()){
            ViewHolder2 viewHolder=(ViewHolder2)holder;
            viewHolder.findgoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mActivity, FindGoodsActivity.class);
                    mActivity.startActivity(intent);
                }
            });
        }else {
            final ViewHolder1 viewHolder=(ViewHolder1)holder;

            // Only the first two cards show the hidelayout view. It is reset to GONE for later
            // positions because holders are reused.
            if (position == 0 || position == 1) {
                viewHolder.hidelayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.hidelayout.setVisibility(View.GONE);
            }

            if (mJSONArray == null) {
                return;
            }
            final JSONObject jsonObject = mJSONArray.getJSONObject(position);
            if (jsonObject == null) {
                return;
            }
            // Shows the default photo first, so a reused holder does not show the previous card's
            // image while the new one loads.
            viewHolder.image.setImageResource(R.drawable.default_photo);
            String image = jsonObject.getString("hj_p_img");
            // The image is requested at the stored hj_p_img URL with /1 appended.
            ImageLoader.getInstance().displayImage(image + "/1", viewHolder.image, Configs.ImageBuilder(true));
            viewHolder.name.setText(jsonObject.getString("hj_p_name"));

            if (position == 15) {
                viewHolder.time.setText(HJData.datatoCnString(jsonObject.getString("hj_p_date")));
            }
            viewHolder.time.setText(HJData.datatoCnString(jsonObject.getString("hj_p_date")));
            // getInteger returns a boxed value that is unboxed here, so each row must carry
            // district_id.
            int district_id = jsonObject.getInteger("district_id");
            viewHolder.address.setText(HJData.getArea(district_id));
            viewHolder.price.setText(HJData.getPrice(jsonObject.getFloat("hj_p_price")));
            // The listener is replaced on every bind, so a card always opens GoodsDetail with its
            // current row object.
            holder.itemView.setOnClickListener(new MyOnClickListener<JSONObject>(jsonObject) {
                @Override
                public void onClick(JSONObject product) {
                    Intent intent = new Intent(mActivity, GoodsDetail.class);
                    intent.putExtra(GoodsDetail.class.getName(), product);
                    mActivity.startActivity(intent);
                }

            });
        }
        // Fires when binding the last product card, and only if its position is above 6, meaning
        // at least 8 items. Example: with 20 items, binding position 19 calls onLoadMore. The
        // footer at position 20 does not trigger it.
        if (position==mJSONArray.size()-1&&position>6){
            mMoreData.onLoadMore();
        }
    }

    public void setMoreData(OnLoadMoreListener listener) {
        this.mMoreData = listener;
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the footer. A null array gives 0, so no footer appears before data
        // is set.
        return mJSONArray != null ? mJSONArray.size()+1 : 0;
    }

    /**
     * A null argument keeps the current array.
     */
    public void setData(JSONArray jsonArray) {
        if (jsonArray != null) {
            mJSONArray = jsonArray;
        }
    }

    public GridLayoutManager.SpanSizeLookup setMaxItmeType() {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The footer takes 2 spans and every card takes 1.
                if (position == mJSONArray.size()) {
                    return 2;
                }
                return 1;
            }
        };
    }


    static  class ViewHolder1 extends RecyclerView.ViewHolder {
        RoundedImageView image;
        TextView name;
        TextView price;
        TextView time;
        TextView address;
        TextView hidelayout;
        public ViewHolder1(View itemView) {
            super(itemView);
            hidelayout=(TextView)itemView.findViewById(R.id.hidelayout);
            image = (RoundedImageView) itemView.findViewById(R.id.image);
            name = (TextView) itemView.findViewById(R.id.name);
            time=(TextView)itemView.findViewById(R.id.time);
            address=(TextView)itemView.findViewById(R.id.address);
            price=(TextView)itemView.findViewById(R.id.price);
        }
    }

    static  class ViewHolder2 extends RecyclerView.ViewHolder {
        Button findgoods;
        public ViewHolder2(View itemView) {
            super(itemView);
            findgoods=(Button)itemView.findViewById(R.id.findgoods);
        }
    }
}
