// Stand-in for PictureSelector's PictureMimeType (not served by any registry): own code written from the app's calls.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }
}
