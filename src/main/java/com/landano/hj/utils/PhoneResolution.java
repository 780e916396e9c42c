/*
 * Caches the system display's width, height and density in static fields once, when the class
 * loads, and adds two helpers: the status bar height and a height ratio against a 1920-pixel
 * design.
 */
package com.landano.hj.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

// 屏幕参数（像素），类加载时取得
public class PhoneResolution {

    public static int screenWidth;
    public static int screenHeight;
    public static float density;

    static {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
    }

    // 状态栏高度 px
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 when the platform has no status_bar_height dimension, and the
        // method then answers 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    // 相对 1920 像素设计稿高度的比例
    public static float getPhoneHeightPX() {
        // This is float division, so a screen 1280 pixels tall gives 1280 / 1920f, about 0.667.
        return screenHeight / 1920f;
    }
}
