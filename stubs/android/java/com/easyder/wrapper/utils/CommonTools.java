// Stand-in for the wrapper framework's CommonTools (not served by any registry): own code written from the app's calls.
package com.easyder.wrapper.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonTools {

    /** Number of pages needed for total records, pageSize a page. */
    public static int getTotalPage(int total, int pageSize) {
        return pageSize <= 0 ? 0 : (total + pageSize - 1) / pageSize;
    }

    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /** Hides the middle four digits of an 11-digit phone number; other text is returned as is. */
    public static String getEncryptTel(String tel) {
        if (tel == null || tel.length() != 11) return tel;
        return tel.substring(0, 3) + "****" + tel.substring(7);
    }

    public static String getFormatTime(String pattern) {
        return getFormatTime(System.currentTimeMillis(), pattern);
    }

    public static String getFormatTime(long millis) {
        return getFormatTime(millis, "yyyy-MM-dd");
    }

    public static String getFormatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String getFormatTime(String pattern, long millis) {
        return getFormatTime(millis, pattern);
    }

    /** Re-formats date from fromPattern to toPattern; text that does not parse is returned as is. */
    public static String getFormatTime(String fromPattern, String toPattern, String date) {
        try {
            return getFormatTime(new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(date).getTime(), toPattern);
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /** Millis of date read with pattern, or 0 when it does not parse. */
    public static long getLongTime(String pattern, String date) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /** True when the "HH:mm" time a is earlier than b; equal times, or a missing b, are not. */
    public static boolean compareTime(String a, String b) {
        return minutes(a) < minutes(b);
    }

    private static int minutes(String time) {
        try {
            String[] parts = time.trim().split(":");
            return Integer.parseInt(parts[0].trim()) * 60 + (parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    public static boolean isNumeric(String text) {
        return text != null && text.matches("\\d+");
    }

    public static String getClipboardContent(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null || !cm.hasPrimaryClip() || cm.getPrimaryClip().getItemCount() == 0) return null;
        CharSequence text = cm.getPrimaryClip().getItemAt(0).getText();
        return text == null ? null : text.toString();
    }

    public static void copyContent(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
