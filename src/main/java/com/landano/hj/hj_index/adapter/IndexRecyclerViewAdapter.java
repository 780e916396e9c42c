/*
 * Supplies five placeholder images to a horizontal strip. Every cell shows the same default
 * drawable, cropped to fill. Cells are plain ImageViews built in code, with no layout file.
 */
package com.landano.hj.hj_index.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.landano.hj.R;

public class IndexRecyclerViewAdapter extends RecyclerView.Adapter<IndexRecyclerViewAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private Activity activity;

    public IndexRecyclerViewAdapter(Activity activity) {
        inflater = activity.getLayoutInflater();
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // Fixed count. No data is read, and position is ignored when binding.
        return 5;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(activity);
        ViewHolder viewHolder = new ViewHolder(imageView);
        // The holder's constructor does not look up the view, so the field is set here from the
        // view it wraps.
        viewHolder.mImageView = imageView;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.mImageView.setImageResource(R.drawable.default_photo);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
