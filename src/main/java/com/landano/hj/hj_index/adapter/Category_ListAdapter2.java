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

/**
 * 筛选栏右边造型(第二层)的adapter，行文字为hj_ps_name
 */
public class Category_ListAdapter2 extends HJ_BaseAdapter {

	private JSONArray mJSONArray;
	private GetJsonListener mGetJsonListener;

	public Category_ListAdapter2(Activity activity) {
		super(activity);
	}

	@Override
	public int getCount() {
		return mJSONArray != null ? mJSONArray.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * 设置数据，null保留原数据
	 */
	public void setData(JSONArray jsonArray) {
		if (jsonArray != null) {
			mJSONArray = jsonArray;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		View view = convertView;
		ViewHolder viewHolder = null;
		if (view != null) {
			viewHolder = (ViewHolder) view.getTag();
		} else {
			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.category_list_item2, null);
			viewHolder.text = (TextView) view.findViewById(R.id.category_item2_text);
			view.setTag(viewHolder);
		}
		if (mJSONArray != null) {
			final JSONObject jsonObject = mJSONArray.getJSONObject(position);
			if (jsonObject != null) {
				viewHolder.text.setText(jsonObject.getString("hj_ps_name"));
				//点击之后发送消息到页面
				viewHolder.text.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mGetJsonListener.getJson(jsonObject);
					}
				});
			}
		}
		return view;
	}

	public void setGetJsonListener(GetJsonListener listener) {
		this.mGetJsonListener = listener;
	}

	private static class ViewHolder {
		TextView text;
	}
}
