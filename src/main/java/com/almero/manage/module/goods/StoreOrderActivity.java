/*
 * Hosts three sales-document lists as pages of a pager under a fixed tab bar. initView sets the
 * title, shows the divider, builds the fragments and the pager, then the tabs. Titles and
 * fragments are matched by index, so the first title labels StoreOrderFragment, the second
 * RechargeOrderFragment and the third OpenCardOrderFragment. ViewPagerHelper links the indicator
 * to the pager so swiping moves the tab highlight, while tapping a title moves the pager. Both
 * loadData and showContentView are left empty, so each page loads its own data.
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
import com.almero.manage.module.basic.presenter.CommonPresenter;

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

/**
 * @Description: 销售单
 */
public class StoreOrderActivity extends WrapperMvpActivity<CommonPresenter> {

    @BindView(R.id.mScrollableViewPager)
    ScrollableViewPager mViewPager;
    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;
    @BindView(R.id.v_line)
    View vLine;

    private String[] titles;
    private TabAdapter tabAdapter;

    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, StoreOrderActivity.class);
        return intent;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.common_indicator_unable;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle("销售单据");
        vLine.setVisibility(View.VISIBLE);
        vLine.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorBack));
        // The order must match initFragments, since tab index i is the page at index i.
        titles = new String[]{"销售订单", "充值单", "开卡单"};
        tabAdapter = new TabAdapter(getSupportFragmentManager(), initFragments());
        mViewPager.setAdapter(tabAdapter);
        // A limit equal to the tab count keeps all three fragments alive, so switching tabs does
        // not rebuild them.
        mViewPager.setOffscreenPageLimit(titles.length);
        initTitleIndicator();
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String url, BaseVo vo) {

    }

    /**
     * The order here fixes which page each tab index opens and has to match titles.
     */
    private List<WrapperMvpFragment> initFragments() {
        List<WrapperMvpFragment> fragments = new ArrayList<>();
        fragments.add(StoreOrderFragment.newInstance());
        fragments.add(RechargeOrderFragment.newInstance());
        fragments.add(OpenCardOrderFragment.newInstance());
        return fragments;
    }

    private void initTitleIndicator() {
        CommonNavigator titleNavigator = new CommonNavigator(mActivity);
        // The three titles share the bar's width equally.
        titleNavigator.setAdjustMode(true);
        titleNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setPadding(0,0,0,0);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(30));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.textLesser));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorRed));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap only selects the page; the highlight follows through the binding
                        // made at the end of initTitleIndicator.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // The white line spans the title text rather than the whole tab.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(ContextCompat.getColor(mActivity, R.color.white));
                return linePagerIndicator;
            }
        });

        mIndicator.setNavigator(titleNavigator);
        // Passes the pager's scroll and selection changes to the indicator, which keeps the tab
        // highlight in step with swipes.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }
}
