/*
 * Writes a Bitmap as a JPEG at quality 100 into a "pic" folder under the app cache. It prefers the
 * external cache when storage is mounted and falls back to the internal cache otherwise.
 */
package com.almero.manage.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 描述：用于保存的工具类
 */
public class SaveImage {
    private static String fileDir = "pic";

    /**
     * 保存成功返回文件,否则返回null
     */
    public static File save(Context context, Bitmap bitmap, String picName) {
        File file;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                // getExternalCacheDir may return null. The resulting exception is caught and the
                // internal cache dir is used instead.
                file = new File(context.getExternalCacheDir().getPath() + File.separator + fileDir);
            } catch (Exception e) {
                e.printStackTrace();
                file = new File(context.getCacheDir().getPath() + File.separator + fileDir);
            }
        } else {
            file = new File(context.getCacheDir().getPath() + File.separator + fileDir);
        }
        // The result is ignored; an existing folder is fine. A file with the same picName is
        // overwritten.
        file.mkdirs();
        File realFile = new File(file, picName);
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(realFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            // The finally block still closes the stream after this return.
            return realFile;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

}
