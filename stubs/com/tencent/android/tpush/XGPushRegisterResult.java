// Stand-in for the Tencent XG push SDK: the registration result type of XGPushBaseReceiver.onRegisterResult (no member is used).
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
