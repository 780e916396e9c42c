/*
 * Shrinks an image file toward a size limit: it decodes with a power-of-two sample size chosen
 * from the file length, then writes a JPEG under a unique name in the compressed-photo folder.
 */
package com.landano.hj.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.landano.hj.utils.file.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 图片压缩。三个线程同时调用，不保存状态，输出文件名带计数避免重名。
 */
public class PhotoOperate {

    private static PhotoOperate photoOperate;
    private static final AtomicInteger number = new AtomicInteger();

    public static PhotoOperate getInstance() {
        if (photoOperate == null) {
            photoOperate = new PhotoOperate();
        }
        return photoOperate;
    }

    // 按 2 的倍数缩小到约 maxSize KB 以内，以 quality 压成 JPEG，写到 yasuozhaopian/ 下的新文件
    public File scal(String path, long maxSize, int quality) throws IOException {
        long length = new File(path).length();
        int sampleSize = 1;
        // Output bytes are taken to fall with pixel count, that is with sampleSize squared; for
        // example, a 3,145,728-byte file with maxSize 200 (204,800 bytes) goes 1, then 2 (786,432
        // is still over), then 4 (196,608), so inSampleSize is 4.
        while (length / ((long) sampleSize * sampleSize) > maxSize * 1024) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        File dir = new File(FileUtil.AppCachePath + "yasuozhaopian/");
        dir.mkdirs();
        // The counter keeps two names apart when two calls land in the same millisecond.
        File file = new File(dir, System.currentTimeMillis() + "_" + number.incrementAndGet() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            // These run even when compress throws, so the stream is always closed and the bitmap's
            // pixels are freed.
            out.close();
            bitmap.recycle();
        }
        return file;
    }
}
