/*
 * Backs a RecyclerView of local image file paths with an optional trailing "add" tile. The count
 * is imagelist.size() plus itemsize, and the tile sits at position size only while itemsize is 1.
 * setData recomputes itemsize, so the tile shows for three or fewer images and is hidden above
 * that. Tapping the tile forwards to AddLitener. Each image tile shows a delete icon that reports
 * its position to DeleteLitener. Every tile is one quarter of the screen width tall.
 */
package com.landano.hj.hj_my.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.landano.hj.R;
import com.landano.hj.app.Configs;
import com.landano.hj.utils.PhoneResolution;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedbackRecyclerAdapter extends RecyclerView.Adapter<FeedbackRecyclerAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private AddLitener addLitener;
    private DeleteLitener deleteLitener;
    private List<String> imagelist;

    public FeedbackRecyclerAdapter(Activity act) {
        inflater = act.getLayoutInflater();
        // Starts with an empty list so getItemCount and binding work before setData is called.
        imagelist = new ArrayList<String>();
    }

    @Override
    public FeedbackRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.photo_recyclerview_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // With 2 images and itemsize 1, the count is 3, so position 2 equals size and becomes the
        // add tile. With 4 images, itemsize is 0 and positions 0–3 are all images.
        if (position == imagelist.size() && itemsize == 1) {
            holder.photo.setImageResource(R.drawable.hjq_my_uploadpic);
            // The click handler is attached only if the listener was set before this bind; a
            // listener set later takes effect after the next rebind.
            if (addLitener != null) {
                holder.photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addLitener.onAddCilck(holder.photo);
                    }
                });
            }
            holder.del.setVisibility(View.GONE);
        } else {

            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time, so after the list changes a
                    // rebind is needed before that index matches again.
                    deleteLitener.onDeleteCilck(holder.del, position);
                }
            });
            holder.del.setVisibility(View.VISIBLE);
            // Clears the add-tile click handler that a recycled holder may still carry.
            holder.photo.setOnClickListener(null);
            // Entries are treated as local file paths and loaded through a file URI.
            String uri = Uri.fromFile(new File(imagelist.get(position))).toString();
            ImageLoader.getInstance().displayImage(uri, holder.photo, Configs.ImageBuilder(false));

        }

       ViewGroup.LayoutParams layoutParams= holder.itemView.getLayoutParams();
        // Row height is a quarter of the screen width, so tiles stay roughly square in a
        // four-column grid.
        layoutParams.height = PhoneResolution.screenWidth /4;
        holder.itemView.setLayoutParams(holder.itemView.getLayoutParams());

    }

    /**
     * A null argument is ignored and keeps the previous list. No notify call is made here, so the
     * caller must refresh the view. For example, 3 images give itemsize 1 and a count of 4.
     */
    public void setData(List<String> imagelist) {
        if (imagelist != null) {
            this.imagelist = imagelist;
            if (this.imagelist.size() > 3) {
                itemsize = 0;
            } else {
                itemsize = 1;
            }
        }
    }

    @Override
    public int getItemCount() {

        return imagelist != null ? imagelist.size()+itemsize:itemsize;
    }


    public void setOnAddLitener(AddLitener addLiteners) {
        this.addLitener = addLiteners;
    }

    public void setOnDeleteLitener(DeleteLitener deleteLiteners) {
        this.deleteLitener = deleteLiteners;
    }
    /**
     * Starts at 0, so a new adapter shows no add tile until setData or setItemsize runs.
     */
    private int itemsize = 0;
    /**
     * Overrides the tile flag until the next setData recomputes it from the list size.
     */
    public void setItemsize(int size) {
       this.itemsize=size;
    }


    public interface AddLitener {
        public void onAddCilck(View v);
    }

    public interface DeleteLitener {
        public void onDeleteCilck(View v,int position);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView photo, del;

        public ViewHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.photo);
            del = (ImageView) itemView.findViewById(R.id.del);
        }
    }


}
