// Stand-in for the Tencent XG push SDK: the "notification shown" result type of XGPushBaseReceiver.onNotifactionShowedResult
// (no member is used).
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
