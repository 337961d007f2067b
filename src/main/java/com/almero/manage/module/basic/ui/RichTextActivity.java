/*
 * Shows an HTML text from the intent in a RichText view, under a title from the same intent. All
 * the work happens in initView; there is no request. The text is cleared when the screen closes.
 */
package com.almero.manage.module.basic.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.easyder.wrapper.base.view.WrapperSwipeActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.utils.richtext.RichText;

import me.winds.widget.usage.TitleView;

/**
 * Shows an HTML text, such as a set of rules, under a title. The text comes in the intent.
 */
public class RichTextActivity extends WrapperSwipeActivity<CommonPresenter> {
    /**
     * Kept as a field so onDestroy can reach the view.
     */
    private RichText tvContext;

    public static Intent getIntent(Context context, String content, String title) {
        return new Intent(context, RichTextActivity.class).putExtra("content", content).putExtra("title", title);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_message_center_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(intent.getStringExtra("title"));
        tvContext = findViewById(R.id.tv_context);
        // The "content" extra is rendered as rich text, not shown as plain characters.
        tvContext.setRichText(intent.getStringExtra("content"));
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String url, BaseVo vo) {

    }

    @Override
    protected void onDestroy() {
        // Replaces the rendered content with empty text before the activity is destroyed.
        tvContext.setRichText("");
        super.onDestroy();
    }
}
