/*
 * Opens a URL from the intent in a WebView under the given title. getIntent packs the "url" and
 * "title" extras. initView reads the title and prepares the WebView, and loadData then loads the
 * url, so the view has to exist before loadData runs. Back steps through the page's history before
 * leaving, and the WebView is destroyed when the screen ends.
 */
package com.almero.manage.module.basic.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.easyder.wrapper.base.view.WrapperSwipeActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;

import me.winds.widget.usage.TitleView;

/**
 * Shows a web page under a title. Links open inside the page, and back goes back in the page's
 * history before leaving.
 */
public class BaseWebActivity extends WrapperSwipeActivity<CommonPresenter> {
    private WebView webView;

    /**
     * Use this to start the screen, so the extra keys match the ones initView and loadData read.
     */
    public static Intent getIntent(Context context, String url, String title) {
        return new Intent(context, BaseWebActivity.class).putExtra("url", url).putExtra("title", title);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_base_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(intent.getStringExtra("title"));
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, a tapped link would be handed to another app instead of loading
        // in this view.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        webView.loadUrl(intent.getStringExtra("url"));
    }

    @Override
    public void showContentView(String url, BaseVo vo) {

    }

    @Override
    public void onBackPressedSupport() {
        // True once a link inside the page has been followed, so back first returns to the earlier
        // page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView before the activity itself is torn down.
        webView.destroy();
        super.onDestroy();
    }
}
