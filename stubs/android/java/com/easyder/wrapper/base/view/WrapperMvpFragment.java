// Stand-in for the wrapper framework's WrapperMvpFragment (not served by any registry): own code written from the app's calls.
package com.easyder.wrapper.base.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.easyder.wrapper.base.presenter.MvpBasePresenter;
import com.easyder.wrapper.core.network.ResponseInfo;

/**
 * A page with a presenter (named by the type argument), attached while the page has its view.
 */
public abstract class WrapperMvpFragment<P extends MvpBasePresenter> extends WrapperFragment implements MvpView {

    protected P presenter;
    private Dialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = ViewSupport.createPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        presenter.attachView(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        ViewSupport.hideLoading(loadingDialog);
        super.onDestroyView();
    }

    @Override
    public void onLoading() {
        loadingDialog = ViewSupport.showLoading(_mActivity, loadingDialog);
    }

    @Override
    public void onStopLoading() {
        ViewSupport.hideLoading(loadingDialog);
    }

    /** Stops loading and toasts the message. */
    @Override
    public void onError(ResponseInfo info) {
        onStopLoading();
        if (!TextUtils.isEmpty(info.getMsg())) showToast(info.getMsg());
    }
}
