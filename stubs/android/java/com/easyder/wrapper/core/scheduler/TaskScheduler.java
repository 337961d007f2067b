// Stand-in for the wrapper framework's TaskScheduler (not served by any registry): own code written from the app's calls.
package com.easyder.wrapper.core.scheduler;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskScheduler {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Runs doInBackground on a worker thread, then onSuccess on the main thread. An interrupted
     * task delivers nothing.
     */
    public static <T> void execute(final Task<T> task) {
        EXECUTOR.execute(() -> {
            try {
                T result = task.doInBackground();
                new Handler(Looper.getMainLooper()).post(() -> task.onSuccess(result));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
