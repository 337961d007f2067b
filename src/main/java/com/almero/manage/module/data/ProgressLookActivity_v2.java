/*
 * Progress overview with its own header views instead of the wrapper's title bar, and with two tab
 * strips. The top strip is bound to the pager and picks the time-range page; tapping its last tab
 * opens the date popup, whose result goes to the custom page's fragment. The bottom strip is not
 * tied to the pager: a tap pushes a display-type index to every fragment through setShowType and
 * highlights that tab by hand. The right header icon toggles a selected flag, and setChartMode
 * passes it to all fragments.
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
import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.gyf.barlibrary.ImmersionBar;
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

public class ProgressLookActivity_v2 extends WrapperStatusActivity<CommonPresenter> {

    /**
     * Index of the fifth page, the last one added in initOpenCardList, which receives custom
     * dates.
     */
    private static final int customIndex = 4;
    @BindView(R.id.topIndicator)
    MagicIndicator topIndicator;
    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;
    @BindView(R.id.mViewPager)
    SolveViewPager mViewPager;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;

    private TabAdapter adapter;
    private String[] titles;
    /**
     * Labels for the bottom strip. A tab's index is the value passed to setShowType.
     */
    private String[] bottomTitles;
    private DatePopup datePopup = null;

    public static Intent getIntent(Context context) {
        Intent i = new Intent(context, ProgressLookActivity_v2.class);
        return i;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_progress_look;
    }

    @Override
    protected void setImmersionBar() {
        // Anchors status-bar spacing to status_view, which this layout provides because isUseTitle
        // turns off the wrapper's title bar.
        ImmersionBar.with(this)
                .statusBarView(R.id.status_view)
                .init();
    }


    @Override
    protected boolean isUseTitle() {
        // Turning the wrapper's TitleView off leaves the titleView parameter in initView unused;
        // tv_title, iv_left and iv_right take its place.
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        tvTitle.setText(getString(R.string.f_progress_pandect));
        titles = getResources().getStringArray(R.array.f_recharge_history_array);
        bottomTitles = getResources().getStringArray(R.array.f_progress_look_array);
        adapter = new TabAdapter(getSupportFragmentManager(), initOpenCardList());
        mViewPager.setAdapter(adapter);
        // Keeps all five pages alive, so the loops in setChartMode and setShowType can reach every
        // fragment.
        mViewPager.setOffscreenPageLimit(titles.length);
        // INVISIBLE hides the chart toggle but keeps its space in the header.
        ivRight.setVisibility(View.INVISIBLE);
        initTopIndicator();
        initBottomIndicator();
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String type, BaseVo vo) {

    }

    private List<WrapperMvpFragment> initOpenCardList() {
        List<WrapperMvpFragment> fragmentList = new ArrayList<>();
        fragmentList.add(ProgressLookFragment_v2.newInstance("all"));
        fragmentList.add(ProgressLookFragment_v2.newInstance("today"));
        fragmentList.add(ProgressLookFragment_v2.newInstance("yesterday"));
        fragmentList.add(ProgressLookFragment_v2.newInstance("month"));
        fragmentList.add(ProgressLookFragment_v2.newInstance(""));
        return fragmentList;
    }

    /**
     * Both header icons reach this method through the debounced listeners set in the binding
     * class.
     */
    @OnClick({R.id.iv_left, R.id.iv_right})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
                // The selected flag is flipped first, and then the icon choice and setChartMode
                // both read the new state.
                ivRight.setSelected(!ivRight.isSelected());
                ivRight.setImageResource(ivRight.isSelected() ? R.drawable.manner2 : R.drawable.manner1);
                setChartMode();
                break;
        }
    }

    private void initTopIndicator() {
        // Declared final so the tab click listener can pass it to showDateDialog.
        final CommonNavigator titleNavigator = new CommonNavigator(mActivity);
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
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(28));
                titleView.setNormalColor(getResources().getColor(R.color.textLesser));
                titleView.setSelectedColor(getResources().getColor(R.color.colorRed));
                titleView.setText(titles[index]);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                        // Here the popup opens only when the custom tab is tapped; swiping to that
                        // page does not open it, because this activity registers no page change
                        // listener.
                        if (index == customIndex) {
                            showDateDialog(titleNavigator);
                        } else {
                            if (datePopup != null && datePopup.isShowing())
                                datePopup.dismiss();
                        }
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
        topIndicator.setNavigator(titleNavigator);
        ViewPagerHelper.bind(topIndicator, mViewPager);
    }

    private void initBottomIndicator() {
        CommonNavigator titleNavigator = new CommonNavigator(mActivity);
        // With adjust mode off, each bottom tab takes its text width plus padding instead of an
        // equal share of the strip.
        titleNavigator.setAdjustMode(false);
        titleNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return bottomTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(bottomTitles[index]);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(26));
                titleView.setPadding(AutoUtils.getPercentWidthSize(30), 0, AutoUtils.getPercentWidthSize(30), 0);
                titleView.setNormalColor(ContextCompat.getColor(mActivity, R.color.textMinor));
                titleView.setSelectedColor(ContextCompat.getColor(mActivity, R.color.colorRed));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The type is applied to every fragment before the highlight moves.
                        setShowType(index);
                        // The bottom strip has no pager to report selection, so the tapped index
                        // is passed to onPageSelected directly to recolor its tabs.
                        mIndicator.onPageSelected(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no underline is drawn under the bottom tabs.
                return null;
            }
        });
        mIndicator.setNavigator(titleNavigator);
    }

    private void setChartMode() {
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each page is cast to ProgressLookFragment_v2, the type initOpenCardList adds. The
            // null check skips slots for which the adapter returns null.
            ProgressLookFragment_v2 fragment = (ProgressLookFragment_v2) adapter.getItem(i);
            if (fragment != null)
                fragment.setChartMode(ivRight.isSelected());
        }
    }

    private void setShowType(int showType) {
        for (int i = 0; i < adapter.getCount(); i++) {
            ProgressLookFragment_v2 fragment = (ProgressLookFragment_v2) adapter.getItem(i);
            if (fragment != null)
                fragment.setShowType(showType);
        }
    }

    /**
     * Creates the popup on the first call and reuses it after that. The listener is replaced on
     * each call and looks up the fragment at customIndex when dates arrive.
     */
    private void showDateDialog(CommonNavigator commonNavigator) {
        if (datePopup == null) {
            datePopup = new DatePopup(mActivity);
        }
        datePopup.setUpdateResultListener(new DatePopup.UpdateResultListener() {
            @Override
            public void onUpdateResult(String sDate, String eDate) {
                WrapperMvpFragment fragment = adapter.getIndexItem(customIndex);
                if (fragment != null && fragment instanceof ProgressLookFragment_v2) {
                    ((ProgressLookFragment_v2) fragment).customDate(sDate, eDate);
                }
            }
        });
        datePopup.show(commonNavigator);
    }
}
