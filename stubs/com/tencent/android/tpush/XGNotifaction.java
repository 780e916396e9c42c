// Stand-in for the Tencent XG push SDK: one arriving notification. doNotify() posts it in the status bar; tapping or
// clearing it comes back to the app's XGPushBaseReceiver through the FEEDBACK action.
package com.tencent.android.tpush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

public class XGNotifaction {

    private static final String CHANNEL = "xg_push";

    private Context context;
    private int msgId;
    private String title;
    private String content;
    private String customContent;

    XGNotifaction(Context context, int msgId, String title, String content, String customContent) {
        this.context = context;
        this.msgId = msgId;
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }

    /** 在通知栏显示，并告诉接收器“已展示” */
    public void doNotify() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "推送", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(feedback(XGPushClickedResult.NOTIFACTION_CLICKED_TYPE))
                .setDeleteIntent(feedback(XGPushClickedResult.NOTIFACTION_DELETED_TYPE));
        manager.notify(msgId, builder.build());
        context.sendBroadcast(XGPushStandIn.intent(context, XGPushStandIn.ACTION_PUSH_MESSAGE, this));
    }

    private PendingIntent feedback(int actionType) {
        Intent intent = XGPushStandIn.intent(context, XGPushStandIn.ACTION_FEEDBACK, this)
                .putExtra(XGPushStandIn.EXTRA_ACTION_TYPE, actionType);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        return PendingIntent.getBroadcast(context, msgId * 4 + actionType, intent, flags);
    }

    int getMsgId() {
        return msgId;
    }

    @Override
    public String toString() {
        return "XGNotifaction [msgId=" + msgId + ", title=" + title + ", content=" + content
                + ", customContent=" + customContent + "]";
    }
}
