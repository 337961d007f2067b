/*
 * Hosts a two-page swipeable task screen. A ViewPager holds UntreatedFragment at index 0 and
 * TreatedFragment at index 1, and a MagicIndicator tab strip takes its titles from the
 * R.array.f_task string array. initView reads the "type" and "childType" extras, builds the
 * fragment list and pager adapter, then builds the indicator and jumps to the requested page. Tab
 * taps move the pager, and pager swipes are passed to the indicator through a
 * FragmentContainerHelper, so the two stay in step. Other screens reach the pages through
 * onActivityResult (request code 0 refreshes page 0) and refreshTreated (switches to page 1 and
 * reloads it).
 */
package com.almero.manage.module.home.ui.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.easyder.wrapper.base.presenter.MvpBasePresenter;
import com.easyder.wrapper.base.view.WrapperMvpFragment;
import com.easyder.wrapper.base.view.WrapperSwipeActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.gyf.barlibrary.ImmersionBar;
import com.almero.manage.R;
import com.almero.manage.module.basic.CommonTabAdapter;
import com.almero.manage.module.home.ui.visit.VisitServiceFragment;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.component.SolveViewPager;
import me.winds.widget.usage.TitleView;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TaskActivity extends WrapperSwipeActivity<MvpBasePresenter> {

    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;
    @BindView(R.id.mViewPager)
    SolveViewPager mViewPager;
    /**
     * Moves the indicator's selection when the pager changes page. It is created in initIndicator,
     * after the navigator is attached.
     */
    private FragmentContainerHelper subtitleContainerHelper;
    /**
     * Null until initIndicator runs; setSelectItem checks for this before using it.
     */
    private CommonNavigator titleNavigator;
    private String[] titles;
    /**
     * Filled by initOrders. Its size sets the pager's offscreen limit.
     */
    private List<WrapperMvpFragment> list;
    /**
     * Page indexes that match the order in initOrders; TYPE_TASK_TREATED is also the adapter index
     * used by refreshTreated.
     */
    private final int TYPE_TASK_UNTREATED = 0;
    private final int TYPE_TASK_TREATED = 1;
    CommonTabAdapter adapter;
    /**
     * Overwritten in initView from the "childType" extra and passed on to UntreatedFragment.
     */
    private String childType = "servicelog";

    /**
     * type is the page index to open, 0 or 1. This variant always sends "servicelog" as childType.
     */
    public static Intent getIntent(Context context, int type) {
        return new Intent(context, TaskActivity.class).putExtra("type", type).putExtra("childType", "servicelog");
    }

    /**
     * NEW_TASK with CLEAR_TOP lets a non-activity context start this screen and clears any
     * activities stacked above an existing instance.
     */
    public static Intent getResetIntent(Context context, int type, String childType) {
        Intent intent = new Intent(context, TaskActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", type);
        intent.putExtra("childType", childType);
        return intent;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_task;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView mTitleView, Intent intent) {
        // getStringExtra returns null when the extra is absent, so childType can become null here.
        childType = intent.getStringExtra("childType");
        titles = getResources().getStringArray(R.array.f_task);
        // initOrders is evaluated as an argument, so list is assigned before the next line reads
        // its size.
        adapter = new CommonTabAdapter(getSupportFragmentManager(), initOrders());
        mViewPager.setAdapter(adapter);
        // With a limit equal to the page count (2), neither fragment is torn down while swiping
        // between them.
        mViewPager.setOffscreenPageLimit(list.size());
        // A missing "type" extra opens page 0.
        initIndicator(intent.getIntExtra("type", 0));
    }

    @Override
    public void showContentView(String url, BaseVo result) {

    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    protected void setImmersionBar() {
        // Colours the layout's own status_view placeholder and switches to dark status-bar icons.
        ImmersionBar.with(this)
                .statusBarView(R.id.status_view)
                .statusBarDarkFont(true)
                .init();
    }
    @Override
    protected boolean isUseTitle() {
        // No wrapper title bar; the layout supplies its own header with the iv_title_back button.
        return false;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, and results that arrive before initView has built the adapter, are
        // ignored.
        if (resultCode == RESULT_OK && adapter != null) {
            switch (requestCode) {
                case 0:
                    // The refresh only runs when the page-0 fragment is a VisitServiceFragment;
                    // otherwise the result has no effect. Request code 1 is accepted but does
                    // nothing.
                    if (adapter.getItem(0) instanceof VisitServiceFragment) {
                        VisitServiceFragment serviceFragment = (VisitServiceFragment)adapter.getItem(0);
                        serviceFragment.onRefresh();
                    }

                    break;
                case 1:
                    break;
            }
        }
    }

    /**
     * The order of the adds fixes the page indexes. TreatedFragment receives 0 as its "type"
     * argument.
     */
    private List<WrapperMvpFragment> initOrders() {
        list = new ArrayList<>();
        list.add(UntreatedFragment.newInstance(childType));
        list.add(TreatedFragment.newInstance(0));
        return list;
    }

    /**
     * position is the page to select once the indicator is built.
     */
    private void initIndicator(int position) {
        titleNavigator = new CommonNavigator(mActivity);
        // Adjust mode spreads the titles evenly across the indicator's width instead of letting
        // them scroll.
        titleNavigator.setAdjustMode(true);
        titleNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows the string array's length, not the fragment list.
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(titles[index]);
                // Text size and padding are design values of 30, scaled to the screen by
                // AutoUtils.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(30));
                titleView.setPadding(AutoUtils.getPercentWidthSize(30), 0, AutoUtils.getPercentWidthSize(30), 0);
                titleView.setNormalColor(ContextCompat.getColor(mActivity, R.color.colorShallowWrite));
                titleView.setSelectedColor(ContextCompat.getColor(mActivity, R.color.white));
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
                // The underline is only as wide as the title's content.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(ContextCompat.getColor(mActivity, R.color.colorFore));
                return indicator;
            }
        });
        mIndicator.setNavigator(titleNavigator);
        subtitleContainerHelper = new FragmentContainerHelper(mIndicator);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Without this listener, swiping would change the page but leave the indicator on
                // the old tab.
                subtitleContainerHelper.handlePageSelected(position);
            }
        });
        // The listener is registered before the initial selection, so the indicator follows later
        // swipes.
        setSelectItem(position);
    }

    @OnClick({R.id.iv_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }

    /**
     * city is passed to TreatedFragment.addLogSuccess, where it becomes the task-type filter.
     * getPage() stays 0 until the fragment has made its first request, so a fragment that has not
     * loaded yet is only shown, not reloaded.
     */
    public void refreshTreated(String city) {
        if (adapter.getItem(TYPE_TASK_TREATED) instanceof TreatedFragment) {
            TreatedFragment frg = (TreatedFragment) adapter.getItem(TYPE_TASK_TREATED);
            setSelectItem(1);
            if (frg.getPage() >= 1) {
                frg.addLogSuccess(city);
            }
        }
    }

    /**
     * 选择tab
     * @param position
     */
    public void setSelectItem(int position) {
        // Guards against calls made before initIndicator has run or after the views have been
        // unbound.
        if (titleNavigator ==null || mViewPager == null){
            return;
        }
        // The navigator is told directly because setCurrentItem to the page already showing fires
        // no onPageSelected. For example, opening on page 0 would otherwise leave no tab marked.
        titleNavigator.onPageSelected(position);
        // false jumps to the page without the scroll animation.
        mViewPager.setCurrentItem(position, false);
    }
}
