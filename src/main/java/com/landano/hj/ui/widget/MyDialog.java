/*
 * Dialog built with the app's R.style.MyDialog theme by default, or with any theme resource the
 * caller passes.
 */
package com.landano.hj.ui.widget;

import android.app.Dialog;
import android.content.Context;

import com.landano.hj.R;

// 无标题、透明背景的对话框
public class MyDialog extends Dialog {

    public MyDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public MyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
