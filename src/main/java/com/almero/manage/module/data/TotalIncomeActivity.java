/*
 * Hosts the total-income analysis screen: a tab strip over a swipeable pager that holds three
 * TotalIncomeFragment pages. initView reads the tab titles from a string array, builds the
 * fragment list and its TabAdapter, and sets them on the pager. It then builds the indicator,
 * which reads the same titles for its tab count and labels. The title array and the fragment list
 * are built separately, so the array must have three entries for tabs and pages to line up by
 * position. The views are bound fields, so they can be used only after binding and before unbind.
 */
package com.almero.manage.module.data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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

public class TotalIncomeActivity extends WrapperStatusActivity<CommonPresenter> {
    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;
    @BindView(R.id.mViewPager)
    SolveViewPager mViewPager;
    private TabAdapter adapter;
    private String[] titles;

    /**
     * Builds an explicit Intent that starts this screen from any Context; it adds no extras.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, TotalIncomeActivity.class);
    }


    @Override
    protected int getViewLayout() {
        return R.layout.activity_total_income;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView mTitle, Intent intent) {
        mTitle.setTitle("总收入分析");
        // The titles drive the indicator's tab count and the offscreen limit below, so they must
        // be read before either of those steps.
        titles = getResources().getStringArray(R.array.f_total_income_array);
        adapter = new TabAdapter(getSupportFragmentManager(), initPageList());
        mViewPager.setAdapter(adapter);
        // A limit of titles.length keeps every page alive once it has been created (with three
        // titles, all three), so switching tabs does not rebuild fragments.
        mViewPager.setOffscreenPageLimit(titles.length);
        // This runs last because the indicator binds to the pager, which must already have its
        // adapter.
        initBottomIndicator();
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String tag, BaseVo baseVo) {

    }

    private void initBottomIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        // Adjust mode spreads the tabs evenly across the indicator's width instead of letting the
        // strip scroll.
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
                // The value 28 goes through AutoUtils percent-height scaling and is applied as raw
                // pixels, so the text size follows screen height rather than sp.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(28));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.textLesser));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorFore));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_MATCH_EDGE stretches the line to the full width of its tab.
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setColors(ContextCompat.getColor(mActivity, R.color.colorFore));
                // The line height is 88 percent-height units less 4 px, and the 2 px Y offset
                // below moves the line up from the bottom edge.
                indicator.setLineHeight(AutoUtils.getPercentHeightSize(88) - 4);
                indicator.setRoundRadius(5);
                indicator.setYOffset(2);
                // This second setColors call replaces the colorFore set above, so the line is
                // drawn in colorRed.
                indicator.setColors(ContextCompat.getColor(mActivity, R.color.colorRed));
                return indicator;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        // Binding sends page scrolls and selections to the indicator, so the highlighted tab
        // follows swipes.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    /**
     * The order here sets the page positions: 0 is member source, 1 is consume frequency and 2 is
     * member ratio. Each page is matched by position to the title array.
     */
    private List<WrapperMvpFragment> initPageList() {
        List<WrapperMvpFragment> list = new ArrayList<>();
        list.add(TotalIncomeFragment.newInstance(TotalIncomeFragment.TYPE_MEMBER_SOURCE));
        list.add(TotalIncomeFragment.newInstance(TotalIncomeFragment.TYPE_CONSUME_FREQUENCY));
        list.add(TotalIncomeFragment.newInstance(TotalIncomeFragment.TYPE_MEMBER_RATIO));
        return list;
    }

}
