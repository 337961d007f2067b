/*
 * Hosts the login screen without a title bar and loads LoginFragment as the root fragment into
 * R.id.container. The fragment handles input, requests and responses, so this activity's loadData
 * and showContentView stay empty. getIntent builds the intent that starts it.
 */
package com.almero.manage.module.me.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.gyf.barlibrary.ImmersionBar;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;

import me.winds.widget.usage.TitleView;

/**
 * 登录
 */
public class LoginActivity extends WrapperMvpActivity<CommonPresenter> {

    public static Intent getIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        setInterceptable(false);
        loadLoginPage();
    }

    @Override
    protected void initImmersionBar() {
        // A plain immersive bar here; LoginFragment sets its own status bar view and dark font
        // when it is shown.
        ImmersionBar.with(this).init();
    }

    /**
     * 加载登录界面
     */
    public void loadLoginPage() {
        // Called from initView, so the fragment is in place as soon as the layout is set up.
        loadRootFragment(R.id.container, LoginFragment.newInstance(), false, false);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    protected boolean isUseTitle() {
        return false;
    }

    @Override
    public void showContentView(String netAddress, BaseVo baseVo) {

    }
}
