/*
 * Opens the camera on a ZXingView and returns the decoded text of a scanned code to the caller.
 * The camera and scanning start in onStart and the camera stops in onStop, so it runs only while
 * the screen is visible; onDestroy then releases the view. A decoded result ends the screen with
 * RESULT_OK, while a camera failure only shows a toast and leaves the screen open.
 */
package com.almero.manage.module.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.easyder.wrapper.base.view.WrapperSwipeActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;

import me.winds.widget.usage.TitleView;

/**
 * 扫一扫: scans a bar code or QR code with the camera and returns its text as the "result"
 * extra.
 */
public class ZXingActivity extends WrapperSwipeActivity<CommonPresenter> implements QRCodeView.Delegate {

    /**
     * Filled by ButterKnife; initView calls setDelegate on it, so binding must already have
     * happened by then.
     */
    @BindView(R.id.zxingview)
    ZXingView mZxingView;

    public static Intent getIntent(Context context) {
        return new Intent(context, ZXingActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_zxing;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle("扫一扫");
        // Without this delegate, decoded results never reach onScanQRCodeSuccess.
        mZxingView.setDelegate(this);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String url, BaseVo vo) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        mZxingView.startCamera();
        mZxingView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        mZxingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mZxingView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        setResult(RESULT_OK, new Intent().putExtra("result", result));
        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        showToast("打开相机出错，请检查相机权限");
    }
}
