// Plain stand-in for the iFlytek speech init listener (closed SDK, not served): own code.
package com.iflytek.cloud;

public interface InitListener {
    /** code 0 means ready. */
    void onInit(int code);
}
