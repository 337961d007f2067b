// Stand-in for the wrapper framework's LogUtils (not served by any registry): own code written from the app's calls.
package com.easyder.wrapper.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "wrapper";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
