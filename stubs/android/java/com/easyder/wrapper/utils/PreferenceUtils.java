// Stand-in for the wrapper framework's PreferenceUtils (not served by any registry): own code written from the app's calls.
package com.easyder.wrapper.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("wrapper_preference", Context.MODE_PRIVATE);
    }

    public static String getPreference(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putPreference(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
