/*
 * Sends a text and a list of local images to one explicit share activity of another app through an
 * ACTION_SEND_MULTIPLE intent, after checking that the activity is installed.
 */
package com.landano.hj.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.landano.hj.ui.widget.Tos;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareUtils {

    // 把最多 9 张本地图片和文字分享到微信朋友圈
    public static void share9PicsToWXCircle(Context context, String text, List<String> imagePaths) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        intent.setType("image/*");
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : imagePaths) {
            uris.add(Uri.fromFile(new File(path)));
        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.putExtra("Kdescription", text);
        // resolveActivity gives null when no installed activity matches the named component, so
        // the toast and early return take the place of an ActivityNotFoundException from
        // startActivity.
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            Tos.show(context, "未安装微信", Toast.LENGTH_SHORT);
            return;
        }
        context.startActivity(intent);
    }
}
