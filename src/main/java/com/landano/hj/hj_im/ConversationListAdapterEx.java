/*
 * Subclasses the RongCloud conversation list adapter without changing it, only passing the context
 * to the parent.
 */
package com.landano.hj.hj_im;

import android.content.Context;

import io.rong.imkit.widget.adapter.ConversationListAdapter;

/**
 * 会话列表的adapter，使用融云默认的行样式
 */
public class ConversationListAdapterEx extends ConversationListAdapter {
    public ConversationListAdapterEx(Context context) {
        super(context);
    }
}
