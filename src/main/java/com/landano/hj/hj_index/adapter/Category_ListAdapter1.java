package com.landano.hj.hj_index.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.R;
import com.landano.hj.adapter.HJ_BaseAdapter;
import com.landano.hj.view.GetJsonListener;

/**
 * 筛选栏左边类别(第一层)的adapter，行文字为hj_pc_name
 */
public class Category_ListAdapter1 extends HJ_BaseAdapter {

	private JSONArray mJSONArray;
	/**
	 * 上次点击的position，-99表示没有选中
	 */
	private int mMark = -99;
	private GetJsonListener mGetJsonListener;

	public Category_ListAdapter1(Activity activity) {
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

	/**
	 * 取消选中
	 */
	public void clearMark() {
		mMark = -99;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		View view = convertView;
		ViewHolder viewHolder = null;
		if (view != null) {
			viewHolder = (ViewHolder) view.getTag();
		} else {
			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.category_list_item1, null);
			viewHolder.typelayout = (RelativeLayout) view.findViewById(R.id.category_item1_layout);
			viewHolder.typetext = (TextView) view.findViewById(R.id.category_item1_text);
			view.setTag(viewHolder);
		}
		if (mJSONArray != null) {
			JSONObject jsonObject = mJSONArray.getJSONObject(position);
			if (jsonObject != null) {
				viewHolder.typetext.setText(jsonObject.getString("hj_pc_name"));
				// 先把上次选中的position放进"position"，再记下本行，监听里用updataView恢复上次选中的行
				viewHolder.typelayout.setOnClickListener(new MyOnClickListener(jsonObject) {
					@Override
					public void onClicks(View view, JSONObject jsonObject) {
						jsonObject.put("position", mMark);
						mMark = position;
						mGetJsonListener.getJson(jsonObject);
						view.setBackgroundResource(R.color.white);
					}
				});
			}
			if (mMark == position) {
				viewHolder.typelayout.setBackgroundResource(R.color.white);
			} else {
				viewHolder.typelayout.setBackgroundResource(R.color.wf0f0f0);
			}
		}
		return view;
	}

	/**
	 * 恢复position行的默认背景（不可见的行不处理）
	 *
	 * @param position
	 * @param listView
	 */
	public void updataView(int position, ListView listView) {
		int visibleFirstPosi = listView.getFirstVisiblePosition();
		int visibleLastPosi = listView.getLastVisiblePosition();

		if (position >= visibleFirstPosi && position <= visibleLastPosi) {
			View view = listView.getChildAt(position - visibleFirstPosi);
			ViewHolder holder = (ViewHolder) view.getTag();
			holder.typelayout.setBackgroundResource(R.color.wf0f0f0);
		}
	}

	private static class ViewHolder {
		RelativeLayout typelayout;
		TextView typetext;
	}

	public void setGetJsonListener(GetJsonListener listener) {
		this.mGetJsonListener = listener;
	}

	private abstract class MyOnClickListener implements View.OnClickListener {
		private JSONObject jsonObject;

		public MyOnClickListener(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		public void onClick(View view) {
			onClicks(view, jsonObject);
		}

		public abstract void onClicks(View view, JSONObject jsonObject);
	}
}
