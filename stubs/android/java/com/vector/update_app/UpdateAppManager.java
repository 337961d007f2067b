// Stand-in for the update_app download entry point (not served by any registry): own code written from the app's calls.
package com.vector.update_app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vector.update_app.service.DownloadService;

import java.io.File;

public class UpdateAppManager {

    /**
     * Downloads bean's apkFileUrl through its HttpManager into its targetPath, named after the
     * last part of the URL. The callback hears of it on the main thread.
     */
    public static void download(Activity activity, UpdateAppBean bean, DownloadService.DownloadCallback callback) {
        // This stub calls the HttpManager directly from the caller's thread and posts each
        // callback to the main looper, unlike the library, which binds its DownloadService and
        // downloads there.
        Handler main = new Handler(Looper.getMainLooper());
        String url = bean.getApkFileUrl();
        if (TextUtils.isEmpty(url) || bean.getHttpManager() == null) {
            main.post(() -> callback.onError("no download url"));
            return;
        }
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = "update.apk";
        }
        String path = TextUtils.isEmpty(bean.getTargetPath()) ? activity.getCacheDir().getAbsolutePath() : bean.getTargetPath();
        bean.getHttpManager().download(url, path, name, new HttpManager.FileCallback() {
            private boolean maxSet;

            @Override
            public void onBefore() {
                main.post(callback::onStart);
            }

            @Override
            public void onProgress(float progress, long total) {
                main.post(() -> {
                    if (!maxSet) {
                        maxSet = true;
                        callback.setMax(total);
                    }
                    callback.onProgress(progress, total);
                });
            }

            @Override
            public void onError(String error) {
                main.post(() -> callback.onError(error));
            }

            @Override
            public void onResponse(File file) {
                main.post(() -> {
                    if (callback.onFinish(file) && !callback.onInstallAppAndAppOnForeground(file)) {
                        install(activity, file);
                    }
                });
            }
        });
    }

    private static void install(Activity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
