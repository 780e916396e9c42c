// Stand-in for GalleryFinal's PhotoViewAttacher (cn.finalteam:galleryfinal): only the tap listener type.
package cn.finalteam.galleryfinal.widget.zoonview;

import android.view.View;

public class PhotoViewAttacher {

    public interface OnPhotoTapListener {

        /** x, y：点击处在图片上的相对位置（0..1） */
        void onPhotoTap(View view, float x, float y);
    }
}
