// Stand-in for the Tencent XG push SDK's internal message manager (com.tencent.android.tpush.service.b.a): only the two
// report entries that the project's service/b/i.java calls. There is no report server, so they log.
package com.tencent.android.tpush.service.b;

import android.content.Context;

class a {

    static void access$5600(a manager, Context context, Object report) {
        com.tencent.android.tpush.a.a.h("MessageManager", "report " + report);
    }

    static void access$6400(a manager, Context context, long time) {
        com.tencent.android.tpush.a.a.h("MessageManager", "report time " + time);
    }
}
