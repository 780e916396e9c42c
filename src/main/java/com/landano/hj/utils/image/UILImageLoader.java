/*
 * Lets the gallery picker draw local images through Universal Image Loader, keeping decoded
 * bitmaps only in memory and sizing them to the grid cell.
 */
package com.landano.hj.utils.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import cn.finalteam.galleryfinal.widget.GFImageView;

// GalleryFinal 选图列表用 UIL 显示本地图片（UIL 须先初始化）
public class UILImageLoader implements cn.finalteam.galleryfinal.ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height) {
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, and because the disk cache
        // is off, no second copy of a file that is already on disk gets written.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultDrawable)
                .showImageOnFail(defaultDrawable)
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage("file://" + path, new ImageViewAware(imageView), options, new ImageSize(width, height), null, null);
    }
}
