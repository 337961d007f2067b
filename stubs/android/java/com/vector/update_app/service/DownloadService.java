// Stand-in for the update_app download service (not served by any registry): own code written from the app's calls; only its callback type is used.
package com.vector.update_app.service;

import java.io.File;

public class DownloadService {

    /**
     * Download progress, reported on the main thread. onFinish returning true asks for the APK to be
     * installed; onInstallAppAndAppOnForeground returning true means the app installs it itself.
     */
    public interface DownloadCallback {
        void onStart();

        void onProgress(float progress, long total);

        void setMax(long total);

        boolean onFinish(File file);

        void onError(String msg);

        boolean onInstallAppAndAppOnForeground(File file);
    }
}
