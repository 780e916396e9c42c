// Stand-in for the Tencent XG push SDK: the "push server" side. The replacement server calls send(..) in this JVM; the
// push reaches the app only if that account is the one currently registered through XGPushManager.registerPush.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

public class XGPushStandIn {

    static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
    static final String EXTRA_MSG_ID = "xg_msg_id";
    static final String EXTRA_TITLE = "xg_title";
    static final String EXTRA_CONTENT = "xg_content";
    static final String EXTRA_CUSTOM = "xg_custom_content";
    static final String EXTRA_ACTION_TYPE = "xg_action_type";

    private static final AtomicInteger sNextId = new AtomicInteger(1);

    /**
     * 向账号推送一条通知。账号未注册（或已解绑 / 反注册）时返回 false，什么都不发生。
     * 否则在主线程上：设置了 XGPushNotifactionCallback 就交给它 handleNotify（由它调用 doNotify 显示），
     * 没有设置就直接显示。
     */
    public static boolean send(String account, String title, String content, String customContent) {
        final Context context = XGPushManager.sContext;
        if (account == null || !account.equals(XGPushManager.sAccount)) {
            return false;
        }
        final XGNotifaction notifaction = new XGNotifaction(context, sNextId.getAndIncrement(), title, content, customContent);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                XGPushNotifactionCallback callback = XGPushManager.sNotifactionCallback;
                if (callback != null) {
                    callback.handleNotify(notifaction);
                } else {
                    notifaction.doNotify();
                }
            }
        });
        return true;
    }

    /** 发给本应用 XGPushBaseReceiver 的广播 */
    static Intent intent(Context context, String action, XGNotifaction n) {
        return new Intent(action).setPackage(context.getPackageName())
                .putExtra(EXTRA_MSG_ID, (long) n.getMsgId())
                .putExtra(EXTRA_TITLE, n.getTitle())
                .putExtra(EXTRA_CONTENT, n.getContent())
                .putExtra(EXTRA_CUSTOM, n.getCustomContent());
    }
}
