/*
 * Binds a fastjson JSONArray of goods objects to a RecyclerView as one card per object, plus one
 * trailing button row that opens FindGoodsActivity. getItemViewType, onBindViewHolder and the
 * SpanSizeLookup from setMaxItmeType all treat position == array size as that trailing row. It
 * uses view type 1 and takes two grid spans. Each card shows image, name, date, area and price,
 * and opens GoodsDetail with its JSONObject. Binding the last card past position 6 asks the
 * OnLoadMoreListener for more data, and getItemCount stays 0 until setData receives a non-null
 * array.
 */
package com.landano.hj.hj_index.adapter;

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

public class Goods_RecyclerAdapter extends RecyclerView.Adapter{

    private Activity mActivity;

    /**
     * Null until setData gets a non-null array; setData never sets it back to null.
     */
    private JSONArray mJSONArray;

    public Goods_RecyclerAdapter(Activity activity){
        mActivity=activity;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 8 goods, positions 0 to 7 are type 0 cards and position 8 is type 1, the
        // button row.
        return position==mJSONArray.size()?1:0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i("viewType","------"+viewType);
        RecyclerView.ViewHolder holder;
        // Type 1 inflates the find-goods layout wrapped in ViewHolder2, and every other type gets
        // the goods card layout in ViewHolder1. onBindViewHolder relies on this pairing when it
        // casts the holder based on position alone.
        if(viewType==1){
            View view=mActivity.getLayoutInflater().inflate(R.layout.goods_sort_item2,null);
            holder=new ViewHolder2(view);
        }else {
            View view = mActivity.getLayoutInflater().inflate(R.layout.goods_recycleradapter, null);
            holder=new ViewHolder1(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if(position==mJSONArray.size()){
            ViewHolder2 holder2= (ViewHolder2) holder;
            holder2.findgoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mActivity, FindGoodsActivity.class);
                    mActivity.startActivity(intent);
                }
            });
        }else{
            ViewHolder1 holder1 = (ViewHolder1) holder;
            // Only the first two cards, positions 0 and 1, show hidelayout. The explicit GONE for
            // the other positions clears the state a recycled holder may still carry.
            if(position==0||position==1){
                holder1.hidelayout.setVisibility(View.VISIBLE);
            }else{
                holder1.hidelayout.setVisibility(View.GONE);
            }
            if(mJSONArray==null){
                return;
            }
            JSONObject jsonObject= mJSONArray.getJSONObject(position);
            if(jsonObject==null){
                return;
            }
            // The placeholder is set before the asynchronous ImageLoader request, so a recycled
            // card does not keep showing the previous goods' image while the new one loads. The
            // request URL is hj_p_img with "/1" appended.
            holder1.image.setImageResource(R.drawable.default_photo);
            String hj_p_img=jsonObject.getString("hj_p_img");
            ImageLoader.getInstance().displayImage(hj_p_img+"/1",holder1.image, Configs.ImageBuilder(true));//得到图片
            holder1.name.setText(jsonObject.getString("hj_p_name"));
            if(position==15)
            holder1.time.setText(HJData.datatoCnString(jsonObject.getString("hj_p_date")));
            holder1.time.setText(HJData.datatoCnString(jsonObject.getString("hj_p_date")));
            // getInteger returns null when district_id is absent, and unboxing that null into an
            // int throws, so every goods object must carry a district_id.
            int district_id=jsonObject.getInteger("district_id");
            holder1.address.setText(HJData.getArea(district_id));
            holder1.price.setText(HJData.getPrice(jsonObject.getFloat("hj_p_price")));
            // The listener is constructed with this row's JSONObject. onClick puts the goods
            // object it receives into the Intent, using GoodsDetail's class name as the extra key.
            holder1.itemView.setOnClickListener(new MyOnClickListener<JSONObject>(jsonObject) {
                @Override
                public void onClick(JSONObject goods) {
                    Intent intent=new Intent(mActivity, GoodsDetail.class);
                    intent.putExtra(GoodsDetail.class.getName(), goods);
                    mActivity.startActivity(intent);
                }
            });
        }

        // Runs for both row kinds. Example: with 8 goods, binding position 7 calls onLoadMore;
        // with 7 goods the last card is position 6, which is not above 6, so no load is requested.
        // setMoreData must have been called before the last card of a list longer than seven is
        // bound.
        if(position==mJSONArray.size()-1&&position>6){
            mMoreData.onLoadMore();
        }
    }

    /**
     * Callback for fetching the next page; it is public and can also be assigned through
     * setMoreData.
     */
    public OnLoadMoreListener mMoreData;

    public void setMoreData(OnLoadMoreListener mMoreData){
        this.mMoreData=mMoreData;
    }


    @Override
    public int getItemCount() {
        // The extra item is the trailing button row; with no data set, the list is empty.
        return mJSONArray!=null?mJSONArray.size()+1:0;
    }

    static class ViewHolder1 extends RecyclerView.ViewHolder{
        RoundedImageView image;
        TextView name,time,address,price,hidelayout;

        public ViewHolder1(View view) {
            super(view);

            hidelayout= (TextView) view.findViewById(R.id.hidelayout);
            image= (RoundedImageView) view.findViewById(R.id.image);
            name= (TextView) view.findViewById(R.id.name);
            time= (TextView) view.findViewById(R.id.time);
            address= (TextView) view.findViewById(R.id.address);
            price= (TextView) view.findViewById(R.id.price);
        }
    }
    static class ViewHolder2 extends RecyclerView.ViewHolder{
        Button findgoods;
        public ViewHolder2(View view) {
            super(view);
            findgoods= (Button) view.findViewById(R.id.findgoods);
        }
    }


    /**
     * A null argument is ignored and the previous array is kept. The method does not notify the
     * adapter, so the caller has to refresh the list after replacing the data.
     */
    public void setData(JSONArray jsonArray){
        if(jsonArray!=null)
            mJSONArray=jsonArray;
    }

    /**
     * Returns a lookup in which the trailing row at position == size takes 2 spans and each card
     * takes 1, so in a grid with span count 2 the button row fills a whole line. Example: with 5
     * goods, cards 0 to 4 fill pairs of columns and position 5 spans 2.
     */
    public GridLayoutManager.SpanSizeLookup setMaxItmeType(){
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position==mJSONArray.size()?2:1;
            }
        };
    }
}
