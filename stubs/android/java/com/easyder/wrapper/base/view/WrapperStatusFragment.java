// Stand-in for the wrapper framework's WrapperStatusFragment (not served by any registry): own code written from the app's calls.
package com.easyder.wrapper.base.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.easyder.wrapper.base.presenter.MvpBasePresenter;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.core.network.ResponseInfo;

/**
 * A page whose content stays under a loading layer from initView until the first reply (content
 * or error) arrives, or until getStatusDelegate().removeStatus().
 */
public abstract class WrapperStatusFragment<P extends MvpBasePresenter> extends WrapperMvpFragment<P> {

    private StatusDelegate statusDelegate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.addView(super.onCreateView(inflater, frame, savedInstanceState));
        statusDelegate = new StatusDelegate(frame);
        return frame;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        statusDelegate.showLoading();
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        statusDelegate.removeStatus();
    }

    @Override
    public void onError(ResponseInfo info) {
        super.onError(info);
        statusDelegate.removeStatus();
    }

    public StatusDelegate getStatusDelegate() {
        return statusDelegate;
    }
}
