// Stand-in for the update_app transport interface (not served by any registry): own code written from the app's calls.
package com.vector.update_app;

import java.io.File;

/**
 * Downloads a file for UpdateAppManager. An implementation may call back on any thread.
 */
public interface HttpManager {

    void download(String url, String path, String fileName, FileCallback callback);

    interface FileCallback {
        void onBefore();

        void onProgress(float progress, long total);

        void onError(String error);

        void onResponse(File file);
    }
}
