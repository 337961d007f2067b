// Stand-in for the wrapper framework's WrapperMvpActivity (not served by any registry): own code written from the app's calls.
package com.easyder.wrapper.base.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.almero.manage.R;
import com.easyder.wrapper.base.listener.OnViewHelper;
import com.easyder.wrapper.base.presenter.MvpBasePresenter;
import com.easyder.wrapper.core.network.ResponseInfo;
import com.easyder.wrapper.utils.CommonTools;
import com.gyf.barlibrary.ImmersionBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.winds.widget.usage.TitleView;

/**
 * Base screen. The content view is a vertical LinearLayout: the title bar (when isUseTitle()),
 * a divider, then the content: getViewLayout() inflated into a frame, or, when it is <= 0, an
 * empty frame with id R.id.container for loadRootFragment. onCreate then binds ButterKnife,
 * styles the status bar, creates the presenter named by the type argument, registers with
 * EventBus when the class has @Subscribe methods, and calls initView and loadData.
 */
public abstract class WrapperMvpActivity<P extends MvpBasePresenter> extends AppCompatActivity implements MvpView {

    protected AppCompatActivity mActivity;
    protected P presenter;
    protected TitleView titleView;
    FrameLayout contentView;
    private LinearLayout rootView;
    private Unbinder unbinder;
    private Dialog loadingDialog;
    private boolean interceptable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mActivity = this;
        beforeOnCreate();
        super.onCreate(savedInstanceState);
        rootView = new LinearLayout(this);
        rootView.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(Color.parseColor("#E5E5E5"));
        divider.setSize(1, 1);
        rootView.setDividerDrawable(divider);
        rootView.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleView = new TitleView(this);
        titleView.setChildClickListener(R.id.iv_title_left, onBackClick());
        if (isUseTitle()) rootView.addView(titleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView = new FrameLayout(this);
        if (getViewLayout() > 0) getLayoutInflater().inflate(getViewLayout(), contentView);
        else contentView.setId(R.id.container);
        rootView.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(rootView);
        unbinder = ButterKnife.bind(this);
        initImmersionBar();
        presenter = ViewSupport.createPresenter(this);
        presenter.attachView(this);
        ViewSupport.register(this);
        initView(savedInstanceState, titleView, getIntent());
        loadData(savedInstanceState, getIntent());
    }

    @Override
    protected void onDestroy() {
        ViewSupport.hideLoading(loadingDialog);
        if (presenter != null) presenter.detachView();
        ViewSupport.unregister(this);
        ImmersionBar.with(this).destroy();
        if (unbinder != null) unbinder.unbind();
        unbinder = null;
        super.onDestroy();
    }

    protected abstract int getViewLayout();

    protected abstract void initView(Bundle savedInstanceState, TitleView titleView, Intent intent);

    protected abstract void loadData(Bundle savedInstanceState, Intent intent);

    /** Runs before the content view is set, so setTheme works here. */
    protected void beforeOnCreate() {
    }

    protected boolean isUseTitle() {
        return true;
    }

    protected void initImmersionBar() {
        setImmersionBar();
    }

    protected void setImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    /** The listener of the title bar's back icon. */
    protected View.OnClickListener onBackClick() {
        return v -> onBackPressedSupport();
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /** Pops the fragment back stack down to its root, otherwise finishes. */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 1) fm.popBackStack();
        else finish();
    }

    public void loadRootFragment(int containerId, Fragment fragment, boolean addToBackStack, boolean allowAnim) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, fragment.getClass().getName());
        if (addToBackStack) transaction.addToBackStack(fragment.getClass().getName());
        transaction.commitAllowingStateLoss();
    }

    protected LinearLayout getRootView() {
        return rootView;
    }

    protected View getHelperView(ViewGroup parent, int layoutId, OnViewHelper helper) {
        return ViewSupport.inflate(this, parent, layoutId, helper);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** When true (the default) a touch outside the focused input hides the soft keyboard. */
    public void setInterceptable(boolean interceptable) {
        this.interceptable = interceptable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View focus = getCurrentFocus();
        if (interceptable && ev.getAction() == MotionEvent.ACTION_DOWN && focus instanceof EditText) {
            Rect rect = new Rect();
            focus.getGlobalVisibleRect(rect);
            if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) hideKeyboard(focus);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void hideKeyboard(View v) {
        CommonTools.hideKeyboard(v);
    }

    @Override
    public void onLoading() {
        loadingDialog = ViewSupport.showLoading(this, loadingDialog);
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
