/*
 * Shows category rows from a JSON array, each labeled with its hj_pc_name, and tracks one selected
 * row in mMark. The selected row's background is white and the others use the alternate color. A
 * click stores the previously selected position in the row object under position, makes the
 * clicked row selected, passes the object to the GetJsonListener and whitens the clicked view. The
 * listener can hand that old position to updataView to reset the old row's background without
 * rebinding the list.
 */
package com.landano.hj.hj_goods.adapter;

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

/**推荐列表分类adapter
 * 
 *
 */
public class RecommendSortListAdapter1 extends HJ_BaseAdapter {

	private JSONArray mJSONArray;
	/**
	 * Position of the selected row. -99 matches no position, so no row starts selected.
	 */
	protected int mMark = -99;
	private GetJsonListener mGetJsonListener;
	
	public RecommendSortListAdapter1(Activity activity) {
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
	
	public void setData(JSONArray jsonArray) {
		if (jsonArray != null) {
			mJSONArray = jsonArray;
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		View view = convertView;
		ViewHolder viewHolder = null;
		if (view != null) {
			viewHolder = (ViewHolder) view.getTag();
		} else {
			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.businessrecommend_item1, null);
			viewHolder.typelayout = (RelativeLayout) view.findViewById(R.id.typelayout);
			viewHolder.typetext = (TextView) view.findViewById(R.id.typetext);
			view.setTag(viewHolder);
		}
		if (mJSONArray != null) {
			JSONObject jsonObject = mJSONArray.getJSONObject(position);
			if (jsonObject != null) {
				viewHolder.typetext.setText(jsonObject.getString("hj_pc_name"));
				viewHolder.typelayout.setOnClickListener(new MyOnClickListener(jsonObject) {
					@Override
					public void onClicks(View view, JSONObject jsonObject) {
						// Example: with row 2 selected, tapping row 5 puts 2 under position, sets
						// mMark to 5 and then notifies the listener, which must already be set.
						jsonObject.put("position", mMark);
						mMark = position;
						mGetJsonListener.getJson(jsonObject);
						view.setBackgroundResource(R.color.white);
					}
				});
			}
			// The background is set on every bind because a recycled view may still carry the
			// color of the row it showed before.
			if (mMark == position) {
				viewHolder.typelayout.setBackgroundResource(R.color.white);
			} else {
				viewHolder.typelayout.setBackgroundResource(R.color.wf0f0f0);
			}
		}
		return view;
	}

	/**
	 * 列表重新绘制
	 * 
	 * @param position
	 * @param listView
	 */
	public void updataView(int position, ListView listView) {
		int visibleFirstPosi = listView.getFirstVisiblePosition();
		int visibleLastPosi = listView.getLastVisiblePosition();

		// Only rows on screen have a child view, and the child index is the adapter position minus
		// the first visible one: position 5 with first visible 3 is child 2. A position of -99
		// fails this range test, so nothing is changed.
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
	
	/**
	 * Binds a row object when it is created and forwards each click to onClicks with the clicked
	 * view, so the handler sees the object of the row it was built for.
	 */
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
