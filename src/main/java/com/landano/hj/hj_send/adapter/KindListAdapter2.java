/*
 * Backs the right-hand brand list, one row per JSON object showing "hj_pp_name" on a white
 * background. The caller supplies the array through setData and registers a GetJsonListener.
 * Tapping a row hands that row's JSONObject to the listener, with no selection highlight. Views
 * are reused through a ViewHolder kept in the tag.
 */
package com.landano.hj.hj_send.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.R;
import com.landano.hj.adapter.HJ_BaseAdapter;
import com.landano.hj.view.GetJsonListener;

/**
 * 右边(第二列)品牌(最后一层)的adapter
 */
public class KindListAdapter2 extends HJ_BaseAdapter {

    private JSONArray mJSONArray;

    public KindListAdapter2(Activity activity) {
        super(activity);
    }

    private int Select = -9999;
    private TextView mTextView;
    private GetJsonListener mGetJsonListener;

    @Override
    public int getCount() {
        // With no data the list shows zero rows.
        return mJSONArray != null ? mJSONArray.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 设置数据
     */
    public void setData(JSONArray data) {
        // Null is ignored, keeping the previous array.
        if (data != null) {
            mJSONArray = data;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (isClassCast(holder, convertView)) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.sendgoods_item, null);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        }
        if (mJSONArray != null) {
            // A null element leaves a reused row with its earlier text and click listener.
            final JSONObject jsonObject = mJSONArray.getJSONObject(position);
            if (jsonObject != null) {
                holder.text.setText(jsonObject.getString("hj_pp_name"));
                holder.text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击之后发送消息到页面
                        mGetJsonListener.getJson(jsonObject);
                    }
                });
            }
        }
        // Set on every bind, so a reused row is always white.
        holder.text.setBackgroundColor(activity.getResources().getColor(R.color.white));

        return convertView;
    }

    /**
     * 实例化接口
     **/
    public void setGetJsonListener(GetJsonListener mGetJsonListener) {
        this.mGetJsonListener = mGetJsonListener;
    }

    private static class ViewHolder {
        TextView text;
    }

    /**
     * 判断convertView是否为空,并且是否已经转型
     *
     * @param v
     * @param convertView
     * @return true为已转型
     */
    public boolean isClassCast(ViewHolder v, View convertView) {
        // Returns true only when the view exists and its tag is a ViewHolder; a wrong tag type is
        // caught and treated as false.
        boolean isClassCast = false;
        try {
            if (convertView == null) {
                return false;
            }
            v = (ViewHolder) convertView.getTag();
            if (v == null) {
                return false;
            }
            isClassCast = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isClassCast;
    }
}
