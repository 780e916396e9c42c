// Stand-in for the Tencent XG push SDK: the base of the app's push receiver. onReceive turns the stand-in's broadcasts
// (PUSH_MESSAGE: notification shown; FEEDBACK: notification clicked or cleared) into the hook calls.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        long msgId = intent.getLongExtra(XGPushStandIn.EXTRA_MSG_ID, 0);
        String title = intent.getStringExtra(XGPushStandIn.EXTRA_TITLE);
        String content = intent.getStringExtra(XGPushStandIn.EXTRA_CONTENT);
        String customContent = intent.getStringExtra(XGPushStandIn.EXTRA_CUSTOM);
        if (XGPushStandIn.ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onNotifactionShowedResult(context, new XGPushShowedResult());
        } else if (XGPushStandIn.ACTION_FEEDBACK.equals(intent.getAction())) {
            XGPushClickedResult result = new XGPushClickedResult(msgId, title, content, customContent,
                    intent.getIntExtra(XGPushStandIn.EXTRA_ACTION_TYPE, XGPushClickedResult.NOTIFACTION_CLICKED_TYPE));
            onNotifactionClickedResult(context, result);
            if (result.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
                // 点击通知打开应用：显式 Intent，不带 action
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                Intent open = new Intent().setComponent(launch.getComponent());
                open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(open);
            }
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);
}
