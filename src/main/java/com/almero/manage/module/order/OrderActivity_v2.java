/*
 * Shows the appointment-order screen: a row of five date tabs above a pager of four order-list
 * pages, one per order state, with a tab indicator for switching pages. A tap on a date tab marks
 * that tab as the only selected one and passes its date to every OrderFragment page through
 * refreshData, so all the lists reload for the same day. The custom tab opens a DateSelector, and
 * only its confirm button passes the chosen date on and writes it into the custom tab's label. The
 * back, search and add buttons finish the screen or open SearchOrderActivity or NewOrderActivity.
 */
package com.almero.manage.module.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easyder.wrapper.base.adapter.TabAdapter;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.easyder.wrapper.base.view.WrapperMvpFragment;
import com.easyder.wrapper.base.view.WrapperSwipeActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.utils.TimeManger;
import com.almero.manage.widget.DateSelector;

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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * @描述:预约单
 */
public class OrderActivity_v2 extends WrapperSwipeActivity<CommonPresenter> {
    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;
    @BindView(R.id.mViewPager)
    SolveViewPager mViewPager;
    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.tv_tomorrow)
    TextView tvTomorrow;
    @BindView(R.id.tv_next_tomorrow)
    TextView tvNextTomorrow;
    @BindView(R.id.tv_sunday)
    TextView tvSunday;
    @BindView(R.id.tv_custom)
    TextView tvCustom;

    private String[] menuTitles;
    private TabAdapter adapter;
    private String customTime;

    public static Intent getIntent(Context context) {
        return new Intent(context, OrderActivity_v2.class);
    }

    /**
     * CLEAR_TOP brings an existing instance in the task to the top and closes the activities above
     * it, and NEW_TASK lets the intent be started from a context that is not an activity.
     */
    public static Intent getResetIntent(Context context) {
        Intent intent = new Intent(context, OrderActivity_v2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void showContentView(String url, BaseVo vo) {

    }

    /**
     * The today tab is selected and the custom label set to today before the pager is built, so
     * the screen opens showing today's date. Setting the offscreen page limit to the title count
     * keeps pages alive instead of destroying them as the user swipes.
     */
    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        getRootView().setDividerDrawable(null);
        setSelectState(tvToday);
        setCustomShow(TimeManger.getToday());
        menuTitles = getResources().getStringArray(R.array.f_appoint_title);
        adapter = new TabAdapter(getSupportFragmentManager(), initOpenCardList());
        mViewPager.setAdapter(adapter);
        mViewPager.setOffscreenPageLimit(menuTitles.length);
        initBottomIndicator();
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // The pattern removes a leading four-digit year and its dash, so each tab shows its label
        // over the month and day only; a date without that prefix is shown unchanged.
        tvToday.setText("今天\n" + TimeManger.getToday().replaceFirst("^\\d{4}-",""));
        tvTomorrow.setText("明天\n" + TimeManger.getTomorrow().replaceFirst("^\\d{4}-",""));
        tvNextTomorrow.setText("后天\n" + TimeManger.getNextTomorrow().replaceFirst("^\\d{4}-",""));
        // This tab is labelled with the weekday name of TimeManger.getBigNextTomorrow rather than
        // a fixed word.
        tvSunday.setText(TimeManger.getWeek(TimeManger.getBigNextTomorrow())+"\n"+TimeManger.getBigNextTomorrow().replaceFirst("^\\d{4}-",""));
    }

    @OnClick({R.id.iv_left, R.id.iv_right, R.id.iv_add})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
                startActivity(SearchOrderActivity.getIntent(mActivity));
                break;
            case R.id.iv_add:
                startActivity(NewOrderActivity.getIntent(mActivity));
                break;
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_order_v2;
    }

    @Override
    protected boolean isUseTitle() {
        return false;
    }

    /**
     * Builds the indicator from menuTitles, so its tab count follows the string array and not the
     * fragment list. ViewPagerHelper.bind then keeps the indicator in step with pager swipes, and
     * each title's click listener moves the pager the other way.
     */
    private void initBottomIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return menuTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView commonPagerTitleView = new SimplePagerTitleView(context);
                commonPagerTitleView.setText(menuTitles[index]);
                commonPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(26));
                commonPagerTitleView.setMaxLines(2);
                // Titles get a side padding scaled from 5 when there are four or fewer and from 20
                // when there are more, and may wrap to two lines.
                int dp = AutoUtils.getPercentWidthSize(menuTitles.length <= 4 ? 5 : 20);
                commonPagerTitleView.setPadding(dp, 0, dp, 0);
                commonPagerTitleView.setSingleLine(false);
                commonPagerTitleView.setNormalColor(ContextCompat.getColor(mActivity, R.color.textMinor));
                commonPagerTitleView.setSelectedColor(ContextCompat.getColor(mActivity, R.color.colorRed));
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(ContextCompat.getColor(mActivity, R.color.white));
                return indicator;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    /**
     * The order here fixes the pages: waiting for service, timed out, cancelled, completed.
     */
    private List<WrapperMvpFragment> initOpenCardList() {
        List<WrapperMvpFragment> list = new ArrayList<>();
        list.add(OrderFragment.newInstance(OrderFragment.TYPE_WAIT_SERVICE));
        list.add(OrderFragment.newInstance(OrderFragment.TYPE_TIME_OUT));
        list.add(OrderFragment.newInstance(OrderFragment.TYPE_YET_CANCEL));
        list.add(OrderFragment.newInstance(OrderFragment.TYPE_YET_COMPLETE));
        return list;
    }

    /**
     * Compares each tab with the given view, so exactly one tab ends up selected; a view that is
     * none of the five clears all of them.
     */
    private void setSelectState(View view) {
        tvToday.setSelected(view == tvToday);
        tvTomorrow.setSelected(view == tvTomorrow);
        tvNextTomorrow.setSelected(view == tvNextTomorrow);
        tvSunday.setSelected(view == tvSunday);
        tvCustom.setSelected(view == tvCustom);
    }

    @OnClick({R.id.tv_today, R.id.tv_tomorrow, R.id.tv_next_tomorrow, R.id.tv_sunday, R.id.tv_custom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_today:
                setSelectState(view);
                transportDate(TimeManger.getToday());
                break;
            case R.id.tv_tomorrow:
                setSelectState(view);
                transportDate(TimeManger.getTomorrow());
                break;
            case R.id.tv_next_tomorrow:
                setSelectState(view);
                transportDate(TimeManger.getNextTomorrow());
                break;
            case R.id.tv_sunday:
                setSelectState(view);
                transportDate(TimeManger.getBigNextTomorrow());
                break;
            // The custom tab is selected as soon as it is tapped, even if the picker is later
            // cancelled, and no date is sent until confirm.
            case R.id.tv_custom:
                setSelectState(view);
                showDatePicker();
                break;
        }
    }

    /**
     * Replaces the fifth character, the dash after a four-digit year, with a line break, so the
     * year sits on one line and the month and day on the next. The input must be at least four
     * characters long, or replace throws.
     */
    private void setCustomShow(String date) {
        StringBuilder builder = new StringBuilder(date);
        builder.replace(4, 5, "\n");
        tvCustom.setText(builder.toString().trim());
    }

    /**
     * Slashes are turned into dashes so picker dates match the dash form the fragments send.
     * Nothing happens before initView has created the adapter; pages that are not OrderFragment
     * are skipped.
     */
    private void transportDate(String date) {
        String depDate = date.replace("/", "-");
        if (adapter != null && adapter.getCount() > 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                Fragment fragment = adapter.getItem(i);
                if (fragment instanceof OrderFragment) {
                    ((OrderFragment) fragment).refreshData(depDate);
                }
            }
        }
    }

    private void showDatePicker() {
        new DateSelector(mActivity).addHelperAbsCallback(new WrapperDialog.HelperAbsCallback() {
            @Override
            public void help(final WrapperDialog dialog, final Dialog dialogInstance, ViewHelper helper) {
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both buttons dismiss the dialog, but only confirm refreshes the lists
                        // and relabels the custom tab.
                        switch (v.getId()) {
                            case R.id.tv_confirm:
                                transportDate(((DateSelector) dialog).getSelectedDate());
                                setCustomShow(((DateSelector) dialog).getSelectedDate());
                                break;
                        }
                        dialogInstance.dismiss();
                    }
                }, R.id.tv_cancel, R.id.tv_confirm);
            }
        }).show();
    }
}
