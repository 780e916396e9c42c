/*
 * Shows the picked photo paths as a grid of tiles with one extra add tile after the last photo.
 * The host sets the path list with setData and sets the two callbacks. Each photo tile loads its
 * path as a file URI and wires its delete icon to the delete callback with that tile's position.
 * The extra tile shows the add icon and calls the add callback.
 */
package com.landano.hj.hj_send.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.landano.hj.R;
import com.landano.hj.app.Configs;
import com.landano.hj.utils.PhoneResolution;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片适配器
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private DisplayImageOptions options;
    private DeleteLitener deleteLitener;
    private AddLitener addLitener;

    /**
     * Paths of the photos, one per tile; the add tile sits at index size().
     */
    private List<String> imagefile;

    public PhotoAdapter(Activity activity) {
        inflater = activity.getLayoutInflater();
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(1000))
                .build();
        imagefile = new ArrayList<>();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;
        ImageView del;

        public ViewHolder(View view) {
            super(view);
            photo = (ImageView) view.findViewById(R.id.photo);
            del = (ImageView) view.findViewById(R.id.del);
        }
    }

    @Override
    public PhotoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.photo_recyclerview_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PhotoAdapter.ViewHolder holder, final int position) {
        // A position equal to the list size is the extra tile counted by getItemCount; with 3
        // paths, positions 0 to 2 are photos and 3 is the add tile.
        if (position == imagefile.size()) { //添加按钮
            // A photo still loading into this recycled view would cover the add icon.
            ImageLoader.getInstance().cancelDisplayTask(holder.photo);
            holder.photo.setImageResource(R.drawable.hjq_my_uploadpic);
            if (addLitener != null)
                holder.photo.setOnClickListener(new View.OnClickListener() { //添加点击
                    @Override
                    public void onClick(View v) {
                        addLitener.onAddCilck(holder.photo);
                    }
                });
            holder.del.setVisibility(View.GONE);

        } else {
            holder.del.setOnClickListener(new View.OnClickListener() {   //删除按钮点击
                @Override
                public void onClick(View v) {
                    // The position passed on is the one captured when this tile was bound.
                    deleteLitener.onDeleteCilck(holder.del, position);
                }
            });

            holder.del.setVisibility(View.VISIBLE); //获取的图片
            // Clears any add click left on a view recycled from the add tile, so tapping a photo
            // does nothing here.
            holder.photo.setOnClickListener(null);
            // Paths are turned into file URIs because the image loader takes URI strings.
            String path = Uri.fromFile(new File(imagefile.get(position))).toString();
            Log.i("----路径", "" + path);
            ImageLoader.getInstance().displayImage(path, holder.photo, Configs.ImageBuilder(false));
        }
        // Tile height is a quarter of the screen width, e.g. 1080 px wide gives 270 px tiles; the
        // params are set again so the view applies the new height.
        holder.itemView.getLayoutParams().height = PhoneResolution.screenWidth / 4;
        holder.itemView.setLayoutParams(holder.itemView.getLayoutParams());


    }

    @Override
    public int getItemCount() {
        // One more than the photo count, for the add tile; an empty list still shows that tile.
        return imagefile.size() + 1;
    }


    /**
     * 给外部一个改变集合的方法
     *
     * @param imagefile
     */
    public void setData(List<String> imagefile) {
        // A null list is ignored and the old one kept; a non-null list is stored as given, not
        // copied.
        if (imagefile != null)
            this.imagefile = imagefile;
    }


    /**
     * 设置删除回调
     *
     * @param deleteLiteners
     */
    public void setOnDeleteLitener(DeleteLitener deleteLiteners) {
        this.deleteLitener = deleteLiteners;
    }

    /**
     * 设置添加回调
     *
     * @param addLiteners
     */
    public void setOnAddLitener(AddLitener addLiteners) {
        this.addLitener = addLiteners;
    }

    /**
     * 添加回调
     */
    public interface AddLitener {
        void onAddCilck(View view);
    }

    /**
     * 删除回调
     */
    public interface DeleteLitener {
        void onDeleteCilck(View view, int position);
    }
}
