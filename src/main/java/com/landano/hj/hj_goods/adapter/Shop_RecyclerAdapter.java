/*
 * Shows a list of products held as a JSON array in a RecyclerView, filling each row's image, name,
 * date, area and price and treating positions in pairs. Tapping a row opens GoodsDetail with that
 * product and finishes the host activity. setData must run before anything shows. It also stores
 * whether the count is odd in sum, which onBindViewHolder uses to decide which of the last rows
 * show the bottom spacer. Binding the last row asks the listener given to setMoreData for more
 * data, so that listener must be set first.
 */
package com.landano.hj.hj_goods.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.R;
import com.landano.hj.app.Configs;
import com.landano.hj.hj_goods.activity.GoodsDetail;
import com.landano.hj.utils.HJData;
import com.landano.hj.view.MyOnClickListener;
import com.landano.hj.view.OnLoadMoreListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class Shop_RecyclerAdapter extends RecyclerView.Adapter<Shop_RecyclerAdapter.ViewHolder> {
    private JSONArray mJSONArray;
    private Activity mActivity;

    public Shop_RecyclerAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the inflater does not apply the layout_* attributes of the
        // XML root.
        View view = mActivity.getLayoutInflater().inflate(R.layout.goods_recycleradapter, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Positions 0 and 1 form the first pair and get the top spacer. Holders are recycled, so
        // the spacer is also set back to GONE for every other position.
        if (position == 0 || position == 1) {
            holder.hidelayout1.setVisibility(View.VISIBLE);
        } else {
            holder.hidelayout1.setVisibility(View.GONE);
        }

        if (mJSONArray != null) {
            final JSONObject jsonObject = mJSONArray.getJSONObject(position);
            if (jsonObject != null) {
                // The placeholder goes in before the async load so a recycled holder does not keep
                // showing the previous row's picture.
                holder.image.setImageResource(R.drawable.default_photo);
                String hj_p_img = jsonObject.getString("hj_p_img");
                ImageLoader.getInstance().displayImage(hj_p_img, holder.image, Configs.ImageBuilder(true));
                holder.name.setText(jsonObject.getString("hj_p_name"));
                holder.time.setText(HJData.datatoCnString(jsonObject.getString("hj_p_date")));
                // The entry must contain district_id, because the value is unboxed into an int.
                int district_id = jsonObject.getInteger("district_id");
                holder.address.setText(HJData.getArea(district_id));
                holder.price.setText(HJData.getPrice(jsonObject.getFloat("hj_p_price")));
                // The click passes the product to GoodsDetail under that class's name as the extra
                // key. It then finishes this activity.
                holder.itemView.setOnClickListener(new MyOnClickListener<JSONObject>(jsonObject) {
                    @Override
                    public void onClick(JSONObject product) {
                        Intent intent = new Intent(mActivity, GoodsDetail.class);
                        intent.putExtra(GoodsDetail.class.getName(), product);
                        mActivity.startActivity(intent);
                        mActivity.finish();
                    }
                });
                // The bottom spacer defaults to hidden and is shown only for the last pair below.
                holder.hidelayout2.setVisibility(View.GONE);
                // With 6 items sum is 0, so positions 4 and 5 both show the spacer. With 5 items
                // sum is 1, so only position 4 shows it, because it stands alone in its pair.
                if (position == mJSONArray.size() - 2 || position == mJSONArray.size() - 1) {
                    switch (sum) {
                        case 0:
                            holder.hidelayout2.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            if (position == mJSONArray.size() - 1) {
                                holder.hidelayout2.setVisibility(View.VISIBLE);
                            }
                            break;
                        default:
                            break;
                    }
                }
                // This fires each time the last row binds. The position > 2 check means at least
                // four items must be loaded. mMoreData must be set before this point.
                if (position == mJSONArray.size() - 1 && position > 2) {
                    mMoreData.onLoadMore();
                }
            }
        }
    }

    /**
     * Parity of the item count from setData: 0 for an even count, 1 for an odd one.
     */
    private int sum;

    @Override
    public int getItemCount() {
        // Reports 0 rows until setData has been given a non-null array.
        return mJSONArray != null ? mJSONArray.size() : 0;
    }

    /**
     * A null array leaves the current list and sum unchanged. The adapter keeps the caller's array
     * reference, and the caller must notify the adapter of the change.
     */
    public void setData(JSONArray jsonArray) {
        if (jsonArray != null) {
            this.mJSONArray = jsonArray;
            sum = mJSONArray.size() % 2;
        }
    }

    /**
     * Looks up the row's child views once. hidelayout1 maps to the id hidelayout.
     */
    static
    class ViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView image;
        TextView name, time, address, price, hidelayout1, hidelayout2;

        public ViewHolder(View view) {
            super(view);
            hidelayout1 = (TextView) view.findViewById(R.id.hidelayout);
            image = (RoundedImageView) view.findViewById(R.id.image);
            name = (TextView) view.findViewById(R.id.name);
            time = (TextView) view.findViewById(R.id.time);
            address = (TextView) view.findViewById(R.id.address);
            price = (TextView) view.findViewById(R.id.price);
            hidelayout2 = (TextView) view.findViewById(R.id.hidelayout2);
        }
    }

    /**
     * 监听接口
     */
    public OnLoadMoreListener mMoreData;

    public void setMoreData(OnLoadMoreListener listener) {
        this.mMoreData = listener;
    }

    /**
     * getChildAt indexes the views the manager currently has attached, not adapter positions. The
     * found view is wrapped in a fresh holder, and its name shows the index as text.
     */
    public void UpDataView(int position, GridLayoutManager manager, RecyclerView mgoodslistview) {
        View view = manager.getChildAt(position);
        if (view != null) {
            ViewHolder viewHolder = new ViewHolder(view);
            if (viewHolder != null) {
                viewHolder.name.setText("" + position);
            }
        }
    }
}
