/*
 * A card-opening report screen that draws its own header instead of the framework title bar. Five
 * OpenCardHistoryFragment pages, one per period type, sit in a ViewPager tied to a MagicIndicator
 * strip. The strip's titles come from f_recharge_history_array. Tapping the custom tab selects its
 * page and drops a DatePopup under the strip; the confirmed range goes to that page through
 * customDate. Tapping any other tab closes the popup. The right header icon flips every page's
 * chart mode.
 */
package com.almero.manage.module.data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.easyder.wrapper.base.adapter.TabAdapter;
import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.usage.TitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Card-opening report: five OpenCardHistoryFragment pages (all, today, yesterday, month, custom)
 * under a tab strip. A tap on the custom tab asks DatePopup for its range; the right icon flips
 * every page between list and pie chart.
 */
public class OpenCardHistoryActivity extends WrapperStatusActivity<CommonPresenter> {
    /**
     * Position of the custom page in pages and of its tab title. It matches the place of
     * TYPE_HISTORY_CUSTOMER in the list built in initView.
     */
    private static final int customIndex = 4;
    /**
     * Filled once in initView. The pager adapter, the chart toggle and the popup listener all read
     * this same list.
     */
    private final List<OpenCardHistoryFragment> pages = new ArrayList<>();

    public static Intent getIntent(Context context, String title) {
        return new Intent(context, OpenCardHistoryActivity.class).putExtra("title", title);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_open_card_history;
    }

    @Override
    protected boolean isUseTitle() {
        // The layout draws its own title, back icon and chart icon, so the framework title bar is
        // turned off.
        return false;
    }

    @Override
    protected void setImmersionBar() {
        // Colors the status bar through the status_view placeholder in the layout.
        ImmersionBar.with(this).statusBarView(R.id.status_view).init();
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        ((TextView) findViewById(R.id.tv_title)).setText(intent.getStringExtra("title"));
        findViewById(R.id.iv_left).setOnClickListener(v -> finish());
        // Each page is flipped from its own current mode. The icon then follows page 0: manner2
        // while it shows the chart, manner1 otherwise.
        findViewById(R.id.iv_right).setOnClickListener(v -> {
            for (OpenCardHistoryFragment page : pages) page.setChartMode(!page.isChartMode);
            ((ImageView) v).setImageResource(pages.get(0).isChartMode ? R.drawable.manner2 : R.drawable.manner1);
        });
        // The order matches the titles of f_recharge_history_array; the last page is customIndex.
        for (String type : new String[]{OpenCardHistoryFragment.TYPE_HISTORY_ALL, OpenCardHistoryFragment.TYPE_HISTORY_TODAY, OpenCardHistoryFragment.TYPE_HISTORY_YESTERDAY,
                OpenCardHistoryFragment.TYPE_HISTORY_MONTH, OpenCardHistoryFragment.TYPE_HISTORY_CUSTOMER})
            pages.add(OpenCardHistoryFragment.newInstance(type));
        final ViewPager pager = findViewById(R.id.mViewPager);
        pager.setAdapter(new TabAdapter(getSupportFragmentManager(), pages));
        // Every page stays alive, so the chart switch reaches all of them and the custom range is kept.
        pager.setOffscreenPageLimit(pages.size());
        // One popup serves every tap on the custom tab, so its fields keep the last range between
        // openings.
        final DatePopup datePopup = new DatePopup(mActivity);
        // Only the custom page gets the range. A confirmed start and end call customDate on
        // pages.get(4).
        datePopup.setUpdateResultListener((sdate, edate) -> pages.get(customIndex).customDate(sdate, edate));
        // getCount returns this array's length, and tab index i selects page i, so titles and
        // pages pair up by position.
        final String[] titles = getResources().getStringArray(R.array.f_recharge_history_array);
        final CommonNavigator navigator = new CommonNavigator(mActivity);
        // Adjust mode spreads the tabs across the strip's width instead of letting them scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(titles[index]);
                // Text size is in AutoUtils height units, so it scales with the screen height.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(28));
                titleView.setNormalColor(ContextCompat.getColor(mActivity, R.color.textLesser));
                titleView.setSelectedColor(ContextCompat.getColor(mActivity, R.color.colorRed));
                // The page is selected before the popup is handled. Only a tap, not a swipe,
                // passes through here, so swiping onto the custom page does not open the popup.
                titleView.setOnClickListener(v -> {
                    pager.setCurrentItem(index);
                    if (index == customIndex) datePopup.show(navigator);
                    else datePopup.dismiss();
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No line under the tabs (on the white strip the siblings' white line never shows).
                return null;
            }
        });
        MagicIndicator indicator = findViewById(R.id.mIndicator);
        indicator.setNavigator(navigator);
        // Keeps the strip's highlighted tab following swipes on the pager.
        ViewPagerHelper.bind(indicator, pager);
    }

    /**
     * The screen itself requests nothing here.
     */
    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
    }
}
