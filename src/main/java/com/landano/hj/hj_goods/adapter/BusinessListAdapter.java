/*
 * Binds a JSON array of business-opportunity entries to list rows through a tag-held ViewHolder.
 * Each row shows an avatar, shop name, date, recommendation state, description and a horizontal
 * strip of images. Tapping the row, or a short tap on the strip, opens BusinessDetail with that
 * entry. Binding the last row beyond index 5 asks mMoreData for more data.
 */
package com.landano.hj.hj_goods.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.R;
import com.landano.hj.adapter.BaseViewHolder;
import com.landano.hj.adapter.HJ_BaseAdapter;
import com.landano.hj.app.Configs;
import com.landano.hj.hj_goods.activity.BusinessDetail;
import com.landano.hj.utils.HJData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import de.hdodenhof.circleimageview.CircleImageView;

/****
 * 商机列表的适配器
 *
 */
public class BusinessListAdapter extends HJ_BaseAdapter {
	private JSONArray mJSONArray;
	/**
	 * Made in the constructor; getView builds a separate GoodsImageRecyclerAdapter for every row
	 * it binds.
	 */
	private GoodsImageRecyclerAdapter mRecyclerAdapter;
	/**
	 * RGB_565 bitmaps, a one-second fade-in, disk caching and user_logo for empty URIs. Rows load
	 * avatars with Configs.ImageBuilder(false).
	 */
	private DisplayImageOptions mOptions;
	
	
   /**
    * Touch timing shared by every row's image strip: time1 is the press start, and 0 means no
    * press is being timed.
    */
   long time1 = 0;
   /**
    * 300 marks a press whose release has not been handled yet; on release it is overwritten with
    * the release time.
    */
   long time2 = 300;
	public BusinessListAdapter(Activity activity) {
		super(activity);
		mRecyclerAdapter = new GoodsImageRecyclerAdapter(activity);
		mOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(1000))
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.user_logo)
                .build();
	}

	@Override
	public int getCount() {
		return mJSONArray != null ? mJSONArray.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the JSON entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Null keeps the previous array. The array is held by reference, and the caller must call
	 * notifyDataSetChanged.
	 */
	public void setData(JSONArray data) { 
		if (data != null) {
			mJSONArray = data;
		}
	}
	public JSONArray getData() {
		return mJSONArray;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled view is reused only when its tag holds a ViewHolder; otherwise a new row is
		// inflated.
		if (isClassCast(holder, convertView)) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.business_item1, null);
			holder = new ViewHolder();
			
			//头像--有默认头像
			holder.shopimage=(CircleImageView) convertView.findViewById(R.id.shopimage);
			//公司的名字
			holder.shopname=(TextView) convertView.findViewById(R.id.shopname);
			//时间
			holder.shoptime=(TextView) convertView.findViewById(R.id.shoptime);
			//行家推荐的总数
			holder.shoprecommend_sum=(TextView) convertView.findViewById(R.id.shoprecommend_sum);
			//行家推荐
			holder.shoprecommend=(TextView) convertView.findViewById(R.id.shoprecommend);
			//需求描述
			holder.shopdemand=(TextView) convertView.findViewById(R.id.shopdemand);
			//图片布局有的话显示，否则不显示
			holder.imagelayout=(RelativeLayout) convertView.findViewById(R.id.imagelayout);
			//图片列表
			holder.recyclerview=(RecyclerView) convertView.findViewById(R.id.recyclerview);
			holder.clickview = convertView.findViewById(R.id.clickview);
			
			//设置Tag
			convertView.setTag(holder);
		}
		if (mJSONArray != null) {
			JSONObject item = mJSONArray.getJSONObject(position);
			if (item != null) {
				//设置图片
				holder.shopimage.setImageResource(R.drawable.user_logo);
				String iconUrl = item.getString("hj_l_headimg");
				ImageLoader.getInstance().displayImage(iconUrl, holder.shopimage, Configs.ImageBuilder(false));
				//公司的名字
				holder.shopname.setText(item.getString("hj_l_shopname"));
				//公司发件的时间
				String date = item.getString("hj_l_date");
				holder.shoptime.setText(HJData.datatoCnString(date));//时间
				
				//行家的推荐情况
				String status=item.getString("hj_l_status");
				String count=item.getString("hj_l_count");
				// "0" shows a waiting label on buttonshape; "1" shows the count, e.g. "3" gives
				// "已有3位行家推荐"; "-1" shows a deal-done label on buttonshape2. Any other status keeps
				// whatever visibility the recycled row had.
				if (status.equals("0"))
				{
					//等待推荐
					holder.shoprecommend.setVisibility(View.VISIBLE);
					holder.shoprecommend_sum.setVisibility(View.GONE);
					holder.shoprecommend.setText("等待推荐");
					holder.shoprecommend.setBackgroundResource(R.drawable.buttonshape);
				}
				else if (status.equals("1"))
				{
					//多个行家推荐
					holder.shoprecommend.setVisibility(View.GONE);
					holder.shoprecommend_sum.setVisibility(View.VISIBLE);
					holder.shoprecommend_sum.setText("已有"+count+"位行家推荐");
				}
				else if (status.equals("-1"))
				{
					holder.shoprecommend.setVisibility(View.VISIBLE);
					holder.shoprecommend_sum.setVisibility(View.GONE);
					holder.shoprecommend.setText("已成交");
					holder.shoprecommend.setBackgroundResource(R.drawable.buttonshape2);
				}
				
				//需求描述
				holder.shopdemand.setText(item.getString("hj_l_desc"));
				//多图片联动，并设置到列表属性中
				LinearLayoutManager manager =new LinearLayoutManager(activity);
				manager.setOrientation(LinearLayoutManager.HORIZONTAL);
				holder.recyclerview.setLayoutManager(manager);
				GoodsImageRecyclerAdapter recyclerAdapter = new GoodsImageRecyclerAdapter(activity);
				holder.recyclerview.setAdapter(recyclerAdapter);
				
			
				String img=item.getString("hj_l_img");
				// A null value leaves the image area as the recycled row had it, "[]" hides it,
				// and anything else is parsed as an array and shown.
				if(img!=null)
				{
					if(img.equals("[]"))
					{
						holder.imagelayout.setVisibility(View.GONE);
					}
					else
					{
						JSONArray  hj_l_img=item.getJSONArray("hj_l_img");
						recyclerAdapter.setData(hj_l_img);
						recyclerAdapter.notifyDataSetChanged(); 
						holder.imagelayout.setVisibility(View.VISIBLE);
					}
				}
				// With 10 entries, binding position 9 asks for more, and does so again each time
				// that row is rebound. With 6 entries the last index is 5, so it never triggers.
				if (mJSONArray.size() - 1 == position && position > 5) {
					mMoreData.onLoadMore();
				}
			}
		}
		
		
		//点击事件，进入详情
		convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(activity,BusinessDetail.class);//从列表过去的
                
                Bundle bundle  =new Bundle();
                // The whole entry goes along as a Serializable under "GetLookForDetailparameter".
                bundle.putSerializable("GetLookForDetailparameter",mJSONArray.getJSONObject(position));
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        }); 
		
		//图片列表的短按视为点击，进入详情
		holder.recyclerview.setOnTouchListener(new View.OnTouchListener() {
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	            // A tap counts when the release comes within 150 ms of the press. A press at 1000
	            // ms and a release at 1100 ms give 100 ms, which opens the detail; a release at
	            // 1200 ms gives 200 ms, which does not.
	            if (event.getAction() == MotionEvent.ACTION_DOWN && time1 == 0) {
	                time1 = System.currentTimeMillis();
	                time2 = 300;
	            }
	            if (event.getAction() == MotionEvent.ACTION_UP && time2 == 300) {
	                time2 = System.currentTimeMillis();
	                if (time2 - time1 < 150) {
	                	Intent intent=new Intent(activity,BusinessDetail.class);//从列表过去的
	                    
	                    Bundle bundle  =new Bundle();
	        	        bundle.putSerializable("GetLookForDetailparameter",mJSONArray.getJSONObject(position));
	        	        intent.putExtras(bundle);
	        		    activity.startActivity(intent);
	                } 
	                // Clears the press so the next down starts a new measurement.
	                time1 = 0;
	            }
	            // A cancelled touch (the list took it over) brings no up, so the next down starts afresh.
	            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
	                time1 = 0;
	            }
	            // Returning false leaves the event unconsumed, so the strip still scrolls.
	            return false;
	        }
	    });
		
		return convertView;
	}

	private static class ViewHolder extends BaseViewHolder {
		//公司头像
		private CircleImageView shopimage;
		//公司名字
		private TextView shopname;
		//时间
		private TextView shoptime;
		//行家推荐个数
		private TextView shoprecommend_sum;
		//行家推荐
		private TextView shoprecommend;
		//需求描述
		private TextView shopdemand;
		//图片布局
		private RelativeLayout imagelayout;
		
		private RecyclerView recyclerview;
		
		private View clickview;
	}
	
	

	
	/**
	 * True only when convertView exists and has a non-null tag. A tag of another type makes the
	 * cast throw, the exception is caught, and false leads getView to inflate a new row.
	 */
	public boolean isClassCast(ViewHolder holder, View convertView) {
		boolean isCast = false;
		try {
			isCast = convertView == null ? false : (ViewHolder) convertView.getTag() != null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isCast;
	}
	
}
