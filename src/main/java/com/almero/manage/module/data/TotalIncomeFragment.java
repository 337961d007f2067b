/*
 * Shows one chart page of the total-income screen, chosen by an integer type passed in the
 * fragment arguments. newInstance stores the type under the "type" key. initView reads it back
 * once the views are bound, then makes the chart for that type visible.
 */
package com.almero.manage.module.data;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.easyder.wrapper.base.view.WrapperMvpFragment;
import com.easyder.wrapper.core.model.BaseVo;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;

public class TotalIncomeFragment extends WrapperMvpFragment<CommonPresenter> {


    /**
     * These are the type codes for newInstance; TotalIncomeActivity creates one page per code, in
     * this order.
     */
    public static final int TYPE_MEMBER_SOURCE = 1;
    public static final int TYPE_CONSUME_FREQUENCY = 2;
    public static final int TYPE_MEMBER_RATIO = 3;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.mPieChart)
    PieChart mPieChart;
    @BindView(R.id.mBarChart)
    BarChart mBarChart;
    @BindView(R.id.rv_bottom)
    RecyclerView rvBottom;
    @BindView(R.id.ll_chart)
    LinearLayout llChart;

    private int mType;

    public static TotalIncomeFragment newInstance(int type) {
        TotalIncomeFragment fragment = new TotalIncomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getViewLayout() {
        return R.layout.common_chart;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The key must match the one written in newInstance. Without arguments, mType stays 0,
        // which matches no case, so no chart is made visible.
        if (getArguments() != null) {
            mType = getArguments().getInt("type");
        }
        // Only TYPE_MEMBER_SOURCE changes visibility here; the other types keep the layout's
        // default visibility.
        switch (mType) {
            case TYPE_MEMBER_SOURCE:
                mPieChart.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void showContentView(String tag, BaseVo baseVo) {

    }

}
