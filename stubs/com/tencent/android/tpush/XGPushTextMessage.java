// Stand-in for the Tencent XG push SDK: a pass-through text message (XGPushBaseReceiver.onTextMessage). The stand-in sends
// only notifications, so nothing creates one.
package com.tencent.android.tpush;

public class XGPushTextMessage {

    private String customContent;

    public String getCustomContent() {
        return customContent;
    }
}
