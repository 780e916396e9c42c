/*
 * Base activity that gives every screen the same shared parts: a pull-to-refresh layout, a loading
 * overlay, a load-error overlay with a retry button, a blocking progress dialog, title-bar helpers
 * and ready-made view animations. Subclasses supply the layout id and their own setup. onCreate
 * sets the layout, runs the subclass hook, then wires whichever of the shared views that layout
 * contains. Lookups for the refresh layout and the two overlays are null-checked, so layouts
 * without them still work. View references are cached in fields after the first lookup and reused
 * by later show and hide calls.
 */
package com.landano.hj.ui;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landano.hj.R;
import com.landano.hj.ui.widget.MyDialog;
import com.landano.hj.ui.widget.Tos;
import com.landano.hj.view.BaseView;
import com.landano.hj.view.OnAgainRefreshListener;
import com.landano.hj.view.OnLoadMoreListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.autolayout.AutoLayoutActivity;

public abstract class BaseAutoActivity extends AutoLayoutActivity implements BaseView,
		SwipeRefreshLayout.OnRefreshListener,OnLoadMoreListener,OnAgainRefreshListener {

	/**
	 * Title bar container (R.id.back_layout), found on first use by the title, right-side and back
	 * helpers and reused after that.
	 */
	private RelativeLayout baselayout;
	private ImageView back;
	private TextView title;
	private SwipeRefreshLayout mSwipeRefreshLayout = null;
	private RelativeLayout loadErrorLayout;
	private RelativeLayout loadLayout;
	private View loadbg;
	private ImageView rightimage;
	private TextView righttext;
	private TextView error_text;
	/**
	 * Layout id returned by setContentViews, kept after it has been set as the content view.
	 */
	@LayoutRes
	private int layoutResID;
	/**
	 * Progress dialog, created on demand by showLoadDialog and released in onDestroy.
	 */
	private MyDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before onCreate() and init(), so that their findViewById calls
		// can see the inflated views.
		layoutResID=setContentViews();
		setContentView(layoutResID);
		// The subclass hook runs before init, so during it the swipe listener and retry button are
		// not yet wired. The show and hide methods still work here because they look up their own
		// views.
		onCreate();
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the dialog window from outliving the activity, and the reference
		// is dropped.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		// ImageLoader is a process-wide singleton, so this empties the in-memory image cache for
		// every screen, not just this one.
		ImageLoader.getInstance().clearMemoryCache();
	};

	@LayoutRes
	public abstract int setContentViews();

	/** 数据初始化工作 */
	public abstract void onCreate();

	private void init() {
		mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
		if (mSwipeRefreshLayout != null) {
			// Builds the spinner's color list from the gplus_colors array, copying each entry's
			// resource id (0 if an entry has none). The TypedArray is recycled once it has been
			// copied.
			TypedArray ar = getResources().obtainTypedArray(R.array.gplus_colors);
			int len = ar.length();
			int[] resIds = new int[len];
			for (int i = 0; i < len; i++) {
				resIds[i] = ar.getResourceId(i, 0);
			}
			ar.recycle();
			mSwipeRefreshLayout.setColorSchemeResources(resIds);
			mSwipeRefreshLayout.setOnRefreshListener(this);
		}
		if (loadErrorLayout == null)
			loadErrorLayout = (RelativeLayout) findViewById(R.id.loadErrorLayout);
		if (loadErrorLayout != null) {
			// An empty click listener makes the overlay clickable, so taps on it are consumed
			// instead of reaching the content underneath.
			loadErrorLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
			Button button = (Button) loadErrorLayout.findViewById(R.id.againrefresh);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Retry is forwarded to OnAgainRefresh, which does nothing here unless a
					// subclass overrides it.
					BaseAutoActivity.this.OnAgainRefresh();
				}
			});
		}
		if (loadLayout == null)
			loadLayout = (RelativeLayout) findViewById(R.id.loadLayout);
		if (loadLayout != null) {
			loadLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
		}
	}

	@Override
	public void setErrorText(String text) {
		if (loadErrorLayout != null) {
			// The text view is looked up once and cached. If the error overlay has not been found
			// yet, the call does nothing.
			if (error_text == null)
				error_text = (TextView) loadErrorLayout.findViewById(R.id.error_text);
			if (error_text != null)
				error_text.setText(text);
		}

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void closeSwipe() {
		// Stops the spinner only when one is running, so it is harmless to call after every load.
		if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing())
			mSwipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public void finish_() {
		finish();
	}

	private void initdialog() {
		dialog = new MyDialog(this, R.style.MyDialog);
		dialog.setContentView(R.layout.load_progress_dialog);
		dialog.setCancelable(false);
	}

	@Override
	public void showLoadDialog() {
		// Created on first use and non-cancelable, so the back key cannot dismiss it. The
		// isShowing check keeps repeated calls from showing it twice.
		if (dialog == null)
			initdialog();
		if (!dialog.isShowing())
			dialog.show();
	}

	@Override
	public void hideLoadDialog() {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	@Override
	public void showLoadView() {
		showLoadView(255);
	}

	@Override
	public void showLoadView(float alpha) {
		// On-demand lookups let this run even before init. The overlay becomes visible only when
		// both it and its loadbg child exist, and the alpha is applied to that child alone.
		if (loadLayout == null)
			loadLayout = (RelativeLayout) findViewById(R.id.loadLayout);
		if (loadLayout != null && loadbg == null)
			loadbg = loadLayout.findViewById(R.id.loadbg);
		if (loadLayout != null && loadbg != null) {
			loadbg.setAlpha(alpha);
			loadLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hideLoadView() {
		if (loadLayout != null)
			loadLayout.setVisibility(View.GONE);
	}

	@Override
	public void showLoadErrorDialog() {
		if (loadErrorLayout == null)
			loadErrorLayout = (RelativeLayout) findViewById(R.id.loadErrorLayout);
		if (loadErrorLayout != null)
			loadErrorLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideLoadErrorDialog() {
		if (loadErrorLayout != null)
			loadErrorLayout.setVisibility(View.GONE);
	}

	@Override
	public void OnAgainRefresh() {
	}

	@Override
	public void showMsgs(String msg) {
		Tos.show(this, msg, Toast.LENGTH_SHORT);
	}

	@Override
	public void showMsgl(String msg) {
		Tos.show(this, msg, Toast.LENGTH_LONG);
	}

	public void setRightImage(int drawableid) {
		if (baselayout == null)
			baselayout = (RelativeLayout) findViewById(R.id.back_layout);
		// The right-side view is looked up again on every call rather than cached. The layout is
		// expected to contain back_layout.
		rightimage = (ImageView) baselayout.findViewById(R.id.rightimage);
		rightimage.setImageResource(drawableid);
	}

	public TextView setRightText(String text) {
		if (baselayout == null)
			baselayout = (RelativeLayout) findViewById(R.id.back_layout);
		righttext = (TextView) baselayout.findViewById(R.id.righttext);
		righttext.setText(text);
		return righttext;
	}

	public void setTitles(String text) {
		if (baselayout == null)
			baselayout = (RelativeLayout) findViewById(R.id.back_layout);
		title = (TextView) baselayout.findViewById(R.id.title);
		title.setText(text);
	}

	/**
	 * appbar的返回键
	 */
	public void setBack(View view) {
		// This overload searches the given view, not the title bar, and casts the back view to
		// ImageButton. Tapping it finishes the activity.
		back = (ImageButton) view.findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * appbar的返回键
	 */
	public ImageView setBack() {
		if (baselayout == null)
			baselayout = (RelativeLayout) findViewById(R.id.back_layout);
		// Here the back view is cast only to ImageView and returned, so callers can restyle it.
		back = (ImageView) baselayout.findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		return back;
	}

	@Override
	public Activity getActivitys() {
		return this;
	}

	public void showShadow(RelativeLayout shadowLayout) {
		// Fades from transparent to half opacity in 200 ms, and fillAfter holds the 0.5 end state.
		// setAttachment via setAnimation schedules the animation for the view's next draw rather
		// than starting it immediately.
		Animation animations = new AlphaAnimation(0.f, 0.5f);
		animations.setDuration(200);
		animations.setFillAfter(true);
		shadowLayout.setAnimation(animations);
		shadowLayout.setVisibility(View.VISIBLE);
	}

	public void hideShadow(RelativeLayout shadowLayout) {
		Animation animations = new AlphaAnimation(0.5f, 0.f);
		animations.setDuration(200);
		animations.setFillAfter(true);
		shadowLayout.setAnimation(animations);
		shadowLayout.setVisibility(View.GONE);
	}

	public void showTranslation(View view, int fromX, int toX, int fromY, int toY) {
		// Show and hide differ only in name. The direction comes entirely from the from/to pixel
		// offsets, which are moved over 300 ms and held at the end.
		Animation animation = new TranslateAnimation(fromX, toX, fromY, toY);
		animation.setDuration(300);
		animation.setFillAfter(true);
		view.setAnimation(animation);
	}

	public void hideTranslation(View view, int fromX, int toX, int fromY, int toY) {
		Animation animation = new TranslateAnimation(fromX, toX, fromY, toY);
		animation.setDuration(300);
		animation.setFillAfter(true);
		view.setAnimation(animation);
	}

	// Y 方向从 0 展开到 1
	public void showScaleAnimation(View view) {
		ScaleAnimation animation = new ScaleAnimation(1f, 1f, 0f, 1f, 0.5f, 0.5f);
		animation.setDuration(300);
		animation.setFillAfter(true);
		view.setAnimation(animation);
	}

	public void hideScaleAnimation(View view) {
		// X stays at 1 while Y shrinks from 1 to 0 over 300 ms. fillAfter keeps the view collapsed
		// until closeAnima clears it.
		ScaleAnimation animation = new ScaleAnimation(1f, 1f, 1f, 0f, 0.5f, 0.5f);
		animation.setDuration(300);
		animation.setFillAfter(true);
		view.setAnimation(animation);
	}

	public void closeAnima(View view) {
		// Detaching the animation drops any fillAfter end state, so the view is drawn at its
		// normal size and position again.
		view.setAnimation(null);
	}
}
