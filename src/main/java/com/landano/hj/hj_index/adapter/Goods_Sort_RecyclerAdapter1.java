/*
 * Shows a fixed twelve items of one layout and forwards each item click, with the item view and
 * its position, to a listener registered through setOnItemClickListener. No data is bound: the
 * text view is looked up when the holder is created but never written.
 */
package com.landano.hj.hj_index.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landano.hj.R;

public class Goods_Sort_RecyclerAdapter1 extends RecyclerView.Adapter<Goods_Sort_RecyclerAdapter1.ViewHolder>{

    private LayoutInflater inflater;
    private Activity activity;

    public Goods_Sort_RecyclerAdapter1(Activity activity){
        inflater=activity.getLayoutInflater();
        this.activity=activity;
    }

    @Override
    public int getItemCount() {
        return 12;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.goods_sort_recycler_item1,null);
        ViewHolder viewHolder=new ViewHolder(view);
        viewHolder.mTextView= (TextView) view.findViewById(R.id.recy_item1_text);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // position is captured at bind time, so the listener reports the index the item had when
        // it was last bound. A listener must be registered before any item is clicked, because
        // onClick calls it without a null check.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onClick(holder.itemView,position);
            }
        });
    }


    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView mTextView;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Null until setOnItemClickListener is called; this one listener serves every item.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener=listener;
    }

    public interface OnItemClickListener{
        public void onClick(View v,int position);
    }
}
