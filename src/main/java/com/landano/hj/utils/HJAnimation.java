/*
 * Factory for short show and hide animations: a vertical scale between zero and full height over
 * 300 ms, and a fade in or out over 200 ms. Each call returns a new instance.
 */
package com.landano.hj.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class HJAnimation {
  public static Animation ShowScale() {
    // This constructor takes the pivot in absolute pixels, so 0.5 sits at the view's top edge and
    // the height grows downward from there.
    ScaleAnimation animation = new ScaleAnimation(1, 1, 0, 1, 0.5f, 0.5f);
    animation.setDuration(300);
    return animation;
  }

  public static Animation HideScale() {
    ScaleAnimation animation = new ScaleAnimation(1, 1, 1, 0, 0.5f, 0.5f);
    animation.setDuration(300);
    return animation;
  }

  public static Animation ShowAlpha() {
    Animation animations = new AlphaAnimation(0.0f, 1.0f);
    animations.setDuration(200);
    return animations;
  }

  public static Animation HideAlpha() {
    Animation animations = new AlphaAnimation(1.0f, 0.0f);
    animations.setDuration(200);
    return animations;
  }
}
