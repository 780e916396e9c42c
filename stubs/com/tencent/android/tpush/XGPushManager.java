// Stand-in for the Tencent XG push SDK: XGPushManager. It keeps the registered account in this process; pushes come in
// through XGPushStandIn.send.
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class XGPushManager {

    static Context sContext;
    /** 当前绑定的账号；null 表示未注册或已解绑 */
    static String sAccount;
    static XGPushNotifactionCallback sNotifactionCallback;

    /** 注册并绑定账号，结果回调到主线程；账号 "*" 表示解绑账号 */
    public static void registerPush(Context context, String account, final XGIOperateCallback callback) {
        sContext = context.getApplicationContext();
        final String token = XGPushConfig.obtainToken(sContext);
        sAccount = "*".equals(account) ? null : account;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(token, 0);
                }
            });
        }
    }

    public static void registerPush(Context context, String account) {
        registerPush(context, account, null);
    }

    /** 停止推送：解绑账号并清掉 token */
    public static void unregisterPush(Context context) {
        sAccount = null;
        XGPushConfig.clearToken(context);
    }

    public static void setNotifactionCallback(XGPushNotifactionCallback callback) {
        sNotifactionCallback = callback;
    }
}
