/*
 * Reads the PackageInfo of the app's own package through UIUtils' context on each call. A
 * NameNotFoundException becomes null, which the public getters turn into an empty version name or
 * a version code of 0.
 */
package com.almero.manage.widget;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.easyder.wrapper.utils.UIUtils;

/**
 * Version of the installed app, read through the application context.
 */
public final class PackageUtils {

    private PackageUtils() {
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Flags 0 asks only for the basic package fields, which include the version name and code.
     */
    private static PackageInfo getPackageInfo() {
        Context context = UIUtils.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
