// Stand-in for the wrapper framework's WrapperFragment (not served by any registry): own code written from the app's calls.
package com.easyder.wrapper.base.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.easyder.wrapper.base.listener.OnViewHelper;
import com.easyder.wrapper.utils.CommonTools;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base page: inflates getViewLayout(), binds ButterKnife, registers with EventBus when the class
 * has @Subscribe methods, then calls initView and (unless isLazyLoad()) loadData. The first time
 * the page is shown to the user onLazyInitView runs, and onSupportVisible each time.
 */
public abstract class WrapperFragment extends Fragment {

    protected FragmentActivity _mActivity;
    private Unbinder unbinder;
    private Bundle savedState;
    private boolean lazyDone;
    private boolean visible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getViewLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        savedState = savedInstanceState;
        ViewSupport.register(this);
        initView(savedInstanceState);
        if (!isLazyLoad()) loadData(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        ViewSupport.unregister(this);
        if (unbinder != null) unbinder.unbind();
        unbinder = null;
        lazyDone = false;
        visible = false;
        super.onDestroyView();
    }

    public abstract int getViewLayout();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void loadData(Bundle savedInstanceState);

    /** When true the first data comes from onLazyInitView, and loadData is not called. */
    protected boolean isLazyLoad() {
        return false;
    }

    /** The first time the page is shown to the user after its view was made. */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /** Each time the page is shown to the user. */
    public void onSupportVisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        checkVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        visible = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) visible = false;
        else if (isResumed()) checkVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) visible = false;
        else if (isResumed()) checkVisible();
    }

    private void checkVisible() {
        if (visible || isHidden() || !getUserVisibleHint() || getView() == null) return;
        visible = true;
        if (!lazyDone) {
            lazyDone = true;
            onLazyInitView(savedState);
        }
        onSupportVisible();
    }

    protected void hideSoftInput() {
        View focus = _mActivity == null ? null : _mActivity.getCurrentFocus();
        if (focus == null) focus = getView();
        if (focus != null) CommonTools.hideKeyboard(focus);
    }

    protected View getHelperView(ViewGroup parent, int layoutId, OnViewHelper helper) {
        return ViewSupport.inflate(_mActivity, parent, layoutId, helper);
    }

    public void showToast(String msg) {
        if (_mActivity != null) Toast.makeText(_mActivity, msg, Toast.LENGTH_SHORT).show();
    }
}
