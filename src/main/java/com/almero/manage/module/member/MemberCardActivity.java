/*
 * Shows one customer's member cards in four swipeable pages, each a MemberCardFragment given the
 * customer code and a card type string. Tab titles come from a string array. initView reads the
 * code, builds the fragments and the pager, and then builds the tab indicator. Binding the
 * indicator to the pager keeps tab clicks, swipes and the highlighted title in step. The screen
 * itself sends no requests, so loadData and showContentView do nothing.
 */
package com.almero.manage.module.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;

import com.easyder.wrapper.base.adapter.TabAdapter;
import com.easyder.wrapper.base.view.WrapperMvpFragment;
import com.easyder.wrapper.base.view.WrapperSwipeActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.R;
import com.almero.manage.WrapperApplication;
import com.almero.manage.module.basic.presenter.CommonPresenter;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.component.SolveViewPager;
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
 * 会员卡
 */
public class MemberCardActivity extends WrapperSwipeActivity<CommonPresenter> {
    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;
    @BindView(R.id.mViewPager)
    SolveViewPager mViewPager;
    /**
     * Its order must match the fragment order in initOrders, since tab index i switches to page i;
     * its length sets the tab count and the offscreen limit.
     */
    private String[] titles;
    private TabAdapter adapter;
    private int customercode;

    public static Intent getIntent(Context mContext, int customercode) {
        return new Intent(mContext, MemberCardActivity.class)
                .putExtra("customercode", customercode);
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView mTitleView, Intent intent) {
        mTitleView.setTitle(getString(R.string.f_member_card_title));
        // Loaded before the offscreen limit and the indicator, which both read its length.
        titles = getResources().getStringArray(R.array.f_open_array2);
        // Read before initOrders, because each fragment receives the code when it is created.
        customercode = intent.getIntExtra("customercode", 0);
        adapter = new TabAdapter(getSupportFragmentManager(), initOrders());
        mViewPager.setAdapter(adapter);
        // With four pages, a limit of four keeps every page alive once built, so switching tabs
        // does not rebuild a fragment.
        mViewPager.setOffscreenPageLimit(titles.length);
        initTitleIndicator();
    }

    @Override
    protected int getViewLayout() {
        return R.layout.common_indicator;
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String requestTAG, BaseVo data) {

    }

    private List<WrapperMvpFragment> initOrders() {
        List<WrapperMvpFragment> fragmentList = new ArrayList<>();
        // Pages 0 to 3 are number, times, general and stored, in that order.
        fragmentList.add(MemberCardFragment.newInstance(customercode, "number"));
        fragmentList.add(MemberCardFragment.newInstance(customercode, "times"));
        fragmentList.add(MemberCardFragment.newInstance(customercode, "general"));
        fragmentList.add(MemberCardFragment.newInstance(customercode, "stored"));
        return fragmentList;
    }

    private void initTitleIndicator() {
        // When isRegister is true the tabs are hidden, but the pages can still be swiped.
        mIndicator.setVisibility(WrapperApplication.isRegister() ? View.GONE : View.VISIBLE);
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        // Adjust mode spreads the tabs evenly across the indicator's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setPadding(0, 0, 0, 0);
                // The size is in pixels, scaled by AutoUtils from 28 design units.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(28));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.textLesser));
                // The color-transition title fades between these two colors as the pager scrolls.
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorRed));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final so that each click listener keeps its own tab position.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(ContextCompat.getColor(mActivity, R.color.white));
                return indicator;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        // Sends the pager's scroll and selection events to the indicator, so a swipe moves the tab
        // highlight.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }
}
