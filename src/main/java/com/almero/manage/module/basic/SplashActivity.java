/*
 * Closes itself when it is not the root of its task, and otherwise puts a splash fragment, or a
 * testing fragment when the condition in loadView holds, into its container. The fragment later
 * calls enterHome, which opens the main screen for a logged-in user and the login screen
 * otherwise, then finishes the splash.
 */
package com.almero.manage.module.basic;

import android.content.Intent;
import android.os.Bundle;

import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.gyf.barlibrary.ImmersionBar;
import com.almero.manage.R;
import com.almero.manage.WrapperApplication;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.me.ui.LoginActivity;
import com.almero.manage.testing.TestingFragment;

import me.winds.widget.usage.TitleView;

public class SplashActivity extends WrapperMvpActivity<CommonPresenter> {

    boolean enable = true;

    @Override
    public int getViewLayout() {
        return -1;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {

        // When activities already sit below this one in the task, the splash ends here, so the
        // screens already open are kept rather than started again.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        loadView();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBar.with(this).fullScreen(true).init();
    }

    private void loadView() {
        // the environment chooser is only offered on beta builds
        if(enable && "official".equals("beta"))
            loadChoosePage();
        else
            loadSplashPage();
    }

    private void loadChoosePage() {
        loadRootFragment(R.id.container, TestingFragment.newInstance(), false, false);
    }

    public void loadSplashPage() {
        loadRootFragment(R.id.container, SplashFragment.newInstance(),false, false);
    }

    public void enterHome() {
        if(!WrapperApplication.isLogin()) {
            startActivity(LoginActivity.getIntent(mActivity));
        } else {
            startActivity(MainActivity.getNewIntent(mActivity));
        }
        // Finishing takes the splash off the back stack, so back from either screen does not
        // return here.
        finish();
    }

    @Override
    protected boolean isUseTitle() {
        return false;
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {

    }
}
