/*
 * Builds the Universal Image Loader display options: RGB_565 bitmaps, a zero-duration fade-in, no
 * memory cache, and disk caching chosen by the caller.
 */
package com.landano.hj.app;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * 图片加载配置
 */
public class Configs {
	
	/**
	 * 图片加载器配置
	 * 
	 * @return
	 */
	public static DisplayImageOptions ImageBuilder(boolean cacheOnDisk) {
		return new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(0))
				// 设置加载图片动画效果
				.cacheOnDisk(cacheOnDisk) // 是否保存到本地缓存
				.cacheInMemory(false) // 是否保存到内存缓存
				.build();
	}
}
