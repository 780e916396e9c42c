/*
 * Shows a full-screen guide image over an activity and remembers which screens have dismissed
 * theirs. Callers first ask guideCheck whether a screen still needs its guide, then construct the
 * helper, which attaches the image to the window's decor view at once. Tapping the image removes
 * it and records the screen name in preferences. After five dismissals the stored guide version is
 * raised, and every later guideCheck returns false.
 */
package com.landano.hj.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class GuideHelper {
  private static final String GUIDE_VERSION_NAME = "GUIDEVERSION";
  private static final int GUIDE_VERSION_CODE = 1;
  private String mClassName;
  private Activity context;
  private int mResId;

  public GuideHelper(Context context, int resId, String className) {
    // The context must be an Activity; any other Context fails this cast.
    this.context = (Activity) context;
    this.mResId = resId;
    this.mClassName = className;
    createGuideLayout();
  }

  /**
   * Set by createGuideLayout and read by the click listener to detach the image, so it must be
   * assigned before any tap.
   */
  ViewGroup rootView;

  private void createGuideLayout() {
    rootView = (ViewGroup) context.getWindow().getDecorView();
    // add the guide layout
    rootView.addView(makeGuideView(mResId));
  }

  public View makeGuideView(final int resId) {
    final ImageView guideView = new ImageView(context);
    guideView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    guideView.setImageResource(resId);
    guideView.setScaleType(ImageView.ScaleType.FIT_XY);
    guideView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        rootView.removeView(guideView);
        saveGuideVersion();
      }
    });
    return guideView;
  }



  private void saveGuideVersion() {
    int num = PreferencesUtils.getInt(context, "IS_GUIDED_COUNT", 0);
    // Names build up with a leading bar, for example "" then "|Home" then "|Home|Detail". A
    // repeated name is appended again and still counts.
    String classnames = PreferencesUtils.getString(context, "IS_GUIDED_CLASS_NAMES", "") + "|" + mClassName;
    PreferencesUtils.putString(context, "IS_GUIDED_CLASS_NAMES", classnames);
    PreferencesUtils.putInt(context, "IS_GUIDED_COUNT", num + 1);
    // On the fifth dismissal the count and the name list are cleared, and the version key is set
    // to GUIDE_VERSION_CODE.
    if (num + 1 >= 5) {
      PreferencesUtils.putInt(context, "IS_GUIDED_COUNT", 0);
      PreferencesUtils.putInt(context,GUIDE_VERSION_NAME,GUIDE_VERSION_CODE);
      PreferencesUtils.putString(context, "IS_GUIDED_CLASS_NAMES", "");
    }
  }

  public static boolean guideCheck(Context context, String className) {
    boolean showGuide = true;
    int oldVersion = PreferencesUtils.getInt(context, GUIDE_VERSION_NAME, 0);
    if (GUIDE_VERSION_CODE > oldVersion) {
      String guideClsName = PreferencesUtils.getString(context, "IS_GUIDED_CLASS_NAMES");
      if (!TextUtils.isEmpty(guideClsName)) {
        // The trailing bar lets a name match only whole between bars, so "Home" does not match a
        // stored "HomeList". A null or empty list means a guide is shown.
        boolean isguide = (guideClsName + "|").contains("|" + className + "|");
        if (isguide) {
          showGuide = false;
        } else {
          showGuide = true;
        }
      } else {
        showGuide = true;
      }
    } else {
      showGuide = false;
    }
    return showGuide;
  }
}
