// Plain stand-in for the Umeng share service (closed SDK, not served): own code; open() only records the share, no platform is reached.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Keeps what is to be shared. open() stores this action in {@link #last}; nothing calls the
 * listener by itself, so a caller may report the outcome through getCallback().
 */
public class ShareAction {
    public static ShareAction last;

    private Object media;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    public void open() {
        last = this;
    }

    /** A UMWeb or a UMImage. */
    public Object getMedia() {
        return media;
    }

    public SHARE_MEDIA[] getDisplayList() {
        return displayList;
    }

    public UMShareListener getCallback() {
        return callback;
    }
}
