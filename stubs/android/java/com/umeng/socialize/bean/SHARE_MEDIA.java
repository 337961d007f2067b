// Plain stand-in for the Umeng share platforms (closed SDK, not served): own code from the app's calls.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
