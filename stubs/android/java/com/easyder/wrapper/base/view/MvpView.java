// Stand-in for the wrapper framework's view contract (not served by any registry): own code written from the app's calls.
package com.easyder.wrapper.base.view;

import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.core.network.ResponseInfo;

/**
 * What a presenter calls on its screen, always on the main thread.
 */
public interface MvpView {

    /** A request that asked for the loading dialog has started. */
    void onLoading();

    void onStopLoading();

    /** url is the relative path exactly as passed to postData/getData. */
    void showContentView(String url, BaseVo vo);

    void onError(ResponseInfo info);
}
