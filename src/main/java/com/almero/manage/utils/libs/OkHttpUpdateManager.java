/*
 * Downloads a file for the update library. onBefore runs on the calling thread, then a new thread
 * streams the response into path/fileName and reports progress. A finished download ends in
 * onResponse. A status other than 200, a directory that cannot be created, or an IOException ends
 * in onError. The connection is disconnected in each case.
 */
package com.almero.manage.utils.libs;

import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The update download transport. It keeps its name but uses HttpURLConnection, on a thread of its
 * own; UpdateAppManager moves the callbacks to the main thread.
 */
public class OkHttpUpdateManager implements HttpManager {

    @Override
    public void download(String url, String path, String fileName, FileCallback callback) {
        callback.onBefore();
        new Thread(() -> {
            HttpURLConnection connection = null;
            File file = new File(path, fileName);
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                // 15 s to connect and 30 s between reads; a longer stall raises an IOException,
                // handled in the catch below.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                // Any status other than 200 is reported as an error before a file is opened.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    callback.onError("HTTP " + connection.getResponseCode());
                    return;
                }
                File dir = new File(path);
                // The target directory is created when absent; if that fails, the download stops
                // before any file is opened.
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    callback.onError("cannot create " + path);
                    return;
                }
                // -1 when the server sends no length; progress then stays at 0 until the end.
                long total = connection.getContentLengthLong();
                long done = 0;
                int lastPercent = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Whole percent of bytes done; e.g. 4096 of 10000 bytes gives 40, reported
                        // as 0.40.
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        // Reporting only on a change of percent keeps callbacks near one per
                        // percent instead of one per 8 KB read.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            callback.onProgress(percent / 100f, total);
                        }
                    }
                }
                // Runs after try-with-resources has closed both streams, so the file is fully
                // written.
                callback.onResponse(file);
            } catch (IOException e) {
                // A partly written file is deleted, so no broken download remains at the target
                // path.
                file.delete();
                callback.onError(e.getMessage());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }
}
