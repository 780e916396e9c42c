/*
 * Reports this ScrollView's vertical offset to one registered listener, both on every touch event
 * and while the view keeps moving after the finger lifts. On release, a Handler message polls
 * getScrollY and reschedules itself while the offset keeps changing, so the listener gets a final
 * call once scrolling stops. lastScrollY is shared by the touch handling and the polling.
 */
package com.landano.hj.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class SuspensionScrollView extends ScrollView {
	private OnScrollListener onScrollListener;

	private int lastScrollY;

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			int scrollY = getScrollY();
			// Polling ends on the first check that reads the same offset as the previous one. The
			// listener is still notified on that last check.
			if (lastScrollY != scrollY) {
				lastScrollY = scrollY;
				handler.sendMessageDelayed(handler.obtainMessage(), 5);
			}
			if (onScrollListener != null) {
				onScrollListener.onScroll(scrollY);
			}

		};
	};

	public SuspensionScrollView(Context context) {
		super(context, null);

	}

	public SuspensionScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

	}

	public SuspensionScrollView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	};

	public interface OnScrollListener {
		public void onScroll(int scrollY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (onScrollListener != null) {
			// Resetting lastScrollY here means a new poll compares against the offset seen at the
			// latest touch event.
			lastScrollY = getScrollY();
			onScrollListener.onScroll(lastScrollY);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			// Starts polling 20 ms after release, because a fling keeps scrolling without any
			// further touch events.
			handler.sendMessageDelayed(handler.obtainMessage(), 20);
			break;

		}
		return super.onTouchEvent(ev);
	}

}
