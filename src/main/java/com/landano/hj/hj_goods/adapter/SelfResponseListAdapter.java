/*
 * Binds a JSON array of response rows to list items showing an image, product name, shop, price
 * and a status label whose text and color depend on hj_lr_status. getView reuses a row view when
 * its tag already holds this adapter's ViewHolder, fills it from the JSON object at that position,
 * and sets a click handler that opens GoodsDetail with the row object as an extra. The status is
 * shown only; these rows wire up no buttons or callbacks.
 */
package com.landano.hj.hj_goods.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.R;
import com.landano.hj.adapter.BaseViewHolder;
import com.landano.hj.adapter.HJ_BaseAdapter;
import com.landano.hj.app.Configs;
import com.landano.hj.hj_goods.activity.GoodsDetail;
import com.landano.hj.utils.HJData;
import com.landano.hj.view.MyOnClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SelfResponseListAdapter extends HJ_BaseAdapter {

    /**
     * Null until setData receives a non-null array. getCount reports 0 meanwhile, so getView is
     * never reached with a null array.
     */
    private JSONArray mJSONArray;


    public SelfResponseListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getCount() {
        return mJSONArray != null ? mJSONArray.size() : 0;
    }

    /**
     * getItem returns null and getItemId returns 0 for every position; the rows are reached
     * through getData instead.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * A null argument is ignored and the array set before is kept.
     */
    public void setData(JSONArray selfresponse) {
        if (selfresponse != null) {
            mJSONArray = selfresponse;
        }
    }

    public JSONArray getData() {
        return mJSONArray;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        ViewHolder viewHolder = null;
        // Reuses only a recycled view whose tag is a non-null ViewHolder; otherwise it inflates a
        // row and stores its holder as the tag.
        if (isClassCast(viewHolder, view)) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.business_detail_item2, null);
            viewHolder = new ViewHolder();
            viewHolder.hj_lr_img = (ImageView) view.findViewById(R.id.hj_lr_img);
            viewHolder.hj_lr_productname = (TextView) view.findViewById(R.id.hj_lr_productname);
            viewHolder.hj_lr_shop = (TextView) view.findViewById(R.id.hj_lr_shop);
            viewHolder.hj_lr_price = (TextView) view.findViewById(R.id.hj_lr_price);
            viewHolder.hj_lr_status = (TextView) view.findViewById(R.id.hj_lr_status);
            view.setTag(viewHolder);
        }
        final JSONObject jsonObject = mJSONArray.getJSONObject(position);
        String url = jsonObject.getString("hj_lr_img");
        ImageLoader.getInstance().displayImage(url, viewHolder.hj_lr_img, Configs.ImageBuilder(true));
        viewHolder.hj_lr_productname.setText(jsonObject.getString("hj_lr_productname"));
        viewHolder.hj_lr_shop.setText(jsonObject.getString("hj_lr_shop"));
        viewHolder.hj_lr_price.setText(HJData.getPrice(jsonObject.getFloat("hj_lr_price")));
        String status_text = "";
        int color = 0;
        // Status -1, 0 and 1 map to the refused, pending and accepted labels with their color
        // resources. Any other value leaves the label empty and the text color 0, which is
        // transparent.
        int status = jsonObject.getInteger("hj_lr_status");
        switch (status) {
            case -1:
                status_text = "已拒绝";
                color = activity.getResources().getColor(R.color.w333333);
                break;
            case 0:
                status_text = "待确认";
                color = activity.getResources().getColor(R.color.w808080);
                break;
            case 1:
                status_text = "已接受";
                color = activity.getResources().getColor(R.color.w7ad0e6);
                break;
        }
        viewHolder.hj_lr_status.setTextColor(color);
        viewHolder.hj_lr_status.setText(status_text);

        // A new listener on every bind keeps a recycled row from opening the previous row's goods.
        // The row object reaches onClick as product and is stored under GoodsDetail's class name.
        view.setOnClickListener(new MyOnClickListener<JSONObject>(jsonObject) {

            @Override
            public void onClick(JSONObject product) {
                Intent intent = new Intent(activity, GoodsDetail.class);
                intent.putExtra(GoodsDetail.class.getName(), product);
                activity.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * A tag of another type throws ClassCastException at the cast. It is caught and logged so that
     * the caller inflates a fresh row; a null view or a null tag also gives false.
     */
    public boolean isClassCast(ViewHolder viewHolder, View view) {
        boolean flag = false;
        try {
            if (view != null) {
                flag = (ViewHolder) view.getTag() != null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Holds the row's child views so that recycled rows skip findViewById.
     */
    private static class ViewHolder extends BaseViewHolder {
        public ImageView hj_lr_img;
        public TextView hj_lr_productname;
        public TextView hj_lr_shop;
        public TextView hj_lr_price;
        public TextView hj_lr_status;
    }
}
