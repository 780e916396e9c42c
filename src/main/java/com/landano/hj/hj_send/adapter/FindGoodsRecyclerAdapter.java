/*
 * Feeds a grid of chosen photos followed by one trailing "add" tile. The list of file paths comes
 * in through setData, and getItemCount is its size plus one. onBindViewHolder draws the extra last
 * cell as the add icon and every earlier cell as a photo with a delete badge. Taps go out through
 * the AddLitener and DeleteLitener interfaces, which the owning screen registers; the adapter
 * itself never changes the list.
 */
package com.landano.hj.hj_send.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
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

public class FindGoodsRecyclerAdapter extends RecyclerView.Adapter<FindGoodsRecyclerAdapter.ViewHolder> {

    private List<String> mImagePath;
    private LayoutInflater inflater;
    private DisplayImageOptions options;

    public FindGoodsRecyclerAdapter(Activity activity) {
        inflater = activity.getLayoutInflater();
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(1000))
                .build();
        // Starts empty, so counting and binding work before any setData call and show only the add
        // tile.
        mImagePath = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.photo_recyclerview_item, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        holder.photo = (ImageView) view.findViewById(R.id.photo);
        holder.del = (ImageView) view.findViewById(R.id.del);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Example: with two paths the grid has three cells; positions 0 and 1 show photos, and
        // position 2, equal to the size, shows the add tile.
        if (position == mImagePath.size()) {//图片数量==最后一张动态增加
            // A photo still loading into this recycled view would cover the add icon.
            ImageLoader.getInstance().cancelDisplayTask(holder.photo);
            holder.photo.setImageResource(R.drawable.hjq_my_uploadpic);
            if (addLitener != null) {
                holder.photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addLitener.onAddCilck(holder.photo);
                    }
                });
            }
            // The add tile has nothing to delete, so its badge is hidden; a recycled photo view
            // would otherwise keep a visible badge.
            holder.del.setVisibility(View.GONE);
        } else {
            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured at bind time and stays correct only until the list
                    // changes; a full notifyDataSetChanged rebinds every cell with fresh
                    // positions.
                    deleteLitener.onDeleteCilck(holder.del,position);
                }
            });
            holder.del.setVisibility(View.VISIBLE);
            // Clears any add-tile listener left on a recycled view, so tapping a photo does not
            // open the gallery.
            holder.photo.setOnClickListener(null);
            // The image loader takes a URI string, so the plain file path is wrapped as a file
            // URI.
            String url = Uri.fromFile(new File(mImagePath.get(position))).toString();//路径转化为URL
            ImageLoader.getInstance().displayImage(url, holder.photo, Configs.ImageBuilder(false));
        }
        // Each cell is a quarter of the screen wide in the four-column grid, and this makes it
        // just as tall, giving square cells.
        holder.itemView.getLayoutParams().height = PhoneResolution.screenWidth / 4;
        holder.itemView.setLayoutParams(holder.itemView.getLayoutParams());
    }

    public void setData(List<String> list) {
        if (list != null) {
            // Keeps the caller's list itself, so later edits to it show after a notify call; null
            // is ignored.
            mImagePath = list;
        }
    }

    @Override
    public int getItemCount() {
        // The +1 is the add tile, so even an empty list yields one cell.
        return mImagePath != null ? mImagePath.size() + 1 : 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;
        ImageView del;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private AddLitener addLitener;//实例化接口

    public void setOnAddLitener(AddLitener addLiteners) {//设置监听
        this.addLitener = addLiteners;
    }

    public interface AddLitener {
        void onAddCilck(View v);
    }

    private DeleteLitener deleteLitener;//实例化接口

    public void setOnDeleteLitener(DeleteLitener deleteLiteners) {//设置监听
        this.deleteLitener = deleteLiteners;
    }

    public interface DeleteLitener {
        void onDeleteCilck(View v,int position);
    }
}
