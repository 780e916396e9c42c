/*
 * Lists a user's demand posts, one row per JSON object, showing the poster's avatar, shop name,
 * date, a status badge, the description and a horizontal strip of the post's images. Each bind
 * gives its row a fresh GoodsImageRecyclerAdapter fed from the post's hj_l_img array. Tapping a
 * row opens MyBusinessDetail with that post's JSON object in the intent, and binding the last row
 * of a long enough list calls mMoreData.onLoadMore.
 */
package com.landano.hj.hj_goods.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.R;
import com.landano.hj.adapter.BaseViewHolder;
import com.landano.hj.adapter.HJ_BaseAdapter;
import com.landano.hj.app.Configs;
import com.landano.hj.hj_goods.activity.MyBusinessDetail;
import com.landano.hj.utils.HJData;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 寻找行家 - 分类列表
 */
public class MyBusinessListAdapter extends HJ_BaseAdapter {
	/* 装数据 */
	private JSONArray mJSONArray;
	
	/* 内层图片的recyclerview的适配器 */
	private GoodsImageRecyclerAdapter mRecyclerAdapter;
	
	public MyBusinessListAdapter(Activity context) {
		super(context);
		mRecyclerAdapter = new GoodsImageRecyclerAdapter(context);
	}

	@Override
	public int getCount() {
		if (mJSONArray != null) {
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


	public void setData(JSONArray data) {
		if (data != null) {
			mJSONArray = data;
		}
	}

	public JSONArray getData(){
		return mJSONArray;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder = null;
		// isClassCast only tells whether the view carries a ViewHolder tag; Java passes the holder
		// reference by value, so its assignment inside does not reach here and the tag is read
		// again.
		if (isClassCast(holder, view)) {
			holder = (ViewHolder) view.getTag();
		} else {
			view = inflater.inflate(R.layout.business_item1, null);
			holder = new ViewHolder();
			holder.shopimage = (CircleImageView) view.findViewById(R.id.shopimage);
			holder.shopname = (TextView) view.findViewById(R.id.shopname);
			holder.shoptime = (TextView) view.findViewById(R.id.shoptime);
			holder.shoprecommend_sum= (TextView) view.findViewById(R.id.shoprecommend_sum);
			holder.shoprecommend= (TextView) view.findViewById(R.id.shoprecommend);
			holder.shopdemand = (TextView) view.findViewById(R.id.shopdemand);
			holder.imagelayout= (RelativeLayout) view.findViewById(R.id.imagelayout);
			holder.recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
			view.setTag(holder);
		}
		
		if (mJSONArray != null) {
			final JSONObject jsonObject = mJSONArray.getJSONObject(position);
			if (jsonObject != null){
				// The default avatar is set before loading so a recycled row does not show the
				// previous post's picture while the new one loads.
				holder.shopimage.setImageResource(R.drawable.user_logo);
				String hjLHeadimg = jsonObject.getString("hj_l_headimg");// 商家图像
				ImageLoader.getInstance().displayImage(hjLHeadimg, holder.shopimage, Configs.ImageBuilder(false));
				holder.shopname.setText(jsonObject.getString("hj_l_shopname"));
				holder.shoptime.setText(HJData.datatoCnString(jsonObject.getString("hj_l_date")));
				
				String status = jsonObject.getString("hj_l_status");
				String count = jsonObject.getString("hj_l_count");
				
				// Status "0" shows a waiting badge, "1" shows the recommender count and "-1" shows
				// a closed-deal badge; any other value leaves both views as the last bind set
				// them. hj_l_status must be present, since equals is called on it.
				if (status.equals("0")){
					holder.shoprecommend.setVisibility(View.VISIBLE);
					holder.shoprecommend_sum.setVisibility(View.GONE);
					holder.shoprecommend.setText("等待推荐");
					holder.shoprecommend.setBackgroundResource(R.drawable.buttonshape);
				}else if (status.equals("1")){
					holder.shoprecommend.setVisibility(View.GONE);
					holder.shoprecommend_sum.setVisibility(View.VISIBLE);
					// With hj_l_count "3" this reads 已有3位行家推荐.
					holder.shoprecommend_sum.setText("已有"+count+"位行家推荐");
				}else if (status.equals("-1")){
					holder.shoprecommend.setVisibility(View.VISIBLE);
					holder.shoprecommend_sum.setVisibility(View.GONE);
					holder.shoprecommend.setText("已成交");
					holder.shoprecommend.setBackgroundResource(R.drawable.buttonshape2);
				}

				holder.shopdemand.setText(jsonObject.getString("hj_l_desc"));
				
				// A new layout manager and image adapter are made on every bind, so a recycled row
				// never keeps the previous post's images.
				LinearLayoutManager manager = new LinearLayoutManager(activity);
				manager.setOrientation(LinearLayoutManager.HORIZONTAL);
				holder.recyclerview.setLayoutManager(manager);
				GoodsImageRecyclerAdapter recyclerAdapter = new GoodsImageRecyclerAdapter(activity);
				holder.recyclerview.setAdapter(recyclerAdapter);
				
				// An empty image list is detected by its JSON text "[]"; any other value is read
				// as an array and shown, otherwise the image area is hidden.
				if (!jsonObject.getString("hj_l_img").equals("[]")){
					JSONArray imageArray = jsonObject.getJSONArray("hj_l_img");
					recyclerAdapter.setData(imageArray);
					recyclerAdapter.notifyDataSetChanged();
					holder.imagelayout.setVisibility(View.VISIBLE);
				}else {
					holder.imagelayout.setVisibility(View.GONE);
				}

				
				// Fires only when the last element is bound and position > 5, so only once there
				// are at least 7 posts.
				if (mJSONArray.size()-1 == position && position > 5) {
					mMoreData.onLoadMore();
				}
			}
		}

		
		// The post is looked up at tap time from the array then held and passed as a Serializable
		// extra under "GetLookForDetailparameter".
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			    Intent intent=new Intent(activity,MyBusinessDetail.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("GetLookForDetailparameter", mJSONArray.getJSONObject(position));
				intent.putExtras(bundle);
				activity.startActivity(intent);

			}
		});
		return view;
	}

	/**
	 * view不为空且其tag是非空的ViewHolder时返回true, 否则返回false
	 */
	public boolean isClassCast(ViewHolder holder, View view) {
		// A tag of another type throws ClassCastException, which is caught and printed so the
		// result is false and getView inflates a new row.
		boolean isCast = false;
		try {
			holder = view == null ? null : (ViewHolder) view.getTag();
			isCast = holder != null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isCast;
	}

	private static class ViewHolder extends BaseViewHolder {
		private CircleImageView shopimage;
		private TextView shopname, shoptime,shopdemand,shoprecommend,shoprecommend_sum;
		private RecyclerView recyclerview;
		private RelativeLayout imagelayout;
	}
}
