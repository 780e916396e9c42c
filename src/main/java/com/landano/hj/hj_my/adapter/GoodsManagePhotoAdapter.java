/*
 * Backs a RecyclerView of goods photos that always ends with one "add" tile after the entries.
 * Each entry is either a remote URL, which gets "/3" appended, or a local path, which is turned
 * into a file URI. The image is then loaded with ImageLoader. Tapping the tile forwards to
 * AddLitener, and each photo's delete icon reports its bind-time position to DeleteLitener. Every
 * tile is one quarter of the screen width tall.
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
import java.util.List;

public class GoodsManagePhotoAdapter extends RecyclerView.Adapter<GoodsManagePhotoAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private AddLitener addLitener;
    private DeleteLitener deleteLitener;
    /**
     * Null until setData supplies a list; getItemCount returns 0 meanwhile, so no row is bound
     * before then.
     */
    private List<String> imagefile;

    public GoodsManagePhotoAdapter(Activity act) {
        inflater = act.getLayoutInflater();
    }

    @Override
    public GoodsManagePhotoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.photo_recyclerview_item, parent, false);
        return new GoodsManagePhotoAdapter.ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView photo, del;

        public ViewHolder(View view) {
            super(view);

            photo = (ImageView) view.findViewById(R.id.photo);
            del = (ImageView) view.findViewById(R.id.del);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The position just past the last entry is the add tile; with 2 entries the count is 3 and
        // position 2 is the tile.
        if (position == imagefile.size()) {
            holder.photo.setImageResource(R.drawable.hjq_my_uploadpic);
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
                    deleteLitener.onDeleteCilck(holder.del, position);
                }
            });
            holder.del.setVisibility(View.VISIBLE);
            // Clears the add-tile click handler that a recycled holder may still carry.
            holder.photo.setOnClickListener(null);

            String uri;

            // entries starting with "h" are remote URLs, the rest are local file paths
            String firstChar = "" + imagefile.get(position).charAt(0);
            if (firstChar.equals("h")) {
                // Remote entries get "/3" appended before loading; local paths are used without
                // it.
                uri = imagefile.get(position) + "/3";
            } else {
                uri = Uri.fromFile(new File(imagefile.get(position))).toString();
            }

            ImageLoader.getInstance().displayImage(uri, holder.photo, Configs.ImageBuilder(false));
        }

        ViewGroup.LayoutParams layoutParams= holder.itemView.getLayoutParams();
        // Row height is a quarter of the screen width.
        layoutParams.height = PhoneResolution.screenWidth /4;
        holder.itemView.setLayoutParams(holder.itemView.getLayoutParams());

    }

    @Override
    public int getItemCount() {
        // Always one more than the entries, leaving room for the add tile.
        return imagefile != null ? imagefile.size() + 1 : 0;
    }

    /**
     * A null argument keeps the previous list. No notify call is made, so the caller must refresh
     * the view.
     */
    public void setData(List<String> imagefile) {
        if (imagefile != null) {
            this.imagefile = imagefile;
        }
    }

    public void setOnAddLitener(AddLitener addLiteners) {
        this.addLitener = addLiteners;
    }

    public void setOnDeleteLitener(DeleteLitener deleteLiteners) {
        this.deleteLitener = deleteLiteners;
    }


    public interface AddLitener {
        public void onAddCilck(View v);
    }

    public interface DeleteLitener {
        public void onDeleteCilck(View v, int position);
    }


}
