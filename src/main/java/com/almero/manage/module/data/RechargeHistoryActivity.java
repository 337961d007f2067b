/*
 * Hosts five RechargeHistoryFragment pages, for all, today, yesterday, month and a custom range,
 * in a ViewPager under a tab strip built from a string array. Clicking a tab switches pages.
 * Clicking the custom tab opens a DatePopup whose chosen range is passed to that page's fragment,
 * and clicking any other tab closes the popup. The right icon flips chart mode on every page and
 * swaps its own image. The activity makes no requests itself, since loadData and showContentView
 * are empty.
 */
package com.almero.manage.module.data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easyder.wrapper.base.adapter.TabAdapter;
import com.easyder.wrapper.base.view.WrapperMvpFragment;
import com.easyder.wrapper.base.view.WrapperSwipeActivity;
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

public class RechargeHistoryActivity extends WrapperSwipeActivity<CommonPresenter> {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;
    @BindView(R.id.mViewPager)
    ScrollableViewPager mViewPager;
    private CommonNavigator titleNavigator;
    private String[] titles;
    private TabAdapter adapter;
    /**
     * The index of the custom-range page; it must match the position of the "custom" fragment in
     * initProjectTicketList.
     */
    private static final int customIndex = 4;
    /**
     * Created on the first click of the custom tab and reused afterwards.
     */
    private DatePopup datePopup = null;

    public static Intent getIntent(Context context) {
        return new Intent(context, RechargeHistoryActivity.class);
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBar.with(this).statusBarView(R.id.status_view).init();
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_recharge_history;
    }

    /**
     * The layout supplies its own title bar with tv_title, iv_left and iv_right.
     */
    @Override
    protected boolean isUseTitle() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // titles must be loaded before the indicator is built, because the navigator adapter's
        // getCount and getTitleView read it.
        tvTitle.setText(getString(R.string.f_charge_history));
        titles = getResources().getStringArray(R.array.f_recharge_history_array);
        adapter = new TabAdapter(getSupportFragmentManager(), initProjectTicketList());
        mViewPager.setAdapter(adapter);
        // Keeps up to titles.length pages on each side of the current one. With four or more
        // titles all five fragments stay created for setChartMode and the date callback.
        mViewPager.setOffscreenPageLimit(titles.length);
        initTitleIndicator();
    }

    /**
     * The list order defines page positions: title i from the string array labels fragment i, and
     * customIndex points at the last entry.
     */
    private List<WrapperMvpFragment> initProjectTicketList() {
        List<WrapperMvpFragment> projectList = new ArrayList<>();
        projectList.add(RechargeHistoryFragment.newInstance("all"));
        projectList.add(RechargeHistoryFragment.newInstance("today"));
        projectList.add(RechargeHistoryFragment.newInstance("yesterday"));
        projectList.add(RechargeHistoryFragment.newInstance("month"));
        projectList.add(RechargeHistoryFragment.newInstance("custom"));
        return projectList;
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
    }

    /**
     * 初始化切换
     */
    private void initTitleIndicator() {
        titleNavigator = new CommonNavigator(mActivity);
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
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(28));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.textLesser));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorRed));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                        // In this class the popup opens only from a click on the custom tab, not
                        // from swiping to it; clicking any other tab closes an open popup.
                        if (index == customIndex) {
                            showDateDialog(titleNavigator);
                        } else {
                            dismissDate();
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The white underline spans the title text width rather than the whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(ContextCompat.getColor(mActivity, R.color.white));
                return indicator;
            }
        });
        mIndicator.setNavigator(titleNavigator);
        // Keeps the indicator in step with the pager when the page changes by swiping.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    /**
     * Wired up by RechargeHistoryActivity_ViewBinding; view_line reaches this handler but has no
     * action.
     */
    @OnClick({R.id.iv_left, R.id.iv_right, R.id.view_line})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
                setChartMode();
                break;
            case R.id.view_line:
                break;
        }
    }

    private void setChartMode() {
        // Each fragment flips its own isChartMode, so the pages stay in step only if they started
        // in step. The icon is reset on every pass and ends up showing the last non-null
        // fragment's state: manner2 if it is now in chart mode, manner1 otherwise.
        for (int i = 0; i < adapter.getCount(); i++) {
            RechargeHistoryFragment item = (RechargeHistoryFragment) adapter.getItem(i);
            if (item != null) {
                item.setChartMode(!item.isChartMode);
                ivRight.setImageResource(item.isChartMode ? R.drawable.manner2 : R.drawable.manner1);
            }
        }
    }

    private void showDateDialog(CommonNavigator titleNavigator) {
        // Created once; later clicks reuse the same popup.
        if (datePopup == null) {
            datePopup = new DatePopup(mActivity);

        }
        // The listener is replaced on every show. Results always go to the fragment at customIndex
        // and are dropped if the adapter holds no RechargeHistoryFragment there.
        datePopup.setUpdateResultListener(new DatePopup.UpdateResultListener() {
            @Override
            public void onUpdateResult(String startDate, String endDate) {
                WrapperMvpFragment indexItem = adapter.getIndexItem(customIndex);
                if (indexItem != null && indexItem instanceof RechargeHistoryFragment) {
                    RechargeHistoryFragment fragment = (RechargeHistoryFragment) indexItem;
                    fragment.refreshData(startDate, endDate);
                }
            }
        });
        // Anchored to the tab strip's navigator, which is passed in by the click handler.
        datePopup.show(titleNavigator);
    }

    private void dismissDate() {
        // Nothing happens if the popup was never created or is already hidden.
        if (datePopup != null && datePopup.isShowing()) {
            datePopup.dismiss();
        }
    }
}
