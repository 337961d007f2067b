// Stand-in for the wrapper framework's WrapperStatusActivity (not served by any registry): own code written from the app's calls.
package com.easyder.wrapper.base.view;

import android.content.Intent;
import android.os.Bundle;

import com.easyder.wrapper.base.presenter.MvpBasePresenter;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.core.network.ResponseInfo;

import me.winds.widget.usage.TitleView;

/**
 * A screen whose content stays under a loading layer from initView until the first reply
 * (content or error) arrives.
 */
public abstract class WrapperStatusActivity<P extends MvpBasePresenter> extends WrapperMvpActivity<P> {

    private StatusDelegate statusDelegate;

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        statusDelegate = new StatusDelegate(contentView);
        statusDelegate.showLoading();
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        if (statusDelegate != null) statusDelegate.removeStatus();
    }

    @Override
    public void onError(ResponseInfo info) {
        super.onError(info);
        if (statusDelegate != null) statusDelegate.removeStatus();
    }
}
