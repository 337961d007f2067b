// Stand-in for PictureSelector's LocalMedia (not served by any registry): own code written from the app's calls.
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * A picked picture. Nothing is compressed or cropped, so all three paths name the same local
 * file.
 */
public class LocalMedia implements Serializable {

    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return path;
    }

    public String getCutPath() {
        return path;
    }
}
