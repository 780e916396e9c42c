/*
 * Lists brand names from a JSON array, one text row per element, and reports the tapped element's
 * JSON object to a GetJsonListener. setData supplies the array and setGetJsonListener the
 * callback, and rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.landano.hj.hj_index.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.R;
import com.landano.hj.adapter.HJ_BaseAdapter;
import com.landano.hj.view.GetJsonListener;
import com.landano.hj.view.MyOnClickListener;

/**
 * 品牌名称列表适配器，点击项时通过GetJsonListener回传该项数据
 */
public class Price_ListAdapter extends HJ_BaseAdapter {
    private JSONArray mJSONArray;
    private GetJsonListener mGetJsonListener;

    public Price_ListAdapter(Activity activity) {
        super(activity);
    }



    @Override
    public int getCount() {

        return mJSONArray != null ? mJSONArray.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the JSON element, so the data is reached only through
        // mJSONArray.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null array is ignored and the earlier one kept; no refresh is triggered here.
     */
    public void setData(JSONArray jsonArray) {
        if (jsonArray != null) {
            mJSONArray = jsonArray;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled row carries its ViewHolder in its tag, set when the row was first inflated
        // below.
        if (convertView != null) {
            viewHolder = (ViewHolder)convertView.getTag();
        } else {
            convertView=activity.getLayoutInflater().inflate(R.layout.price_listadapter, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        if (mJSONArray != null){
            JSONObject jsonObject=mJSONArray.getJSONObject(position);
            if(jsonObject != null){
                String pricetexts=jsonObject.getString("hj_pp_name");
                viewHolder.pricetext.setText(pricetexts);
                // A new listener is set on every bind and captures this position's object, so a
                // recycled row reports the item it now shows.
                viewHolder.pricetext.setOnClickListener(new MyOnClickListener<JSONObject>(jsonObject){
                    @Override
                    public void onClick(JSONObject property) {
                        // setGetJsonListener must have been called before any click reaches this
                        // line.
                        mGetJsonListener.getJson(property);
                    }
                });
            }
        }
        return convertView;
    }

    public void setGetJsonListener(GetJsonListener mGetJsonListener) {
        this.mGetJsonListener = mGetJsonListener;
    }

    private static class ViewHolder{
        TextView pricetext;
        public ViewHolder(View view) {
            super();
            pricetext = (TextView)view.findViewById(R.id.pricetext);
        }
    }
}
