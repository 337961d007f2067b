// Stand-in for the wrapper framework's ResponseInfo (not served by any registry): own code written from the app's calls.
package com.easyder.wrapper.core.network;

/**
 * A failed request: its relative path, the server state (or 0 for a network failure) and the
 * message to show.
 */
public class ResponseInfo {

    private final String url;
    private final int state;
    private final String msg;

    public ResponseInfo(String url, int state, String msg) {
        this.url = url;
        this.state = state;
        this.msg = msg;
    }

    public String getUrl() {
        return url;
    }

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }
}
