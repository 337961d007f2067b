/*
 * Shows three swipeable tabs for projects, goods and cards. Each tab holds an
 * ExtensionConnectionFragment built with its tab index as the type. The pages and the tab titles
 * both come from TITLES, so they are in the same order. The activity requests nothing itself.
 */
package com.almero.manage.module.basic.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.easyder.wrapper.base.adapter.TabAdapter;
import com.easyder.wrapper.base.view.WrapperMvpFragment;
import com.easyder.wrapper.base.view.WrapperSwipeActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.R;
import com.almero.manage.widget.CompatMagicIndicator;
import com.almero.manage.module.basic.presenter.CommonPresenter;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.component.SolveViewPager;
import me.winds.widget.usage.TitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 立即推广: promotion links in three tabs, projects, goods and cards. Tab i shows
 * ExtensionConnectionFragment of type i; type 2 draws card rows.
 */
public class ExtensionConnectionActivity extends WrapperSwipeActivity<CommonPresenter> {
    /**
     * A title's index is the type handed to its fragment, so reordering this array changes which
     * list each tab shows.
     */
    private static final String[] TITLES = {"项目", "商品", "卡项"};

    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;
    @BindView(R.id.mViewPager)
    SolveViewPager mViewPager;

    public static Intent getIntent(Context context) {
        return new Intent(context, ExtensionConnectionActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.common_indicator;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle("立即推广");
        List<WrapperMvpFragment> fragments = new ArrayList<>();
        // Builds one page per title, with the loop index as the type.
        for (int i = 0; i < TITLES.length; i++) {
            fragments.add(ExtensionConnectionFragment.newInstance(i));
        }
        mViewPager.setAdapter(new TabAdapter(getSupportFragmentManager(), fragments));
        // Keeps all three pages alive, so a page is not destroyed when it scrolls out of view.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // Ties the tab strip to the pager, so taps and swipes stay in step.
        CompatMagicIndicator.bindTabs(mIndicator, mViewPager, true, TITLES);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String url, BaseVo vo) {

    }
}
