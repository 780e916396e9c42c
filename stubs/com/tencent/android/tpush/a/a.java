// Stand-in for the Tencent XG push SDK's internal logger (com.tencent.android.tpush.a.a): only h(tag, msg), which the
// project's service/b/i.java calls.
package com.tencent.android.tpush.a;

import android.util.Log;

public class a {

    public static void h(String tag, String msg) {
        Log.w(tag, msg);
    }
}
