// Stand-in for the RongCloud IM SDK: RongContext, the IM kit's application context (created by RongIM.init).
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

public class RongContext extends ContextWrapper {

    private static RongContext sInstance;

    private RongContext(Context base) {
        super(base);
    }

    /** 每个 Application 一个（同一进程里再 init 同一个 Application 不变） */
    static void init(Context context) {
        if (sInstance == null || sInstance.getBaseContext() != context.getApplicationContext()) {
            sInstance = new RongContext(context.getApplicationContext());
        }
    }

    /** RongIM.init 之前为 null */
    public static RongContext getInstance() {
        return sInstance;
    }
}
