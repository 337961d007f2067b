// Stand-in for the wrapper framework's WrapperDialogFragment (not served by any registry): own code written from the app's calls.
package com.easyder.wrapper.base.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.easyder.wrapper.base.listener.OnViewHelper;
import com.easyder.wrapper.base.presenter.MvpBasePresenter;
import com.easyder.wrapper.core.network.ResponseInfo;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A dialog (platform DialogFragment) with a presenter named by the type argument: inflates
 * getViewLayout() with no window title, binds ButterKnife, then calls initView and loadData.
 */
public abstract class WrapperDialogFragment<P extends MvpBasePresenter> extends DialogFragment implements MvpView {

    protected P presenter;
    private Unbinder unbinder;
    private Dialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = ViewSupport.createPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(getViewLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        presenter.attachView(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
        loadData(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        ViewSupport.hideLoading(loadingDialog);
        if (unbinder != null) unbinder.unbind();
        unbinder = null;
        super.onDestroyView();
    }

    public abstract int getViewLayout();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void loadData(Bundle savedInstanceState);

    protected View getHelperView(ViewGroup parent, int layoutId, OnViewHelper helper) {
        return ViewSupport.inflate(getActivity(), parent, layoutId, helper);
    }

    @Override
    public void onLoading() {
        loadingDialog = ViewSupport.showLoading(getActivity(), loadingDialog);
    }

    @Override
    public void onStopLoading() {
        ViewSupport.hideLoading(loadingDialog);
    }

    /** Stops loading and toasts the message. */
    @Override
    public void onError(ResponseInfo info) {
        onStopLoading();
        if (!TextUtils.isEmpty(info.getMsg()) && getActivity() != null) {
            Toast.makeText(getActivity(), info.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
