/*
 * Lays out a flat JSON array of products two per list row: row n shows elements 2n and 2n+1, and
 * the right cell is hidden when there is no second element. Each cell loads its image through
 * ImageLoader and fills name, date, district and price text through HJData helpers. Only the first
 * row shows the hidelayout view. setData supplies the array, and views are reused through a
 * ViewHolder kept in each row's tag.
 */
package com.landano.hj.hj_index.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.R;
import com.landano.hj.adapter.HJ_BaseAdapter;
import com.landano.hj.app.Configs;
import com.landano.hj.utils.HJData;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 商品列表适配器，每行显示两个商品
 */
public class ShopAdapter extends HJ_BaseAdapter {
    private JSONArray mJSONArray;
    public ShopAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getCount() {
        // The row count is the item count halved and rounded up: 5 products give 5/2+1 = 3 rows,
        // and 4 give 2.
        return mJSONArray != null ? (mJSONArray.size() % 2 ==1 ? (mJSONArray.size() / 2 + 1) : mJSONArray.size() / 2 ):0 ;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setData(JSONArray jsonArray) {
        if (jsonArray != null) {
            mJSONArray = jsonArray;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled row brings its ViewHolder in its tag; visibilities below are set in both
        // branches because the reused view may still carry another row's state.
        if(convertView != null) {
            viewHolder = (ViewHolder)convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.indexfragment_item4, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // hidelayout must also be hidden explicitly, since a view recycled from the first row may
        // reappear lower down.
        if(position == 0){
            viewHolder.hidelayout.setVisibility(View.VISIBLE);
        }else {
            viewHolder.hidelayout.setVisibility(View.GONE);
        }


        //根据数据数控制第二项布局显示
        JSONObject jsonObject1 = mJSONArray.getJSONObject(position*2);
        JSONObject jsonObject2 = null;
        // The right cell exists only when index 2n+1 is in range: with 5 products, row 2 reads
        // index 4, 5 is past the last index 4, so layout2 is hidden.
        if((mJSONArray.size()-1)>= position*2+1){
            jsonObject2 =mJSONArray.getJSONObject(position*2+1);
            viewHolder.layout2.setVisibility(View.VISIBLE);
        }else{
            viewHolder.layout2.setVisibility(View.GONE);
        }
        // Each cell is filled only when its element was read and is not null.
        if(jsonObject1!=null) {
            viewHolder.goodsimage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String url=jsonObject1.getString("hj_p_img");
            // displayImage loads asynchronously into the view, with display options from
            // Configs.ImageBuilder(true).
            ImageLoader.getInstance().displayImage(
                    url, viewHolder.goodsimage1,
                    Configs.ImageBuilder(true));
            viewHolder.goodsname1.setText(jsonObject1.getString("hj_p_name"));
            String datetime = jsonObject1.getString("hj_p_date");
            String newtime = HJData.datatoCnString(datetime);
            viewHolder.time1.setText(newtime);
            // getInteger returns an Integer that is unboxed here, so a product without district_id
            // throws a NullPointerException.
            int area_id = jsonObject1.getInteger("district_id");
            String areas = HJData.getArea(area_id);
            viewHolder.area1.setText(areas);
            Float price=jsonObject1.getFloat("hj_p_price");
            viewHolder.price1.setText(HJData.getPrice(price));

            // Setting a listener on every bind replaces the one left from the item this view
            // showed before.
            viewHolder.goodsimage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        if(jsonObject2!=null) {
            viewHolder.goodsimage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String url=jsonObject2.getString("hj_p_img");
            ImageLoader.getInstance().displayImage(
                    url, viewHolder.goodsimage2,
                    Configs.ImageBuilder(true));
            viewHolder.goodsname2.setText(jsonObject2.getString("hj_p_name"));
            String datetime = jsonObject2.getString("hj_p_date");
            String newtime = HJData.datatoCnString(datetime);
            viewHolder.time2.setText(newtime);
            int area_id = jsonObject2.getInteger("district_id");
            String areas = HJData.getArea(area_id);
            viewHolder.area2.setText(areas);
            Float price=jsonObject2.getFloat("hj_p_price");
            viewHolder.price2.setText(HJData.getPrice(price));

            viewHolder.goodsimage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        return convertView;
    }


    /**
     * Fields ending in 1 belong to the left cell and those ending in 2 to the right; layout2 is
     * what getView hides when a row has no second product.
     */
    private static class ViewHolder {

        RoundedImageView goodsimage1;
        TextView goodsname1;
        TextView time1;
        TextView area1;
        TextView price1;
        ImageView  imageselect1;

        RoundedImageView goodsimage2;
        TextView goodsname2;
        TextView time2;
        TextView area2;
        TextView price2;
        ImageView imageselect2;

        RelativeLayout layout2;
        TextView hidelayout;
        public ViewHolder(View view) {
            super();
            goodsimage1 = (RoundedImageView)view.findViewById(R.id.image);
            goodsname1 = (TextView)view.findViewById(R.id.name);
            time1 = (TextView)view.findViewById(R.id.time);
            area1 = (TextView)view.findViewById(R.id.address);
            price1 = (TextView)view.findViewById(R.id.price);
            imageselect1=(ImageView)view.findViewById(R.id.imageselect1);

            goodsimage2 = (RoundedImageView)view.findViewById(R.id.goodsimage2);
            goodsname2 = (TextView)view.findViewById(R.id.goodsname2);
            time2 = (TextView)view.findViewById(R.id.time2);
            area2 = (TextView)view.findViewById(R.id.area2);
            price2 = (TextView)view.findViewById(R.id.price2);
            imageselect2=(ImageView)view.findViewById(R.id.imageselect2);

            layout2 = (RelativeLayout)view.findViewById(R.id.layout2);
            hidelayout=(TextView)view.findViewById(R.id.hidelayout);
        }
    }

}
