/*
 * Backs a list that shows goods two to a row from one JSON array, and lets the user mark goods by
 * tapping their images. Row n draws elements 2n and 2n+1, so counts, lookups and mark keys all
 * convert between row positions and element indices. Marks live in a map keyed by element index,
 * which outlives view recycling and is handed to the caller through getMarkMap. When the last row
 * of a long enough list is bound, mMoreData.onLoadMore is called so more data can be fetched and
 * passed back through setData.
 */
package com.landano.hj.hj_goods.adapter;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.R;
import com.landano.hj.adapter.HJ_BaseAdapter;
import com.landano.hj.app.Configs;
import com.landano.hj.utils.HJData;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 寻找行家 推荐列表
 */
public class BusinessRecommendListAdapter1 extends HJ_BaseAdapter {
	/* 装易换商品数据 */
	private JSONArray mJSONArray;
	
	/* 标记选了那几样商品 */
	private Map<Integer,JSONObject> mMarkMap = new HashMap<>();
	
	public BusinessRecommendListAdapter1(Activity context) {
		super(context);
	}

	@Override
	public int getCount() {
		if (mJSONArray != null) {
			if (mJSONArray.size() % 2 == 1){
				return mJSONArray.size()/2+1;
			}
			return mJSONArray.size() / 2 ;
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
	 * A null argument is ignored and the previous array stays; the mark map is not touched, so
	 * existing marks stay keyed by the same element indices.
	 */
	public void setData(JSONArray data) {
		if (data != null) {
			mJSONArray = data;
		}
	}
	
	public JSONArray getData(){
		return mJSONArray;
	}
	
	/**
	 * Returns the live map itself: keys are element indices, not row positions, and values are the
	 * marked JSON objects.
	 */
	public Map<Integer,JSONObject> getMarkMap(){
		return mMarkMap;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		final ViewHolder holder;
		if (view != null) {
			holder = (ViewHolder) view.getTag();
		} else {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.indexfragment_item4, null);
			holder.goodsimage1 = (RoundedImageView) view.findViewById(R.id.image);
			holder.goodsname1= (TextView) view.findViewById(R.id.name);
			holder.time1 = (TextView) view.findViewById(R.id.time);
			holder.area1 = (TextView) view.findViewById(R.id.address);
			holder.price1 = (TextView) view.findViewById(R.id.price);
			holder.imageselect1= (ImageView) view.findViewById(R.id.imageselect1);
			
			holder.goodsimage2 = (RoundedImageView) view.findViewById(R.id.goodsimage2);
			holder.goodsname2= (TextView) view.findViewById(R.id.goodsname2);
			holder.time2= (TextView) view.findViewById(R.id.time2);
			holder.area2 = (TextView) view.findViewById(R.id.area2);
			holder.price2 = (TextView) view.findViewById(R.id.price2);
			holder.imageselect2= (ImageView) view.findViewById(R.id.imageselect2);
			
			holder.layout2 = (RelativeLayout) view.findViewById(R.id.layout2);
			holder.hidelayout = (TextView) view.findViewById(R.id.hidelayout);
			
			view.setTag(holder);
		}
		/* 只在第一行显示hidelayout */
		if (position == 0){
			holder.hidelayout.setVisibility(View.VISIBLE);
		}else {
			holder.hidelayout.setVisibility(View.GONE);
		}
		
		if (mJSONArray != null) {
			// Row position p covers elements 2p and 2p+1; for example row 2 shows elements 4 and
			// 5.
			final JSONObject jsonObject1 = mJSONArray.getJSONObject(position*2);
			JSONObject jsonObject2 = null;
			// The right cell exists only if index 2p+1 is inside the array: with 5 elements, row 2
			// checks 4 >= 5, fails, and hides layout2.
			if (mJSONArray.size()-1 >= position*2 + 1){
				jsonObject2 = mJSONArray.getJSONObject(position*2+ 1);
				holder.layout2.setVisibility(View.VISIBLE);
			}else {
				holder.layout2.setVisibility(View.GONE);
			}
			if (jsonObject1 != null){
				holder.goodsimage1.setScaleType(ScaleType.CENTER_CROP);
				String goodsurl1 =jsonObject1.getString("hj_p_img");
				ImageLoader.getInstance().displayImage(goodsurl1, holder.goodsimage1, Configs.ImageBuilder(true));
				holder.goodsname1.setText(jsonObject1.getString("hj_p_name"));
				holder.time1.setText(HJData.datatoCnString(jsonObject1.getString("hj_p_date")));
				// getInteger yields an Integer that is unboxed into int here, so every element
				// needs a district_id.
				int districtId1 = jsonObject1.getInteger("district_id");
				holder.area1.setText(HJData.getArea(districtId1));
				holder.price1.setText(HJData.getPrice(jsonObject1.getFloat("hj_p_price")));
				
				// A new listener is set on each bind so it captures this row's position and
				// holder; a tap toggles the mark at element 2p and swaps the marker drawable at
				// once, without a rebind.
				holder.goodsimage1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mMarkMap.get(position*2) == null){
							mMarkMap.put(position*2, jsonObject1);
							holder.imageselect1.setBackgroundResource(R.drawable.hjq_goods_select);
						}else {
							mMarkMap.remove(position*2);
							holder.imageselect1.setBackgroundResource(R.drawable.hjq_goods_noselect);
						}
					}
				});
			}
			
			if (jsonObject2 != null){
				holder.goodsimage2.setScaleType(ScaleType.CENTER_CROP);
				String goodsurl2 =jsonObject2.getString("hj_p_img");
				ImageLoader.getInstance().displayImage(goodsurl2, holder.goodsimage2, Configs.ImageBuilder(true));
				holder.goodsname2.setText(jsonObject2.getString("hj_p_name"));
				holder.time2.setText(HJData.datatoCnString(jsonObject2.getString("hj_p_date")));
				int districtId2 = jsonObject2.getInteger("district_id");
				holder.area2.setText(HJData.getArea(districtId2));
				holder.price2.setText(HJData.getPrice(jsonObject2.getFloat("hj_p_price")));
				final JSONObject finalJsonObject = jsonObject2;
				holder.goodsimage2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mMarkMap.get(position*2+1) == null){
							mMarkMap.put(position*2+1, finalJsonObject);
							holder.imageselect2.setBackgroundResource(R.drawable.hjq_goods_select);
						}else {
							mMarkMap.remove(position*2+1);
							holder.imageselect2.setBackgroundResource(R.drawable.hjq_goods_noselect);
						}
					}
				});
			}
			
			// Marker drawables are set from the map on every bind, since a recycled row would
			// otherwise keep another row's marker; a missing second element has no key and so
			// shows as unselected.
			if (mMarkMap.get(position*2) != null){
				holder.imageselect1.setBackgroundResource(R.drawable.hjq_goods_select);
			}else {
				holder.imageselect1.setBackgroundResource(R.drawable.hjq_goods_noselect);
			}
			if (mMarkMap.get(position*2+1) != null){
				holder.imageselect2.setBackgroundResource(R.drawable.hjq_goods_select);
			}else {
				holder.imageselect2.setBackgroundResource(R.drawable.hjq_goods_noselect);
			}

			
			// The last row is (size-1)/2: with 10 elements that is row 4. The position > 2 check
			// needs at least 4 rows, so at least 7 elements, before a load is requested.
			if ((mJSONArray.size()-1)/2 == position && position > 2) {
				mMoreData.onLoadMore();
			}
		}
		return view;
	}
	
	private static class ViewHolder{
		private RoundedImageView goodsimage1,goodsimage2;
		private TextView goodsname1,area1,time1,price1;
		private TextView goodsname2,area2,time2,price2;
		private TextView hidelayout;
		private RelativeLayout layout2;
		private ImageView imageselect1 ,imageselect2;
	}
}
