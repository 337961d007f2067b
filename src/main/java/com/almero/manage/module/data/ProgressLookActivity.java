/*
 * Hosts five progress pages in a swipeable pager under a tab strip, one page per time range, with
 * the last page for a user-chosen range. initView loads the tab titles first, because both the
 * indicator and the pager read them. Moving to the page at customIndex, by swipe or by tab tap,
 * opens a date popup, and leaving that page closes it. Confirmed dates go to that page's fragment
 * through customDate. The popup is created once and reused.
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

public class ProgressLookActivity extends WrapperStatusActivity<CommonPresenter> {

    /**
     * Position of the custom-range page; it must match the fifth fragment added in
     * initOpenCardList.
     */
    private static final int customIndex = 4;
    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;
    @BindView(R.id.mViewPager)
    SolveViewPager mViewPager;

    private TabAdapter adapter;
    /**
     * Tab labels. Their count sets the number of tabs and the offscreen limit, so the array needs
     * as many entries as there are fragments.
     */
    private String[] titles;
    private CommonNavigator titleNavigator;
    private DatePopup datePopup = null;

    public static Intent getIntent(Context context) {
        Intent i = new Intent(context, ProgressLookActivity.class);
        return i;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.common_indicator;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.f_progress_pandect));
        // Loaded before initTitleIndicator and initAdapter, because both of them read titles.
        titles = getResources().getStringArray(R.array.f_recharge_history_array);
        initTitleIndicator();
        initAdapter();
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String type, BaseVo vo) {

    }

    private List<WrapperMvpFragment> initOpenCardList() {
        List<WrapperMvpFragment> fragmentList = new ArrayList<>();
        // The order of these calls fixes each page's position. Each key matches a range constant
        // in PersonProgressFragment.
        fragmentList.add(ProgressLookFragment.newInstance("all"));
        fragmentList.add(ProgressLookFragment.newInstance("today"));
        fragmentList.add(ProgressLookFragment.newInstance("yesterday"));
        fragmentList.add(ProgressLookFragment.newInstance("month"));
        fragmentList.add(ProgressLookFragment.newInstance(""));
        return fragmentList;
    }

    private void initAdapter() {
        adapter = new TabAdapter(getSupportFragmentManager(), initOpenCardList());
        mViewPager.setAdapter(adapter);
        // With the limit equal to the tab count, every page stays alive, so each fragment keeps
        // its loaded list and custom dates when the user swipes away.
        mViewPager.setOffscreenPageLimit(titles.length);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This listener runs for swipes and for tab taps alike, because a tab tap only
                // calls setCurrentItem.
                if (position == customIndex) {
                    showDateDialog(titleNavigator);
                } else {
                    // The null check covers the case where the custom page was never opened. The
                    // popup is dismissed only if it is showing.
                    if (datePopup != null && datePopup.isShowing())
                        datePopup.dismiss();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTitleIndicator() {
        titleNavigator = new CommonNavigator(mActivity);
        // Adjust mode spreads the tabs evenly across the strip's width.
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
                // AutoUtils scales the text size with the screen height.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(28));
                titleView.setNormalColor(getResources().getColor(R.color.textLesser));
                titleView.setSelectedColor(getResources().getColor(R.color.colorRed));
                titleView.setText(titles[index]);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap only moves the pager; onPageSelected handles the popup.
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
        // Binding lets swipes move the tab highlight and underline.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    private void showDateDialog(CommonNavigator commonNavigator) {
        if (datePopup == null) {
            datePopup = new DatePopup(mActivity);
        }
        // The listener is replaced on each call. It looks up the fragment at customIndex when
        // dates arrive instead of holding a reference, and the instanceof check skips the update
        // if that slot holds another type.
        datePopup.setUpdateResultListener(new DatePopup.UpdateResultListener() {
            @Override
            public void onUpdateResult(String sDate, String eDate) {
                WrapperMvpFragment fragment = adapter.getIndexItem(customIndex);
                if (fragment != null && fragment instanceof ProgressLookFragment) {
                    ((ProgressLookFragment) fragment).customDate(sDate, eDate);
                }
            }
        });
        datePopup.show(commonNavigator);
    }
}
