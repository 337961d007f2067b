/*
 * Shows one member's orders as four swipeable tabs, each an OrderListFragment built from the
 * customer code in the launch intent and an order type. initView reads the code first, because
 * initOrders uses it, then connects a fragment adapter to the pager and builds a tab strip from a
 * string array. The strip and pager stay in step both ways: tapping a title selects its page, and
 * page changes are passed on to the strip. The "tab" extra picks the opening tab. loadData and
 * showContentView are empty, so this screen sends no requests of its own.
 */
package com.almero.manage.module.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;

import com.easyder.wrapper.base.view.WrapperMvpFragment;
import com.easyder.wrapper.base.view.WrapperSwipeActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.R;
import com.almero.manage.module.basic.CommonTabAdapter;
import com.almero.manage.module.basic.presenter.CommonPresenter;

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

public class MemberOrderActivity extends WrapperSwipeActivity<CommonPresenter> {
    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;
    @BindView(R.id.mViewPager)
    SolveViewPager mViewPager;
    CommonTabAdapter adapter;

    private FragmentContainerHelper subtitleContainerHelper;
    private CommonNavigator titleNavigator;
    private String[] titles;
    private List<WrapperMvpFragment> list;
    /**
     * Read from the intent before initOrders runs; it is 0 when the extra is missing.
     */
    private int mCustomercode;
    /**
     * Order type codes passed to each fragment. Code 3 is not used, and the tabs are not ordered
     * by code (see initOrders).
     */
    public static final int TYPE_ORDER_ALL = 0;
    public static final int TYPE_ORDER_NOT_PAY = 1;
    public static final int TYPE_ORDER_FINISH = 2;
    public static final int TYPE_ORDER_PAY_FOR = 4;

    /**
     * Sets no "tab" extra, so an intent built here opens on index 0.
     */
    public static Intent getIntent(Context context, int customercode) {
        return new Intent(context, MemberOrderActivity.class)
                .putExtra("customercode", customercode);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_sales_documents;
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    public void showContentView(String url, BaseVo vo) {

    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.f_member_order_title));
        titles = getResources().getStringArray(R.array.f_member_order);
        // Must come before initOrders, which builds this code into each fragment.
        mCustomercode = intent.getIntExtra("customercode", 0);
        adapter = new CommonTabAdapter(getSupportFragmentManager(), initOrders());
        mViewPager.setAdapter(adapter);
        // A limit equal to the page count keeps all four fragments alive, so switching tabs does
        // not recreate them.
        mViewPager.setOffscreenPageLimit(initOrders().size());
        initIndicator(intent.getIntExtra("tab", 0));
    }


    /**
     * Tab order is all, not paid, TYPE_ORDER_PAY_FOR, finished, so tab index and type code differ:
     * tab 2 holds type 4 and tab 3 holds type 2. Titles are matched to pages only by index, so the
     * titles array must follow this order.
     */
    private List<WrapperMvpFragment> initOrders() {
        list = new ArrayList<>();
        if (list.size() == 0) {
            list.add(OrderListFragment.newInstance(TYPE_ORDER_ALL, mCustomercode));
            list.add(OrderListFragment.newInstance(TYPE_ORDER_NOT_PAY, mCustomercode));
            list.add(OrderListFragment.newInstance(TYPE_ORDER_PAY_FOR, mCustomercode));
            list.add(OrderListFragment.newInstance(TYPE_ORDER_FINISH, mCustomercode));
        }
        return list;
    }

    private void initIndicator(int index) {
        titleNavigator = new CommonNavigator(mActivity);
        titleNavigator.setAdjustMode(true);
        titleNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from the titles array, not from the fragment list, so the
                // two must have equal length.
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                // Text size scales with screen height and side padding with screen width.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(30));
                simplePagerTitleView.setPadding(AutoUtils.getPercentWidthSize(30), 0, AutoUtils.getPercentWidthSize(30), 0);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mActivity, R.color.textMinor));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mActivity, R.color.colorRed));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title moves the pager; the page listener below then updates
                        // the strip.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(ContextCompat.getColor(mActivity, R.color.colorRed));
                return linePagerIndicator;
            }
        });
        mIndicator.setNavigator(titleNavigator);
        subtitleContainerHelper = new FragmentContainerHelper(mIndicator);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Passes swipes and title taps to the strip through the helper, so the selected
                // title and underline follow the pager.
                subtitleContainerHelper.handlePageSelected(position);
            }
        });
        // The strip is told the start tab directly, because setCurrentItem raises no page-selected
        // event when the index is already current, as with the default 0.
        titleNavigator.onPageSelected(index);
        // Passing false jumps straight to the tab without animating through the pages in between.
        mViewPager.setCurrentItem(index, false);
    }
}
