/*
 * Placeholder home screen whose content comes only from its layout: it loads nothing and ignores
 * every response. It uses lazy loading, clears its status overlay two seconds after the view is
 * built, and attaches a click listener to its root view once it is lazily initialised.
 */
package com.almero.manage.module.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.easyder.wrapper.base.view.WrapperStatusFragment;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;

public class HomeFragment extends
        WrapperStatusFragment<CommonPresenter> {

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected boolean isLazyLoad() {
        // Returning true defers onLazyInitView until the fragment is actually shown, rather than
        // running it as soon as the view exists.
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The status overlay is removed after a fixed 2000 ms delay whether or not any data has
        // arrived, so the layout's content shows up two seconds after the view is built.
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                getStatusDelegate().removeStatus();
            }
        }, 2000);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Registering a listener makes the root view clickable, so taps landing on it are consumed
        // here.
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
    }
}
