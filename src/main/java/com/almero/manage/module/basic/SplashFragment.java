/*
 * Shows the splash image while a permission request runs, then hands control to SplashActivity
 * once the request ends. loadData starts the request, and onPermissionGain waits on the fragment's
 * view before calling the activity's enterHome.
 */
package com.almero.manage.module.basic;

import android.Manifest;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.easyder.wrapper.base.view.WrapperFragment;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.permissions.RxPermissions;
import com.almero.manage.R;
import com.almero.manage.widget.GlideScaleBottomTransform;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import me.winds.widget.autolayout.utils.AutoUtils;

public class SplashFragment extends WrapperFragment {

    /**
     * Holds the request's subscription from onSubscribe until onDestroy disposes it, so a late
     * result is not delivered to a destroyed fragment.
     */
    private Disposable mPermissionDisposable;

    public static SplashFragment newInstance() {
        return new SplashFragment();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this).fullScreen(true).init();
        // The splash drawable goes through GlideScaleBottomTransform, given the screen height
        // divided by the screen width as AutoUtils reports them.
        Glide.with(this).load(R.drawable.ic_splash_bg_2).apply(RequestOptions.bitmapTransform(new GlideScaleBottomTransform(AutoUtils.getScreenHeight() / AutoUtils.getScreenWidth()))).into((ImageView) getView().findViewById(R.id.iv_image));
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // Storage and location are requested together, and the outcome, granted or not, leads
        // on to enterHome while the view exists.
        RxPermissions rxPermissions = new RxPermissions(_mActivity);
        rxPermissions.
                request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mPermissionDisposable = d;
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // RxPermissions emits one Boolean for the combined request, true only when
                        // every listed permission is granted.
                        onPermissionGain(aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request carries on as a refusal, so an error does not leave the
                        // user stuck on the splash.
                        showToast("申请权限出错");
                        onPermissionGain(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Releases the ImmersionBar state set up in initView before the view goes away.
        ImmersionBar.with(this).destroy();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mPermissionDisposable != null) {
            mPermissionDisposable.dispose();
            mPermissionDisposable = null;
        }
        super.onDestroy();
    }

    private void onPermissionGain(boolean isOpen) {
        // The one-second delay keeps the splash visible; nothing is posted when the view is gone.
        if (getView() == null) {
            return;
        }
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Covers the activity being gone or the fragment sitting in another activity by
                // the time the one-second wait ends.
                if(_mActivity != null && _mActivity instanceof SplashActivity) {
                    ((SplashActivity)_mActivity).enterHome();
                }
            }
        }, 1000);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_splash;
    }
}
