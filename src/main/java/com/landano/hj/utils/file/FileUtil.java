/*
 * Derives the app's external storage folders from one base path and empties the cache, photo and
 * compressed-photo folders on request.
 */
package com.landano.hj.utils.file;

import android.os.Environment;

import java.io.File;

/**
 * 应用外部存储目录（以 "/" 结尾）：cache/ 图片缓存，zhaopian/ 拍照，yasuozhaopian/ 压缩图
 */
public class FileUtil {

    /**
     * Computed once at class load from the external storage root, and every folder used here is
     * this path plus a subfolder name.
     */
    public static String AppCachePath = Environment.getExternalStorageDirectory().getPath() + "/QiHuo/";

    public static void CreateFile(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    // 清空图片缓存
    public static void DeleteCacheImage() {
        deleteChildren(new File(AppCachePath + "cache/"));
    }

    // 删除拍照与压缩的临时图片
    public static void DeletePhotoFile() {
        deleteChildren(new File(AppCachePath + "zhaopian/"));
        deleteChildren(new File(AppCachePath + "yasuozhaopian/"));
    }

    /**
     * Deletes depth first, so each subfolder is emptied before its own delete, and dir itself is
     * kept; a missing dir makes listFiles return null and the method does nothing; delete results
     * are not checked.
     */
    private static void deleteChildren(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteChildren(file);
            }
            file.delete();
        }
    }
}
