/*
 * Shows a toast at once with the given text and duration, building a new Toast on every call.
 */
package com.landano.hj.ui.widget;

import android.content.Context;
import android.widget.Toast;

public class Tos {
    // duration: Toast.LENGTH_SHORT(0) 或 Toast.LENGTH_LONG(1)
    public static void show(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}
