// Stand-in for GalleryFinal (cn.finalteam:galleryfinal): init keeps the config; openGalleryMuti opens the stand-in picker
// (PhotoSelectActivity) from the app context and holds the callback until the picker answers.
package cn.finalteam.galleryfinal;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

public class GalleryFinal {

    private static CoreConfig sCoreConfig;
    private static FunctionConfig sCurrentFunctionConfig;
    private static int sRequestCode;
    private static OnHanlderResultCallback sCallback;

    public static void init(CoreConfig coreConfig) {
        sCoreConfig = coreConfig;
    }

    /** 多选：最多 config 的 mutiSelectMaxSize 张；上限 <= 0 时直接回调失败 */
    public static void openGalleryMuti(final int requestCode, FunctionConfig config, final OnHanlderResultCallback callback) {
        if (config.getMaxSize() <= 0) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onHanlderFailure(requestCode, "已达到可选图片的上限");
                }
            });
            return;
        }
        sRequestCode = requestCode;
        sCurrentFunctionConfig = config;
        sCallback = callback;
        Intent intent = new Intent(sCoreConfig.getContext(), PhotoSelectActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sCoreConfig.getContext().startActivity(intent);
    }

    static CoreConfig getCoreConfig() {
        return sCoreConfig;
    }

    static FunctionConfig getFunctionConfig() {
        return sCurrentFunctionConfig;
    }

    static int getRequestCode() {
        return sRequestCode;
    }

    static OnHanlderResultCallback getCallback() {
        return sCallback;
    }

    public interface OnHanlderResultCallback {

        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
