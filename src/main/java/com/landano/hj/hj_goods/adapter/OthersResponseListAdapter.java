/*
 * Binds a JSON array of response rows to list items that show an image, product name, shop, price
 * and a colored status label. Accept and refuse buttons appear on rows whose status is 0. getView
 * reuses a row view when its tag holds this adapter's ViewHolder and otherwise inflates a new one,
 * then fills it from the JSON object at that position. The buttons add a type to the row object
 * and pass it to the GetJsonListener, which must be set through setGetJsonListener before either
 * is tapped. Tapping the row itself opens GoodsDetail with the row object as an extra.
 */
package com.landano.hj.hj_goods.adapter;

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
import com.landano.hj.adapter.BaseViewHolder;
import com.landano.hj.adapter.HJ_BaseAdapter;
import com.landano.hj.app.Configs;
import com.landano.hj.hj_goods.activity.GoodsDetail;
import com.landano.hj.utils.HJData;
import com.landano.hj.view.GetJsonListener;
import com.landano.hj.view.MyOnClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OthersResponseListAdapter extends HJ_BaseAdapter {

    /**
     * Rows shown by the list. It stays null until setData gets a non-null array, and getCount
     * reports 0 while it is null.
     */
    private JSONArray mJSONArray;
    private GetJsonListener mGetJsonListener;
    /**
     * Shared by all rows rather than held per row. getView overwrites it from each row's status
     * before deciding whether that row's invite buttons show, so a value given to setisInvite
     * lasts only until a row with status -1, 0 or 1 is bound.
     */
    private boolean isInvite=false;

    public OthersResponseListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getCount() {
        return mJSONArray != null ? mJSONArray.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the JSON row; callers that need the data use getData.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setisInvite(boolean isInvite){
        this.isInvite=isInvite;
    }

    /**
     * A null argument is ignored, so the array set before stays in place.
     */
    public void setData(JSONArray othersresponse) {
        if (othersresponse != null) {
            mJSONArray = othersresponse;
        }
    }

    public JSONArray getData() {
        return mJSONArray;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        ViewHolder viewHolder = null;
        // True only for a recycled view whose tag is a non-null ViewHolder; otherwise a fresh row
        // is inflated and its holder is stored as the tag.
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
            viewHolder.invite_layout=(RelativeLayout)view.findViewById(R.id.invite_layout);
            viewHolder.yes=(TextView)view.findViewById(R.id.yes);
            viewHolder.no=(TextView)view.findViewById(R.id.no);
            view.setTag(viewHolder);
        }
        // getView is only asked for positions below getCount, which is 0 while the array is null,
        // so mJSONArray is non-null here.
        final JSONObject jsonObject = mJSONArray.getJSONObject(position);
        String url = jsonObject.getString("hj_lr_img");
        ImageLoader.getInstance().displayImage(url, viewHolder.hj_lr_img, Configs.ImageBuilder(true));
        viewHolder.hj_lr_productname.setText(jsonObject.getString("hj_lr_productname"));
        viewHolder.hj_lr_shop.setText(jsonObject.getString("hj_lr_shop"));
        viewHolder.hj_lr_price.setText(HJData.getPrice(jsonObject.getFloat("hj_lr_price")));
        String status_text = "";
        int color = 0;
        // Maps status to a label and a color. -1 gives the refused label, 0 gives the pending
        // label and turns the invite buttons on, and 1 gives the accepted label. Any other value
        // leaves the label empty and the color 0, which is transparent.
        int status = jsonObject.getInteger("hj_lr_status");
        switch (status) {
            case -1:
                status_text = "已拒绝";
                color = activity.getResources().getColor(R.color.w333333);
                isInvite=false;
                break;
            case 0:
                status_text = "待确认";
                color = activity.getResources().getColor(R.color.w808080);
                isInvite=true;
                break;
            case 1:
                status_text = "已接受";
                color = activity.getResources().getColor(R.color.w7ad0e6);
                isInvite=false;
                break;
        }
        viewHolder.hj_lr_status.setTextColor(color);
        viewHolder.hj_lr_status.setText(status_text);

        // Example: a row with hj_lr_status 0 set isInvite true above, so its invite layout is
        // visible; the next row with status 1 sets it false, and its own view's layout is hidden.
        if (isInvite){
            viewHolder.invite_layout.setVisibility(View.VISIBLE);
        }else {
            viewHolder.invite_layout.setVisibility(View.GONE);
        }

        // Both buttons get new listeners on every bind, so a recycled view never keeps the
        // previous row's object. Each handler adds or overwrites the type key on the captured row
        // object before handing it to the listener.
        viewHolder.yes.setOnClickListener(new MyOnClickListener<JSONObject>(jsonObject){

            @Override
            public void onClick(JSONObject s) {
                jsonObject.put("type","ACCEPT");
                mGetJsonListener.getJson(jsonObject);
            }
        });
        viewHolder.no.setOnClickListener(new MyOnClickListener<JSONObject>(jsonObject){

            @Override
            public void onClick(JSONObject s) {
                jsonObject.put("type","REFUSE");
                mGetJsonListener.getJson(jsonObject);
            }
        });

        // The whole row opens GoodsDetail. Its listener is built with the row object, which
        // arrives as product and is stored under GoodsDetail's class name as the extra key.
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
     * A tag of another type throws ClassCastException at the cast. It is caught and logged and
     * false is returned, so getView inflates a new row instead of failing.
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

    public void setGetJsonListener(GetJsonListener listener) {
        this.mGetJsonListener = listener;
    }

    /**
     * Caches the row's child views so that a recycled row skips the findViewById lookups.
     */
    private static class ViewHolder extends BaseViewHolder {
        private ImageView hj_lr_img;
        private TextView hj_lr_productname;
        private TextView hj_lr_shop;
        private TextView hj_lr_price;
        private TextView hj_lr_status;
        private RelativeLayout invite_layout;
        private TextView yes;
        private TextView no;
    }

}
