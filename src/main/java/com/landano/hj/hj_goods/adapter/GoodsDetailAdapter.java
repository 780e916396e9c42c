/*
 * Shows the goods detail images as a list, one row per element of a JSON array whose elements are
 * read as image URL strings and loaded with ImageLoader into a recycled single-image row.
 */
package com.landano.hj.hj_goods.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.landano.hj.R;
import com.landano.hj.adapter.HJ_BaseAdapter;
import com.landano.hj.app.Configs;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 商品详情的适配器
 */
public class GoodsDetailAdapter extends HJ_BaseAdapter {
	
	private JSONArray mJSONArray;
	private Activity mActivity;
	
	public GoodsDetailAdapter(Activity context) {
		super(context);
		mActivity = context;
	}
	
	@Override
	public int getCount() {
		if (mJSONArray != null){
			return mJSONArray.size();
		}
		return 0;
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
	 * A null argument is ignored and the previous array stays; with none ever set the list has no
	 * rows.
	 */
	public void setData(JSONArray jsonArray) {
		if (jsonArray != null) {
			mJSONArray = jsonArray;
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder viewHolder;
		if (view != null) {
			viewHolder = (ViewHolder) view.getTag();
		} else {
			view = inflater.inflate(R.layout.goodsdetail_item1, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		}
		
		if (mJSONArray != null) {
			// The element is read as a string and used unchanged as the image URL; the row's view
			// is reused, so each bind replaces the image it showed before.
			ImageLoader.getInstance().displayImage(mJSONArray.getString(position),viewHolder.item_img, Configs.ImageBuilder(true));
			
		}
		return view;
	}
	
	private static class ViewHolder {
		ImageView item_img;
		
		public ViewHolder(View view) {
			item_img = (ImageView) view.findViewById(R.id.item_img);
		}
	}
}
