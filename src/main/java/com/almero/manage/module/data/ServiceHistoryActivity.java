/*
 * Shows five service-history pages in a swipeable pager under a tab strip, and opens a date-range
 * popup when the last tab is reached. initView reads the title extra, builds one
 * ServiceHistoryFragment per period and wires the pager to the MagicIndicator strip. A scroll
 * listener and the tab clicks show the popup on the custom tab and close it on the others. Dates
 * picked in DatePopup go through its listener to the custom-range fragment, which reloads itself.
 * The right-hand toolbar icon switches the fragments between list and chart views.
 */
package com.almero.manage.module.data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easyder.wrapper.base.adapter.TabAdapter;
import com.easyder.wrapper.base.view.WrapperMvpFragment;
import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.gyf.barlibrary.ImmersionBar;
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

public class ServiceHistoryActivity extends WrapperStatusActivity<CommonPresenter> {

    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;
    @BindView(R.id.mViewPager)
    ScrollableViewPager mViewPager;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;

    /**
     * Holds the fragments in the order built by initOpenCardList, so adapter positions, titles
     * indices and customIndex all refer to the same pages.
     */
    private TabAdapter adapter;
    // Tab index of the custom date range page
    private static final int customIndex = 4;

    /**
     * Loaded from a string-array resource in initView. Its length sets both the tab count and the
     * offscreen limit, and a tab's index goes straight to setCurrentItem, so the array is expected
     * to list the five fragments in order.
     */
    private String[] titles;

    /**
     * Kept in a field so that showDateDialog can anchor the popup to the tab strip.
     */
    private CommonNavigator titleNavigator;

    /**
     * Created on the first showDateDialog call. While it is null the scroll listener does nothing,
     * so the first popup can only come from tapping the custom tab.
     */
    private DatePopup datePopup = null;

    /**
     * The title extra is read back in initView and shown in tvTitle.
     */
    public static Intent getIntent(Context context, String title) {
        return new Intent(context, ServiceHistoryActivity.class).putExtra("title", title);
    }


    @Override
    protected int getViewLayout() {
        return R.layout.activity_open_card_history;
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBar.with(this).statusBarView(R.id.status_view).init();
    }

    /**
     * Left empty because each fragment starts its own request from its loadData.
     */
    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        String title = intent.getStringExtra("title");
        tvTitle.setText(title);
        titles = getResources().getStringArray(R.array.f_recharge_history_array);
        adapter = new TabAdapter(getSupportFragmentManager(), initOpenCardList());
        mViewPager.setAdapter(adapter);
        // A limit equal to the tab count keeps all five pages retained, so setChartMode and
        // customDate reach fragments whose views still exist.
        mViewPager.setOffscreenPageLimit(titles.length);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                if (i == customIndex && datePopup != null && !datePopup.isShowing()) {
                    showDateDialog(titleNavigator);
                } else if(i != customIndex && datePopup != null && datePopup.isShowing()) {
                    datePopup.dismiss();
                }
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        initTitleIndicator();
    }

    /**
     * The order of this list defines the tab positions. Index 4 is the custom-range page that
     * customIndex points at.
     */
    private List<WrapperMvpFragment> initOpenCardList() {
        List<WrapperMvpFragment> fragmentList = new ArrayList<>();
        fragmentList.add(ServiceHistoryFragment.newInstance(ServiceHistoryFragment.TYPE_HISTORY_ALL));
        fragmentList.add(ServiceHistoryFragment.newInstance(ServiceHistoryFragment.TYPE_HISTORY_TODAY));
        fragmentList.add(ServiceHistoryFragment.newInstance(ServiceHistoryFragment.TYPE_HISTORY_YESTERDAY));
        fragmentList.add(ServiceHistoryFragment.newInstance(ServiceHistoryFragment.TYPE_HISTORY_MONTH));
        fragmentList.add(ServiceHistoryFragment.newInstance(ServiceHistoryFragment.TYPE_HISTORY_CUSTOMER));
        return fragmentList;
    }


    private void initTitleIndicator() {
        titleNavigator = new CommonNavigator(mActivity);
        // Adjust mode spreads the titles evenly across the strip instead of letting them scroll.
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
                simplePagerTitleView.setPadding(0, 0, 0, 0);
                // The text size is given in pixels because AutoUtils returns a value already
                // scaled to the screen height.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(28));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.textLesser));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorRed));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The pager moves first. On the custom tab the popup is then opened
                        // directly, which also creates it on the first tap.
                        mViewPager.setCurrentItem(index);
                        if (index == customIndex) {
                            showDateDialog(titleNavigator);
                        } else {
                            if (datePopup != null && datePopup.isShowing()){
                                datePopup.dismiss();
                            }
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(1);
                linePagerIndicator.setColors(ContextCompat.getColor(mActivity, R.color.white));
                return linePagerIndicator;
            }
        });
        mIndicator.setNavigator(titleNavigator);
        // Keeps the title colours and the indicator line in step with pager swipes as well as
        // taps.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    @Override
    protected boolean isUseTitle() {
        return false;
    }

    /**
     * Both toolbar icons are routed here by the binding class. The left icon closes the screen and
     * the right icon toggles the chart mode.
     */
    @OnClick({R.id.iv_left, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
                setChartMode();
                break;
        }
    }

    /**
     * Flips each fragment's own flag, so the fragments stay in step only if they all start with
     * the same mode. The icon ends up showing the state of the last fragment in the loop. The cast
     * relies on every adapter item being a ServiceHistoryFragment.
     */
    private void setChartMode() {
        for (int i = 0; i < adapter.getCount(); i++) {
            ServiceHistoryFragment item = (ServiceHistoryFragment) adapter.getItem(i);
            if (null != item) {
                item.setChartMode(!item.isChartMode);
                ivRight.setImageResource(item.isChartMode ? R.drawable.manner2 : R.drawable.manner1);
            }
        }
    }

    /**
     * Left empty because the activity sends no requests of its own.
     */
    @Override
    public void showContentView(String url, BaseVo vo) {

    }

    /**
     * Reuses a single popup but sets a new listener on every call. Each result is passed to the
     * fragment at customIndex through getIndexItem, and customDate then reloads that page from
     * page 1 with the chosen range.
     */
    private void showDateDialog(CommonNavigator commonNavigator){
        if (datePopup == null){
            datePopup = new DatePopup(mActivity);
        }
        datePopup.setUpdateResultListener(new DatePopup.UpdateResultListener() {
            @Override
            public void onUpdateResult(String startDate, String endDate) {
                WrapperMvpFragment indexItem = adapter.getIndexItem(customIndex);
                if (null != indexItem && indexItem instanceof ServiceHistoryFragment) {
                    ((ServiceHistoryFragment) indexItem).customDate(startDate, endDate);
                }
            }
        });
        datePopup.show(commonNavigator);
    }
}
