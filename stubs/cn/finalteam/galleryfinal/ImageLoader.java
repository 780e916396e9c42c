// Stand-in for GalleryFinal's ImageLoader (cn.finalteam:galleryfinal): how the picker grid shows a local image file.
// The app's utils.image.UILImageLoader implements it.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.widget.GFImageView;

public interface ImageLoader {

    /** 把本地文件 path 显示到 imageView，加载中/失败时显示 defaultDrawable，按 width x height 解码 */
    void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height);
}
