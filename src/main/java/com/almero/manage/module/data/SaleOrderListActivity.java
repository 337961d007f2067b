/*
 * Hosts five sale-order list pages in a swipeable pager under a tab strip, with a header title
 * taken from the launching intent, a back icon and a chart/list toggle icon. initView reads the
 * title, builds the fragments and the adapter, and then wires the tab navigator to the pager. The
 * tab at customIndex is paired with a date popup. Reaching that tab by tapping its title, or by
 * scrolling once the popup exists, opens the popup, and leaving the tab dismisses it. A picked
 * date range goes to that tab's fragment, which reloads. The right-hand icon flips every fragment
 * between list and chart views.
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

public class SaleOrderListActivity extends WrapperStatusActivity<CommonPresenter> {

    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;
    @BindView(R.id.mViewPager)
    ScrollableViewPager mViewPager;


    private String[] titles;
    private CommonNavigator titleNavigator;
    private TabAdapter adapter;

    /**
     * Created on the first showDateDialog call and reused after that. It stays null until the
     * custom tab's title is tapped, so the scroll listener does nothing with it before then.
     */
    private DatePopup datePopup = null;

    @BindView(R.id.iv_right)
    ImageView ivRight;
    /**
     * Index of the custom-range tab. It must match the position of the TYPE_HISTORY_CUSTOMER
     * fragment in initOpenCardList (the fifth entry, index 4), because showDateDialog sends the
     * picked range to the adapter item at this index.
     */
    private static final int customIndex = 4;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    /**
     * The "title" extra is read back under the same key in initView and shown in tvTitle.
     */
    public static Intent getIntent(Context context, String title) {
        Intent mIntent = new Intent(context, SaleOrderListActivity.class);
        mIntent.putExtra("title", title);
        return mIntent;
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBar.with(this).statusBarView(R.id.status_view)
                .init();
    }

    @Override
    protected boolean isUseTitle() {
        return false;
    }

    /**
     * The layout must hold every view that the activity binding looks up: indicator, pager, title
     * and both header icons.
     */
    @Override
    protected int getViewLayout() {
        return R.layout.activity_open_card_history;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        String title = intent.getStringExtra("title");
        tvTitle.setText(title);
        titles = getResources().getStringArray(R.array.f_recharge_history_array);
        adapter = new TabAdapter(getSupportFragmentManager(), initOpenCardList());
        mViewPager.setAdapter(adapter);
        // Keeps every other page alive, so each fragment keeps its loaded list and chart state
        // when the user swipes away and back.
        mViewPager.setOffscreenPageLimit(titles.length);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called many times during a drag. At the custom tab it opens a hidden popup, and
                // on any other page it closes a showing one, so the popup follows the pager.
                if (position == customIndex && datePopup != null && !datePopup.isShowing()) {
                    showDateDialog(titleNavigator);
                } else if (position != customIndex && datePopup != null && datePopup.isShowing()) {
                    datePopup.dismiss();
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        initTitleIndicator();
    }

    /**
     * List order defines the page order. It must line up with the titles array and with
     * customIndex.
     */
    private List<WrapperMvpFragment> initOpenCardList() {
        List<WrapperMvpFragment> openCardFragments = new ArrayList<>();
        openCardFragments.add(SaleOrderListFragment.newInstance(SaleOrderListFragment.TYPE_HISTORY_ALL));
        openCardFragments.add(SaleOrderListFragment.newInstance(SaleOrderListFragment.TYPE_HISTORY_TODAY));
        openCardFragments.add(SaleOrderListFragment.newInstance(SaleOrderListFragment.TYPE_HISTORY_YESTERDAY));
        openCardFragments.add(SaleOrderListFragment.newInstance(SaleOrderListFragment.TYPE_HISTORY_MONTH));
        openCardFragments.add(SaleOrderListFragment.newInstance(SaleOrderListFragment.TYPE_HISTORY_CUSTOMER));
        return openCardFragments;
    }
    private void initTitleIndicator() {
        // Adjust mode spreads the titles evenly across the strip width instead of letting them
        // scroll.
        titleNavigator = new CommonNavigator(mActivity);
        titleNavigator.setAdjustMode(true);
        titleNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(titles[index]);
                colorTransitionPagerTitleView.setPadding(0, 0, 0, 0);
                // The font size comes from AutoUtils, which scales a 28 px design height to the
                // current screen.
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(28));
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.textLesser));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.colorRed));
                colorTransitionPagerTitleView.setText(titles[index]);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switches the page first. Tapping the custom tab reopens the popup every
                        // time, even when that tab is already selected, so the range can be picked
                        // again. Tapping any other tab closes an open popup.
                        mViewPager.setCurrentItem(index);
                        if (index == customIndex) {
                            showDateDialog(titleNavigator);
                        } else if (datePopup != null && datePopup.isShowing()) {
                            datePopup.dismiss();
                        }
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                // The underline is drawn in white and sized to the title text.
                indicator.setColors(ContextCompat.getColor(mActivity, R.color.white));
                return indicator;
            }
        });
        mIndicator.setNavigator(titleNavigator);
        // Ties the indicator to the pager so the underline position and title colours follow
        // swipes as well as taps.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    /**
     * Left empty because each fragment fetches its own data in its own loadData.
     */
    @Override
    protected void loadData(Bundle savedInstanceState, Intent arg) {

    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {

    }

    /**
     * iv_left closes the screen; iv_right toggles chart mode on every page.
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
     * Flips each fragment's own flag rather than setting one shared value, so the pages stay in
     * step only while they all start equal. The icon ends up showing the state of the last
     * fragment in the loop. For example, if all are false, all become true and the icon becomes
     * manner2. The cast relies on every adapter item being a SaleOrderListFragment, as built in
     * initOpenCardList.
     */
    private void setChartMode() {
        for (int i = 0; i < adapter.getCount(); i++) {
            SaleOrderListFragment saleOrderListFragment = (SaleOrderListFragment) adapter.getItem(i);
            if (saleOrderListFragment != null) {
                saleOrderListFragment.setChartMode(!saleOrderListFragment.isChartMode);
                ivRight.setImageResource(saleOrderListFragment.isChartMode ? R.drawable.manner2 : R.drawable.manner1);
            }
        }
    }

    /**
     * The listener is replaced on each call and looks up the custom-tab fragment only when a
     * result arrives. The popup is anchored below the tab strip. On a result, that fragment's
     * customDate stores the range and reloads page 1 with a loading dialog.
     */
    private void showDateDialog(CommonNavigator titleNavigator) {
        if (datePopup == null) {
            datePopup = new DatePopup(mActivity);
        }
        datePopup.setUpdateResultListener(new DatePopup.UpdateResultListener() {
            @Override
            public void onUpdateResult(String sdate, String edate) {
                WrapperMvpFragment mWrapperMvp = adapter.getIndexItem(customIndex);
                if (mWrapperMvp != null && mWrapperMvp instanceof SaleOrderListFragment) {
                    ((SaleOrderListFragment) mWrapperMvp).customDate(sdate, edate);
                }
            }
        });
        datePopup.show(titleNavigator);
    }
}
