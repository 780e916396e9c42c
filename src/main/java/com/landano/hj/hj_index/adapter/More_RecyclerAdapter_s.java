package com.landano.hj.hj_index.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.R;
import com.landano.hj.view.GetJsonListener;
import com.landano.hj.view.MyOnClickListener;

/**
 * 首页一级标题分类列列表子项中的文字分类品牌 适配器
 */
public class More_RecyclerAdapter_s extends RecyclerView.Adapter<More_RecyclerAdapter_s.ViewHolder> {
    private JSONArray mJSONArray;
    private Activity mActivity;
    private GetJsonListener mGetJsonListener;
    /**
     * Index of the last clicked item in this list. It stays -99 until the first click.
     */
    private int mMark=-99;
    public More_RecyclerAdapter_s(Activity activity){
        mActivity=activity;
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView hj_pp_name;
        public ViewHolder(View itemView) {
            super(itemView);
            hj_pp_name=(TextView)itemView.findViewById(R.id.hj_pp_name);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view =mActivity.getLayoutInflater().inflate(R.layout.more_recycler_s,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final JSONObject jsonObject=mJSONArray.getJSONObject(position);
        String hj_pp_name=jsonObject.getString("hj_pp_name");
        viewHolder.hj_pp_name.setText(hj_pp_name);
        // A recycled view takes the style of the item it now shows: selected only for mMark.
        viewHolder.hj_pp_name.setBackgroundResource(position==mMark?R.drawable.more_recycler_s1:R.drawable.more_recycler_s2);
        viewHolder.hj_pp_name.setTextColor(mActivity.getResources().getColor(position==mMark?R.color.w333333:R.color.wb3b3b3));
        viewHolder.hj_pp_name.setOnClickListener(new MyOnClickListener<JSONObject>(jsonObject){
            @Override
            public void onClick(View v, JSONObject property) {
                TextView textView=(TextView) v;
                // The previous index is written into the item before mMark moves, so the listener
                // gets the old index (-99 on the first click). This changes the object held in
                // mJSONArray.
                property.put("position",mMark);
                mMark=position;
                // The listener must be set before any click, or this call throws
                // NullPointerException.
                mGetJsonListener.getJson(property);
                // The selected style is set here. The previous item gets the unselected style
                // through UpDataView, or from onBindViewHolder when its view is bound again.
                textView.setBackgroundResource(R.drawable.more_recycler_s1);
                textView.setTextColor(mActivity.getResources().getColor(R.color.w333333));
            }
        });

    }
    /**
     * A null argument keeps the previous array, and the list is not refreshed.
     */
    public void setData(JSONArray jsonArray) {
        if (jsonArray != null)
        {
            mJSONArray = jsonArray;
        }
    }

    @Override
    public int getItemCount() {
        return mJSONArray != null ? mJSONArray.size() : 0;
    }


    public void setGetJsonListener(GetJsonListener getJsonListener) {
        this.mGetJsonListener=getJsonListener;
    }

    /**
     * 还原指定位置子项的未选中样式
     * @param position
     * @param recyclerView
     */
    public void UpDataView(int position,RecyclerView recyclerView) {
            // The item is looked up by its adapter position, so a scrolled grid still finds it. An
            // item that is not attached gives null and is left as it is.
            View view=recyclerView.getLayoutManager().findViewByPosition(position);
            if(view!=null){
                ViewHolder viewHolder=(ViewHolder)recyclerView.getChildViewHolder(view);
                if(viewHolder!=null){
                    viewHolder.hj_pp_name.setBackgroundResource(R.drawable.more_recycler_s2);
                    viewHolder.hj_pp_name.setTextColor(mActivity.getResources().getColor(R.color.wb3b3b3));
                }
            }
    }
}
