// Stand-in for the Tencent XG push SDK: when set, an arriving notification goes here instead of being shown.
package com.tencent.android.tpush;

public interface XGPushNotifactionCallback {

    void handleNotify(XGNotifaction notifaction);
}
