/*
 * Fills a ListView with the products in a JSONArray. Each row shows the product image, name, area,
 * price and an on-shelf marker, plus the logged-in user's shop name. Tapping a row opens
 * GoodsManage when src_id is "0"; otherwise it rewrites product_id to src_id and opens
 * GoodsDetail. The sell and delete buttons tag the product with a "type" of "sell" or "delete" and
 * hand it to GetJsonListener. Binding the last row of a list longer than seven rows calls
 * onLoadMore so the next page can be fetched.
 */
package com.landano.hj.hj_my.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.R;
import com.landano.hj.adapter.HJ_BaseAdapter;
import com.landano.hj.app.Configs;
import com.landano.hj.app.HJApplication;
import com.landano.hj.bean.Users;
import com.landano.hj.hj_goods.activity.GoodsDetail;
import com.landano.hj.hj_my.activity.GoodsManage;
import com.landano.hj.hj_my.activity.ShopManage;
import com.landano.hj.utils.HJData;
import com.landano.hj.view.GetJsonListener;
import com.landano.hj.view.MyOnClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ShopManageListAdapter extends HJ_BaseAdapter {

	/**
	 * Product rows from the server, replaced by setData and read back through getData.
	 */
	private JSONArray mJSONArray;
	private GetJsonListener mGetJsonListener;

	public ShopManageListAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public int getCount() {
		return mJSONArray != null ? mJSONArray.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the product; callers wanting row data use
		// getData.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setData(JSONArray j) {
		// A null argument is ignored, so the current rows stay until a non-null array arrives.
		if (j != null)
			mJSONArray = j;
	}

	public JSONArray getData() {
		return mJSONArray;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder = null;

		// Reuses the row only when convertView carries a ViewHolder tag; otherwise a new row is
		// inflated and tagged.
		if (isClassCast(holder, v)) {
			holder = (ViewHolder) v.getTag();
		} else {
			v = inflater.inflate(R.layout.shopmanage_item2, null);
			holder = new ViewHolder();
			holder.shopmanage_image = (ImageView) v
					.findViewById(R.id.shopmanage_image);
			holder.goodsname = (TextView) v.findViewById(R.id.name);
			holder.shopname = (TextView) v.findViewById(R.id.shopname);
			holder.area = (TextView) v.findViewById(R.id.area);
			holder.price = (TextView) v.findViewById(R.id.price);
			holder.sell_status = (TextView) v.findViewById(R.id.sell_status);
			holder.sell = (TextView) v.findViewById(R.id.sell);
			holder.delete = (TextView) v.findViewById(R.id.delete);
			holder.item_layout = (RelativeLayout) v.findViewById(R.id.item_layout);
			v.setTag(holder);
		}

		if (mJSONArray == null)
			return v;
		
		JSONObject j = mJSONArray.getJSONObject(position);

		if (j != null) {
			ImageLoader.getInstance().displayImage(j.getString("hj_p_img"),
					holder.shopmanage_image, Configs.ImageBuilder(true));

			// 商品名称
			holder.goodsname.setText(j.getString("hj_p_name"));

			// 店铺名称
			Users user = HJApplication.getUsers();
			
			if(user != null){
				// The shop name comes from the logged-in user rather than the product, so every
				// row shows the same name and it stays unchanged when no user is set.
				holder.shopname.setText(user.getHj_ui_name());
			}

			// 区

			int district = j.getInteger("district_id");

			// getInteger returns null for a missing key, and unboxing it into int throws, so every
			// product needs district_id; the same holds for hj_p_price and hj_p_status below.
			holder.area.setText(HJData.getArea(district));

			// 价格

			float price = j.getFloat("hj_p_price");

			holder.price.setText(HJData.getPrice(price));
			
			// 上下架状态

			int sell_status = j.getInteger("hj_p_status");

			// A status of 1 shows the on-shelf marker; any other value hides it.
			if (sell_status == 1) {
				holder.sell_status.setVisibility(View.VISIBLE);
			} else {
				holder.sell_status.setVisibility(View.GONE);
			}
		}

		// Each listener holds this row's JSONObject, so taps act on the product bound to this row.
		holder.item_layout.setOnClickListener(new MyOnClickListener<JSONObject>(j) {
			@Override
			public void onClick(JSONObject product) {

				// 携带数据
				Intent intent = null;
				
				// src_id is compared as a string, so the value "0" means the product is managed
				// here.
				if(product.getString("src_id").equals("0")){
					
					// 商品管理界面
					
					intent = new Intent(activity, GoodsManage.class);
					
					intent.putExtra(ShopManage.class.getName(), product);
					
				}else{
					
					// 商品详情界面
					product.remove("product_id");
					
					// Overwrites product_id with src_id on the object handed to the listener, so
					// the detail screen receives the source product's id.
					product.put("product_id", product.getString("src_id"));
					
					intent = new Intent(activity, GoodsDetail.class);
					
					intent.putExtra(GoodsDetail.class.getName(), product);
				}
				

				activity.startActivity(intent);

			}
		});
		
		holder.sell.setOnClickListener(new MyOnClickListener<JSONObject>(j) {
			@Override
			public void onClick(JSONObject product) {
				// The "type" key tells the listener which action was chosen; mGetJsonListener must
				// be set before any tap.
				product.put("type", "sell");
				mGetJsonListener.getJson(product);
			}
		});

		holder.delete.setOnClickListener(new MyOnClickListener<JSONObject>(j) {
			@Override
			public void onClick(JSONObject product) {
				product.put("type", "delete");
				mGetJsonListener.getJson(product);
			}
		});

		// With 10 rows, binding position 9 gives 9 == 9 and 9 > 6, so onLoadMore runs. Lists of
		// seven rows or fewer never trigger it, and rebinding the last row calls it again.
		if (position == mJSONArray.size() - 1 && position > 6) {
			mMoreData.onLoadMore();
		}

		return v;
	}

	
	private static class ViewHolder {
		
		ImageView shopmanage_image;
		// 商品名称
		TextView goodsname;
		// 店铺名称
		TextView shopname;
		// 区域
		TextView area;
		// 价格
		TextView price;
		// 上下架状态
		TextView sell_status;
		
		TextView sell;
		
		TextView delete;
		
		RelativeLayout item_layout;
		
	}

	public void setGetJsonListener(GetJsonListener getJsonListener) {
		this.mGetJsonListener = getJsonListener;
	}

	/**
	 * Returns true only when v is not null and its tag is a non-null ViewHolder. A tag of another
	 * type throws ClassCastException, which is caught and turned into false. The cast is kept only
	 * in the local parameter, so the caller reads the tag again itself.
	 */
	public boolean isClassCast(ViewHolder holder, View v) {
		boolean isClass = true;

		try {
			if (v == null) {
				isClass = false;
			} else {
				holder = (ViewHolder) v.getTag();
				if (holder == null)
					isClass = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			isClass = false;
		}
		return isClass;
	}

}
