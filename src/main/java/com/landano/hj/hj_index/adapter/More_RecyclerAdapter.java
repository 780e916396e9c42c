/*
 * Shows one row per first-level category, each with a title and a nested four-column grid of items
 * driven by More_RecyclerAdapter_s. setData supplies one JSON object: its "ptype" array gives the
 * row count and titles, and its "ptypes" array gives each row's child items at the same index. The
 * GetJsonListener is handed to each child adapter when its row binds, so it should be set before
 * binding. UpDataView reaches into a bound row's grid to restore one item's unselected style.
 */
package com.landano.hj.hj_index.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.R;
import com.landano.hj.utils.HJData;
import com.landano.hj.utils.PhoneResolution;
import com.landano.hj.view.GetJsonListener;

/**
 * 首页一级标题分类列表适配器
 */
public class More_RecyclerAdapter extends RecyclerView.Adapter<More_RecyclerAdapter.ViewHolder> {
    private JSONObject mJSONObject;
    private Activity mActivity;
    private GetJsonListener mGetJsonListener;
    public More_RecyclerAdapter(Activity activity){
        mActivity=activity;
    }
    /**
     * Holds the nested grid and the title view of one row, looked up once when the row is
     * inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView item_recyclerview;
        TextView hj_pt_name;
        public ViewHolder(View itemView) {
            super(itemView);
            item_recyclerview=(RecyclerView)itemView.findViewById(R.id.item_recyclerview);
            hj_pt_name=(TextView)itemView.findViewById(R.id.hj_pt_name);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view =mActivity.getLayoutInflater().inflate(R.layout.more_recycler,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Each bind builds a fresh layout manager and child adapter, so a recycled row keeps
        // neither the grid nor the selection of the category it showed before.
        GridLayoutManager manager=new GridLayoutManager(mActivity,4);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        viewHolder.item_recyclerview.setLayoutManager(manager);
        More_RecyclerAdapter_s adapter=new More_RecyclerAdapter_s(mActivity);
        adapter.setGetJsonListener(mGetJsonListener);
        // Precondition: "ptypes" must hold at least as many arrays as "ptype" has entries, because
        // getItemCount counts "ptype" while children are read from "ptypes" at the same position.
        JSONArray jsonArray=mJSONObject.getJSONArray("ptypes").getJSONArray(position);
        //计算获取的高度
        float lineHeight= PhoneResolution.getPhoneHeightPX()*113;
        int lines= HJData.getLayoutHeight(4,jsonArray.size());
        // The grid height is set by hand as rows times line height, truncated to int; e.g. if
        // getPhoneHeightPX returns 1.5, a line is 169.5 and 2 rows give 339.
        int gridHeight=(int)(lines*lineHeight);
        // The cast holds only while the grid's parent in the more_recycler layout is a
        // LinearLayout.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewHolder.item_recyclerview.getLayoutParams(); //取控件当前的布局参数
        linearParams.height =gridHeight;// 控件的高设为计算出的高度
        viewHolder.item_recyclerview.setLayoutParams(linearParams);
        adapter.setData(jsonArray);
        viewHolder.item_recyclerview.setAdapter(adapter);
        //设置一级标题名称
        String title=mJSONObject.getJSONArray("ptype").getJSONObject(position).getString("hj_pt_name");
        viewHolder.hj_pt_name.setText(title);
    }
    /**
     * A null argument is ignored and the earlier data kept; nothing here refreshes the list.
     */
    public void setData(JSONObject jsonObject) {
        if (jsonObject != null)
        {
            mJSONObject = jsonObject;
        }
    }

    @Override
    public int getItemCount() {
        int size=0;
        if(mJSONObject!=null){
            JSONArray rows=mJSONObject.getJSONArray("ptype");
            size=rows.size();
        }
        return size;
    }

    public void setGetJsonListener(GetJsonListener getJsonListener) {
        this.mGetJsonListener=getJsonListener;
    }

    /**
     * 更新
     * @param position 2级标题所在一级父类的列
     * @param child_position 2级标题所在列的序号
     * @param recyclerView
     */
    public void UpDataView(int position,int child_position ,RecyclerView recyclerView) {
        // The row is looked up by its adapter position, so a scrolled list still finds it. A row
        // that is not attached gives null and nothing happens.
        View view=recyclerView.getLayoutManager().findViewByPosition(position);
        if(view!=null){
            ViewHolder viewHolder=(ViewHolder) recyclerView.getChildViewHolder(view);
            if(viewHolder!=null){
                // The cast relies on onBindViewHolder having set a More_RecyclerAdapter_s on the
                // grid of every row.
                More_RecyclerAdapter_s adapter=(More_RecyclerAdapter_s)viewHolder.item_recyclerview.getAdapter();
                adapter.UpDataView(child_position,viewHolder.item_recyclerview);
            }
        }
    }
}
