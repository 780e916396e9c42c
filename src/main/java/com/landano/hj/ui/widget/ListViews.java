/*
 * ListView that is measured tall enough for every row, whatever height limit the parent sets.
 */
package com.landano.hj.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

// 放在滚动页面里的 ListView：高度撑开显示全部行
public class ListViews extends ListView {

    public ListViews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top two
        // bits store the mode, and the given height spec is ignored.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
