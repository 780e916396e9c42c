// Stand-in for GalleryFinal's GFImageView (cn.finalteam:galleryfinal): the ImageView of one picker grid cell.
package cn.finalteam.galleryfinal.widget;

import android.content.Context;
import android.widget.ImageView;

public class GFImageView extends ImageView {

    public GFImageView(Context context) {
        super(context);
    }
}
