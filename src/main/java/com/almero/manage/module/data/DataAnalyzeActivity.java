/*
 * Lists the report screens by title and opens the one tapped. Two parallel arrays drive it: titles
 * fills the list through an ArrayAdapter, and intents holds the matching screen. A row's position
 * therefore picks its intent.
 */
package com.almero.manage.module.data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.easyder.wrapper.base.view.WrapperSwipeActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;

import me.winds.widget.usage.TitleView;

/**
 * 数据分析: the list of reports; a tap opens one.
 */
public class DataAnalyzeActivity extends WrapperSwipeActivity<CommonPresenter> {

    public static Intent getIntent(Context context) {
        return new Intent(context, DataAnalyzeActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_data_analyze;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle("数据分析");
        // Titles mix string resources and literal text. titles[3], titles[4] and titles[5] are
        // also passed to their screens, so those screens show the same name as their rows.
        final String[] titles = {getString(R.string.f_progress_pandect), getString(R.string.f_person_progress),
                getString(R.string.f_charge_history), "商品销售", "项目消费", "开卡分析", "总收入分析",
                getString(R.string.f_salary_deduct)};
        // Built up front, in the same order as titles. A new report needs an entry in both arrays
        // at the same position, or a tap opens the wrong screen.
        final Intent[] intents = {ProgressLookActivity_v2.getIntent(mActivity), PersonProgressActivity.getIntent(mActivity),
                RechargeHistoryActivity.getIntent(mActivity), SaleOrderListActivity.getIntent(mActivity, titles[3]),
                ServiceHistoryActivity.getIntent(mActivity, titles[4]), OpenCardHistoryActivity.getIntent(mActivity, titles[5]),
                TotalIncomeActivity.getIntent(mActivity), SalaryDeductActivity.getIntent(mActivity)};
        ListView listView = findViewById(R.id.lv_data);
        listView.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, titles));
        // position indexes intents directly. For example, the fourth row (position 3) opens
        // SaleOrderListActivity titled 商品销售.
        listView.setOnItemClickListener((parent, view, position, id) -> startActivity(intents[position]));
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String url, BaseVo vo) {

    }
}
