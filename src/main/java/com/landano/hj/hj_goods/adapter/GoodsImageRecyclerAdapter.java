/*
 * Feeds a RecyclerView with images taken from a JSON array of objects, each holding its address
 * under "url". MyBusinessListAdapter builds one per row to show a horizontal strip of a post's
 * images.
 */
package com.landano.hj.hj_goods.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.R;
import com.landano.hj.app.Configs;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 商品图片的
 */
public class GoodsImageRecyclerAdapter extends RecyclerView.Adapter<GoodsImageRecyclerAdapter.ViewHolder> {

    private Activity activity;

    //装 -> 图片的数据
    private JSONArray mJSONArray;

    private LayoutInflater inflater;

    public GoodsImageRecyclerAdapter(Activity holderActivity) {
        inflater = holderActivity.getLayoutInflater();
        activity = holderActivity;
    }

    //创建item的view/放到ViewHolder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent; the image view is looked up once here and kept in the holder
        // for every later bind.
        View view = inflater.inflate(R.layout.business_recycler_item1, null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.image = (ImageView) view.findViewById(R.id.image);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Each element must be an object; its url u is loaded as u + "/1", and the crop scale type
        // is set again on every bind.
        JSONObject imageObject = mJSONArray.getJSONObject(position);
        String imgurl = imageObject.getString("url") + "/1";
        ImageLoader.getInstance().displayImage(imgurl, holder.image, Configs.ImageBuilder(true));
    }

    /**
     * 赋值图片的数据
     */
    public void setData(JSONArray jsonarray) {
        if (jsonarray != null) {
            mJSONArray = jsonarray;
        }
    }

    @Override
    public int getItemCount() {
        // Zero until setData gets a non-null array, so no binding happens before data is set.
        if (mJSONArray != null) {
            return mJSONArray.size();
        }
        return 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
