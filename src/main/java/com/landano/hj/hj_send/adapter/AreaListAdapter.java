/*
 * Backs a plain list of JSON objects, one text row per object showing its "hj_pp_name" value. The
 * caller fills it through setData and registers a GetJsonListener; tapping a row passes that row's
 * whole JSONObject to the listener. Rows reuse old views through a ViewHolder stored in the view's
 * tag, which isClassCast checks.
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

public class AreaListAdapter extends HJ_BaseAdapter {

    private JSONArray mJSONArray;
    private GetJsonListener mGetJsonListener;


    public AreaListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getCount() {
        // An adapter with no data yet reports zero rows instead of failing.
        return mJSONArray != null ? mJSONArray.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the JSON object; callers get the data from the click
        // callback instead.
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
        // A null array is ignored, so the previous data stays; setData does not notify, so the
        // list redraws only after a separate notifyDataSetChanged.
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
            // A null element leaves a reused row showing whatever text and click listener it had
            // before.
            final JSONObject jsonObject = mJSONArray.getJSONObject(position);
            if(jsonObject!=null) {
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
        // Returns true only for a non-null view whose tag is a ViewHolder; a tag of another type
        // throws ClassCastException, which is caught and gives false. The assignment to v changes
        // only the local copy, so the caller reads the tag again.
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
