/*
 * Entry page for test builds. When its view is created, it fills in the version label and the
 * configured host. It requests no data and ignores presenter replies. Its enter button hands
 * control back to the hosting activity.
 */
package com.almero.manage.testing;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easyder.wrapper.base.view.WrapperMvpFragment;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.ApiConfig;
import com.almero.manage.R;
import com.almero.manage.module.basic.SplashActivity;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.widget.PackageUtils;

/**
 * First page of test builds: shows the version and the server address, then enters the app
 * through the splash page.
 */
public class TestingFragment extends WrapperMvpFragment<CommonPresenter> {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_host)
    TextView et_host;
    @BindView(R.id.tv_mark)
    TextView tv_mark;
    @BindView(R.id.status_bar_view)
    View status_view;

    public static TestingFragment newInstance() {
        return new TestingFragment();
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_testing;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The %2$d placeholder needs an integral version code; String.format throws for any other
        // type.
        tv_mark.setText(String.format("版本：%1$s（%2$d）", PackageUtils.getVersionName(), PackageUtils.getVersionCode()));
        // Shows the compiled-in host value; editing this field does not change ApiConfig.HOST.
        et_host.setText(ApiConfig.HOST);
    }

    /**
     * No request is sent from this page, so showContentView below has nothing to handle.
     */
    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void showContentView(String url, BaseVo vo) {

    }

    @OnClick(R.id.btn_enter)
    void click() {
        // Only a SplashActivity host can continue past this page; under any other activity the
        // button does nothing.
        if (_mActivity instanceof SplashActivity) {
            ((SplashActivity) _mActivity).loadSplashPage();
        }
    }
}
