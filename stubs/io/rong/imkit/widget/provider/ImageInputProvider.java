// Stand-in for the RongCloud IM SDK: the "图片" extension. It picks pictures with the GalleryFinal stand-in picker and
// sends each one as an image message (file Uri) into the local message store.
package io.rong.imkit.widget.provider;

import android.net.Uri;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import io.rong.imkit.RongContext;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;

import java.io.File;
import java.util.List;

public class ImageInputProvider extends InputProvider.ExtendProvider {

    private static final int REQUEST_CODE = 2001;

    public ImageInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public String getTitle() {
        return "图片";
    }

    @Override
    public void onPluginClick(final Conversation.ConversationType type, final String targetId) {
        GalleryFinal.openGalleryMuti(REQUEST_CODE, new FunctionConfig.Builder().setMutiSelectMaxSize(9).build(),
                new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                        for (PhotoInfo photo : resultList) {
                            Uri uri = Uri.fromFile(new File(photo.getPhotoPath()));
                            RongIMClient.getInstance().sendMessage(type, targetId, ImageMessage.obtain(uri, uri));
                        }
                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {
                    }
                });
    }
}
