/*
 * Shows one message, with its title in the title bar and its body rendered as rich text, both
 * taken from intent extras. loadData and showContentView do nothing, so this screen sends no
 * request of its own.
 */
package com.almero.manage.module.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.easyder.wrapper.base.view.WrapperSwipeActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.utils.richtext.RichText;

import me.winds.widget.usage.TitleView;

/**
 * 消息详情
 */

public class MessageCenterDetailActivity extends WrapperSwipeActivity<CommonPresenter> {
    @BindView(R.id.tv_context)
    RichText tvContext;

    public static Intent getIntent(Context context, String content,String title) {
        // These extra keys must match the ones initView reads back.
        return new Intent(context,MessageCenterDetailActivity.class).putExtra("text",content).putExtra("title",title);
    }
    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(intent.getStringExtra("title"));
        String text = intent.getStringExtra("text");
        tvContext.setRichText(text);
    }
    @Override
    public void showContentView(String url, BaseVo vo) {

    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_message_center_detail;
    }

    @Override
    protected void onDestroy() {
        // 资源释放
        if (tvContext != null) {
            // Emptying the text and removing the movement method happen before super.onDestroy.
            // The null check covers a field that was never bound or was already cleared.
            tvContext.setRichText("");
            tvContext.setMovementMethod(null);
        }
        super.onDestroy();
    }

}
