// Stand-in for GalleryFinal's PhotoView (cn.finalteam:galleryfinal): an ImageView that reports single taps; no zoom.
package cn.finalteam.galleryfinal.widget.zoonview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private float mTapX;
    private float mTapY;

    public PhotoView(Context context) {
        super(context);
    }

    public void setOnPhotoTapListener(final PhotoViewAttacher.OnPhotoTapListener listener) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPhotoTap(v, mTapX, mTapY);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && getWidth() > 0 && getHeight() > 0) {
            mTapX = event.getX() / getWidth();
            mTapY = event.getY() / getHeight();
        }
        return super.onTouchEvent(event);
    }
}
