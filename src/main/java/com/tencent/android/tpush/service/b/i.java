/*
 * Runnable that holds an a instance, a context and a report type, and when run passes the instance
 * and context to one of two static routines on a.
 */
package com.tencent.android.tpush.service.b;

import android.content.Context;

class i implements Runnable {
    final a c;
    Context b;
    int a_3;

    public i(a manager, Context context, int reportType) {
        this.c = manager;
        this.b = context;
        this.a_3 = reportType;
    }

    public void run() {
        // Type 1 passes null as the last argument and type 2 passes -1L. Any other value skips
        // both and only logs under the MessageManager tag.
        switch (this.a_3) {
            case 1:
                a.access$5600(this.c, this.b, null);
                return;
            case 2:
                a.access$6400(this.c, this.b, -1L);
                return;
        }
        com.tencent.android.tpush.a.a.h("MessageManager", "unknown report type");
    }
}
