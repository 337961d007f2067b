/*
 * Hosts a two-tab pager for giving coupons to a member. One SendTicketFragment handles cash
 * coupons and one handles project coupons, and both receive the member's phone number from the
 * launch intent. Tab titles come from a string array resource and drive a MagicIndicator bound to
 * the pager, so tapping a title selects its page and swiping moves the indicator. The intent's
 * type extra picks the starting tab. The activity fetches nothing itself; all requests happen
 * inside the fragments.
 */
package com.almero.manage.module.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;

import com.easyder.wrapper.base.adapter.TabAdapter;
import com.easyder.wrapper.base.presenter.MvpBasePresenter;
import com.easyder.wrapper.base.view.WrapperMvpFragment;
import com.easyder.wrapper.base.view.WrapperSwipeActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.R;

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

/**
 * 赠送券界面
 */
public class SendTicketActivity extends WrapperSwipeActivity<MvpBasePresenter> {
    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;
    @BindView(R.id.mViewPager)
    SolveViewPager mViewPager;

    private String [] titles;
    private TabAdapter adapter;
    private String tel;
    private int type;

    /**
     * "tel" is handed to both fragments; a type of 1 opens on the second, project tab.
     */
    public static Intent getIntent(Context context, String mobileTelPhone,int type) {
        return new Intent(context,SendTicketActivity.class)
                .putExtra("tel", mobileTelPhone)
                .putExtra("type", type);
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView mTitleView, Intent intent) {
        mTitleView.setTitle("赠送券");

        tel = intent.getStringExtra("tel");
        // A missing type defaults to 0, which opens the first tab.
        type = intent.getIntExtra("type", 0);
        titles = getResources().getStringArray(R.array.f_send_ticket_array);
        // The list holds cash first, then project, and this order must match the titles array,
        // because the indicator labels page i with titles[i].
        adapter = new TabAdapter(getSupportFragmentManager(), initProjectTicketList());
        mViewPager.setAdapter(adapter);
        // Setting the limit to the title count keeps every tab's page alive, so switching tabs
        // does not tear the other one down.
        mViewPager.setOffscreenPageLimit(titles.length);
        initTitleIndicator();
    }

    /**
     * 创建赠送券界面数据源
     * */
    private List<WrapperMvpFragment> initProjectTicketList(){
        List<WrapperMvpFragment> list = new ArrayList<>();
        list.add(SendTicketFragment.newInstance(SendTicketFragment.TYPE_CASH_TICKET,tel));
        list.add(SendTicketFragment.newInstance(SendTicketFragment.TYPE_PROJECT_TICKET,tel));
        return list;
    }

    /**
     * 初始化头部导航指示器
     * */
    private void initTitleIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        // Adjust mode spreads the titles evenly across the indicator's width instead of making
        // them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setPadding(0, 0, 0, 0);
                // A unit of 0 is TypedValue.COMPLEX_UNIT_PX, so the text size is the pixel value
                // AutoUtils derives from 28.
                simplePagerTitleView.setTextSize(0, AutoUtils.getPercentHeightSize(28));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.textLesser));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorRed));
                simplePagerTitleView.setText(titles[index]);
                // Tapping a title moves the pager to that index, which the anonymous listener
                // captures.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Wrap-content mode makes the underline as wide as the title text.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(ContextCompat.getColor(mActivity, R.color.white));
                return indicator;
            }
        });

        mIndicator.setNavigator(commonNavigator);
        // Binding after setNavigator makes the indicator follow the pager's scrolls and page
        // changes.
        ViewPagerHelper.bind(mIndicator, mViewPager);
        // Runs after binding so the indicator starts on the chosen tab; any type other than 1
        // opens the cash tab.
        mViewPager.setCurrentItem(type == 1? 1:0);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.common_indicator;
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
    }
}
