/*
 * Hosts five employee-progress pages in a swipeable pager with a tab strip, one
 * PersonProgressFragment per time range. Tab titles come from a string array, and the strip is
 * bound to the pager so tapping and swiping stay in sync. Selecting the tab at customIndex opens a
 * date popup, and the chosen start and end dates are passed to that page's customDate. Leaving
 * that tab closes the popup if it is showing.
 */
package com.almero.manage.module.data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;

import com.easyder.wrapper.base.adapter.TabAdapter;
import com.easyder.wrapper.base.view.WrapperMvpFragment;
import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.R;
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
 * 员工业绩
 */

public class PersonProgressActivity extends WrapperStatusActivity<CommonPresenter> {

    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;
    @BindView(R.id.mViewPager)
    SolveViewPager mViewPager;

    /**
     * Created on the first selection of the custom tab and reused afterwards.
     */
    private DatePopup datePopup = null;

    /**
     * Must equal the position of the page built with an empty type in initPageList.
     */
    private static final int customIndex = 4;
    private TabAdapter adapter;
    private String[] titles;
    private CommonNavigator titleNavigator;

    public static Intent getIntent(Context context) {
        return new Intent(context, PersonProgressActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.common_indicator;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView mTitleView, Intent intent) {
        mTitleView.setTitle(getString(R.string.f_person_progress));
        // The title array sets the tab count and the offscreen limit, while initPageList always
        // builds five pages, so both must have the same length and order.
        titles = getResources().getStringArray(R.array.f_recharge_history_array);
        initTitleIndicator();
        initAdapter();
    }

    private void initTitleIndicator() {
        titleNavigator = new CommonNavigator(mActivity);
        // Adjust mode makes the tabs share the strip's width instead of scrolling.
        titleNavigator.setAdjustMode(true);
        titleNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(titles[index]);
                titleView.setPadding(0, 0, 0, 0);
                // The scaled size is already in pixels, hence COMPLEX_UNIT_PX.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(28));
                titleView.setNormalColor(getResources().getColor(R.color.textLesser));
                titleView.setSelectedColor(getResources().getColor(R.color.colorRed));
                titleView.setText(titles[index]);
                // index is final so the click handler can select the matching page.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(ContextCompat.getColor(mActivity, R.color.white));
                return indicator;
            }
        });
        mIndicator.setNavigator(titleNavigator);
        // Binding makes the indicator follow the pager's scrolling and selection.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    /**
     * The strings equal OpenCardHistoryFragment's TYPE_HISTORY_* values; the last, empty one is
     * the custom range at customIndex.
     */
    private List<WrapperMvpFragment> initPageList() {
        List<WrapperMvpFragment> fragmentList = new ArrayList<>();
        fragmentList.add(PersonProgressFragment.newInstance("all"));
        fragmentList.add(PersonProgressFragment.newInstance("today"));
        fragmentList.add(PersonProgressFragment.newInstance("yesterday"));
        fragmentList.add(PersonProgressFragment.newInstance("month"));
        fragmentList.add(PersonProgressFragment.newInstance(""));
        return fragmentList;
    }

    private void initAdapter() {
        adapter = new TabAdapter(getSupportFragmentManager(), initPageList());
        mViewPager.setAdapter(adapter);
        // Keeping every page in memory means the custom-range page still exists when the popup
        // result arrives.
        mViewPager.setOffscreenPageLimit(titles.length);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping back onto the custom tab opens the popup again, and selecting any other
                // page closes an open one.
                if (position == customIndex) {
                    showDateDialog(titleNavigator);
                } else {
                    if (datePopup != null && datePopup.isShowing()) {
                        datePopup.dismiss();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void showDateDialog(CommonNavigator commonNavigator) {
        if (datePopup == null) {
            datePopup = new DatePopup(mActivity);
        }
        // The listener is replaced on every show. getIndexItem may return null or another type, so
        // the dates are forwarded only to a PersonProgressFragment.
        datePopup.setUpdateResultListener(new DatePopup.UpdateResultListener() {
            @Override
            public void onUpdateResult(String sdate, String edate) {
                WrapperMvpFragment item = adapter.getIndexItem(customIndex);
                if (item != null && item instanceof PersonProgressFragment) {
                    ((PersonProgressFragment) item).customDate(sdate, edate);
                }
            }
        });
        datePopup.show(commonNavigator);
    }

    /**
     * The activity makes no requests of its own and does nothing with replies.
     */
    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String requestCode, BaseVo body) {

    }
}
