/*
 * Shows three store management pages (products, projects and cards) in a pager with a tab
 * indicator on top. initAdapter builds the fragments and initTitleIndicator builds the titles in
 * the same order, so title index i switches to page i. For the retail role the indicator is
 * hidden, but the pager still holds all three pages. The activity makes no requests of its own, so
 * loadData and showContentView are empty.
 */
package com.almero.manage.module.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;

import com.easyder.wrapper.base.adapter.TabAdapter;
import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.easyder.wrapper.base.view.WrapperMvpFragment;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CustomerPresenter;
import com.almero.manage.utils.OperateUtil;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.component.ScrollableViewPager;
import me.winds.widget.usage.TitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class GoodsManageActivity extends WrapperMvpActivity<CustomerPresenter> {
    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;
    @BindView(R.id.mScrollableViewPager)
    ScrollableViewPager mScrollableViewPager;
    private TabAdapter adapter;

    public static Intent getIntent(Context context) {
        return new Intent(context, GoodsManageActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.common_indicator_unable;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView defaultTitle, Intent intent) {
        defaultTitle.setTitle("商品管理");
        initAdapter();
        initTitleIndicator();
        // Only the tab strip is hidden; the adapter and all three fragments are already in place.
        if (OperateUtil.getInstance().isRetailRole()) {
            mIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    public void showContentView(String url, BaseVo object) {

    }

    /**
     * 初始化
     */
    private void initAdapter() {
        List<WrapperMvpFragment> fragments = initFragment();
        adapter = new TabAdapter(getSupportFragmentManager(), fragments);
        mScrollableViewPager.setAdapter(adapter);
        // The limit equals the fragment count, 3 here, so no page is destroyed when switching
        // tabs.
        mScrollableViewPager.setOffscreenPageLimit(fragments.size());
    }

    private List<WrapperMvpFragment> initFragment() {
        List<WrapperMvpFragment> fragments = new ArrayList<>();
        // This order must match the titles array in initTitleIndicator, because a title's index is
        // used directly as the page index.
        fragments.add(StoreGoodsFragment.newInstance("product"));
        fragments.add(StoreProjectFragment.newInstance("project"));
        fragments.add(StoreCardFragment.newInstance());
        return fragments;
    }

    /**
     * 初始化Indicator
     */
    private void initTitleIndicator() {
        // Same order as initFragment.
        final String[] titles = new String[]{"产品管理", "项目管理", "卡管理"};
        final CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        // Adjust mode spreads the titles evenly across the indicator's width instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Blends between the normal and selected colours as the pager scrolls between
                // pages.
                SimplePagerTitleView simpleColorTitleView = new ColorTransitionPagerTitleView(context);
                simpleColorTitleView.setText(titles[index]);
                simpleColorTitleView.setPadding(0, 0, 0, 0);
                // The size 28 is passed through AutoUtils.getPercentHeightSize and applied in raw
                // pixels.
                simpleColorTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(28));
                simpleColorTitleView.setNormalColor(getResources().getColor(R.color.textLesser));
                simpleColorTitleView.setSelectedColor(getResources().getColor(R.color.colorRed));
                simpleColorTitleView.setText(titles[index]);
                simpleColorTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is the position captured for this title, which is also its page.
                        mScrollableViewPager.setCurrentItem(index);
                    }
                });
                return simpleColorTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline is as wide as the title's content rather than the whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(ContextCompat.getColor(mActivity, R.color.white));
                return indicator;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so the highlight
        // follows swipes as well as taps.
        ViewPagerHelper.bind(mIndicator, mScrollableViewPager);
    }
}
