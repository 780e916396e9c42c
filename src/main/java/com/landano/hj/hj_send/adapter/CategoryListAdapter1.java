/*
 * Backs the left-hand category list, one row per JSON object showing "hj_pc_name", and keeps one
 * row highlighted as the current choice. The chosen position lives in Select and the last tapped
 * TextView in mTextView. getView paints the row at Select white and every other row grey, so the
 * highlight follows the position, not a particular view. A tap updates both fields, repaints and
 * rebinds, then hands the row's JSONObject to the GetJsonListener set by setGetJsonListener. Views
 * are reused through a ViewHolder kept in the tag.
 */
package com.landano.hj.hj_send.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.R;
import com.landano.hj.adapter.HJ_BaseAdapter;
import com.landano.hj.view.GetJsonListener;

/**
 * 左边类别(第一层)的adapter
 */
public class CategoryListAdapter1 extends HJ_BaseAdapter {

    private JSONArray mJSONArray;

    public CategoryListAdapter1(Activity activity) {
        super(activity);
    }

    /**
     * -9999 can never equal a list position, so it means no row is selected.
     */
    private int Select = -9999;
    /**
     * The TextView tapped last, turned grey before the next selection is applied.
     */
    private TextView mTextView;
    private GetJsonListener mGetJsonListener;

    @Override
    public int getCount() {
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
        // Replacing the data keeps Select, so the same index stays highlighted in the new list; a
        // null array keeps the old data.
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
            final JSONObject jsonObject = mJSONArray.getJSONObject(position);
            if(jsonObject!=null) {
                holder.text.setText(jsonObject.getString("hj_pc_name"));
                holder.text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //默认颜色
                        try {
                            // On the first tap mTextView is still null; the resulting exception is
                            // caught and only logged, and the tap carries on.
                            mTextView.setBackgroundColor(activity.getResources().getColor(R.color.wf0f0f0));
                        } catch (Exception e) {
                            Log.i("textview", "TextView转化错误!");

                        }
                        //设置选中item的Position和TextView
                        Select = position;
                        // Rebinds the rows, so the old selection turns grey even when its view
                        // has been recycled for another row.
                        notifyDataSetChanged();
                        // The tapped view turns white at once, without waiting for the rebind
                        // requested above.
                        mTextView = (TextView) v;
                        mTextView.setBackgroundColor(activity.getResources().getColor(R.color.white));
                        //点击之后发送消息到页面
                        mGetJsonListener.getJson(jsonObject);
                    }
                });
            }
        }
        // Every row's colour is set on each bind, because a reused view could still carry the
        // white of an earlier selected row. Example: with Select at 2, row 2 binds white and rows
        // 0, 1 and 3 bind grey.
        if (position == Select) {//点击后
            holder.text.setBackgroundColor(activity.getResources().getColor(R.color.white));
        } else {//默认
            holder.text.setBackgroundColor(activity.getResources().getColor(R.color.wf0f0f0));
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
        // Same check as in the other list adapters: true only for a non-null view tagged with a
        // ViewHolder. A wrong tag type is caught and yields false, so a fresh row is inflated.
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
