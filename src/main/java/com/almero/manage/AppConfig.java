package com.almero.manage;

import android.content.Context;

import java.io.File;

/**
 * Folders for downloaded installers and saved pictures, under the app's external files folder
 * (its internal files folder when there is none). Set by init, which also makes their parent.
 */
public final class AppConfig {

    public static String DEFAULT_DOWNLOAD_APP;
    public static String DEFAULT_IMAGE_PATH;

    private AppConfig() {
    }

    static void init(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) base = context.getFilesDir();
        base.mkdirs();
        DEFAULT_DOWNLOAD_APP = new File(base, "download").getPath();
        DEFAULT_IMAGE_PATH = new File(base, "images").getPath();
    }
}
