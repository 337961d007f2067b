package com.almero.manage.module.basic.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.easyder.wrapper.base.adapter.TabAdapter;
import com.easyder.wrapper.base.view.WrapperMvpFragment;
import com.easyder.wrapper.base.view.WrapperSwipeActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.R;
import com.almero.manage.widget.CompatMagicIndicator;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.basic.vo.ShopListVo;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.component.SolveViewPager;
import me.winds.widget.usage.TitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 员工考核排行: one tab per ranking type. The period on the right of the title bar applies to
 * every tab and is changed through DateSelectFragment.
 */
public class StaffRankingActivity extends WrapperSwipeActivity<CommonPresenter> implements DateSelectFragment.DateSelectListener {
    /**
     * Ranking type sent to the server, and its tab title, which the rows also show as the label
     * of the value.
     */
    private static final String[][] TYPES = {{"consume", "消费业绩"}, {"cashconsume", "现金业绩"}, {"product", "产品业绩"},
            {"yearscard", "售卡业绩"}, {"customerprice", "客单价"}, {"operation", "服务次数"}, {"newaddvip", "新增会员"},
            {"ordernum", "订单数"}, {"commissmoney", "提成"}, {"freecoupon", "赠券"}};
    /**
     * Label of the period now shown on the right of the title bar.
     */
    private String period;
    private SolveViewPager mViewPager;
    private List<WrapperMvpFragment> fragments;

    public static Intent getIntent(Context context) {
        return new Intent(context, StaffRankingActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.common_indicator;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle("员工排行");
        // The tabs start with the whole period ("all").
        setPeriod(DateSelectFragment.PRESETS[0]);
        titleView.setChildClickListener(R.id.tv_title_right, v ->
                DateSelectFragment.newInstance(period).show(getFragmentManager(), "DateSelectFragment"));
        fragments = new ArrayList<>();
        for (String[] type : TYPES) {
            fragments.add(StaffRankingFragment.newInstance(type[0], type[1], "all"));
        }
        mViewPager = findViewById(R.id.mViewPager);
        mViewPager.setAdapter(new TabAdapter(getSupportFragmentManager(), fragments));
        // Every page stays alive, so a new period reaches all of them.
        mViewPager.setOffscreenPageLimit(fragments.size());
        initIndicator();
    }

    private void initIndicator() {
        MagicIndicator mIndicator = findViewById(R.id.mIndicator);
        String[] titles = new String[TYPES.length];
        for (int i = 0; i < TYPES.length; i++) {
            titles[i] = TYPES[i][1];
        }
        CompatMagicIndicator.bindTabs(mIndicator, mViewPager, false, titles);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String url, BaseVo vo) {

    }

    private void setPeriod(String label) {
        period = label;
        titleView.setText(R.id.tv_title_right, label);
    }

    @Override
    public void onComplete(String date, ShopListVo.DataBean item) {
        setPeriod(item.deptname);
        for (WrapperMvpFragment fragment : fragments) {
            ((StaffRankingFragment) fragment).refreshList(date);
        }
    }

    @Override
    public void onSelectResult(String sDate, String eDate) {
        setPeriod("自定义");
        for (WrapperMvpFragment fragment : fragments) {
            ((StaffRankingFragment) fragment).refreshList("custom", sDate, eDate);
        }
    }
}
