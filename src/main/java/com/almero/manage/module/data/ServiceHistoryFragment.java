/*
 * Shows one period's sales-order history as a paged list with a summary header, and shows the same
 * totals as a pie chart that can take the list's place. loadData calls onRefresh, which posts page
 * 1 to the saleorderdata endpoint. showContentView hands the reply to processData, which rebuilds
 * the header, list and chart for page 1 and only appends rows for later pages. Load-more steps
 * page up to totoalPage. customDate stores a date range and restarts from page 1.
 */
package com.almero.manage.module.data;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.listener.OnViewHelper;
import com.easyder.wrapper.base.view.WrapperStatusFragment;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.CommonTools;
import com.github.mikephil.charting.charts.PieChart;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.data.adapter.ChartLegendAdapter;
import com.almero.manage.module.data.adapter.SaleOrderAdapter;
import com.almero.manage.module.data.vo.SaleOrderListVo;
import com.almero.manage.utils.ChartUtil;
import com.almero.manage.utils.RequestParams;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class ServiceHistoryFragment extends WrapperStatusFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    public static final String TYPE_HISTORY_ALL = "all";
    public static final String TYPE_HISTORY_TODAY = "today";
    public static final String TYPE_HISTORY_YESTERDAY = "yesterday";
    public static final String TYPE_HISTORY_MONTH = "month";
    public static final String TYPE_HISTORY_CUSTOMER = "";

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.ll_chart)
    FrameLayout llChart;
    @BindView(R.id.chart1)
    PieChart mChart;
    @BindView(R.id.rv_bottom)
    RecyclerView rvBottom;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.tv_cash)
    TextView tvCash;
    @BindView(R.id.tv_weixin)
    TextView tvWeiXin;
    @BindView(R.id.tv_card)
    TextView tvCard;
    @BindView(R.id.tv_ali)
    TextView tvAli;
    @BindView(R.id.tv_cash_name)
    TextView tvCashName;
    @BindView(R.id.tv_weixin_name)
    TextView tvWeiXinName;
    @BindView(R.id.tv_card_name)
    TextView tvCardName;
    @BindView(R.id.tv_ali_name)
    TextView tvAliName;

    /**
     * Read from the arguments in initView. It falls back to TYPE_HISTORY_ALL when the "type" key
     * is missing.
     */
    private String mType;
    /**
     * The page most recently requested. processData reads it to decide between a rebuild and an
     * append, so it must still match the request when the reply arrives.
     */
    private int page;
    /**
     * Set only from a page-1 reply. It limits how far onLoadMoreRequested goes.
     */
    private int totoalPage;

    /**
     * These two fields are set only by customDate. Slashes in them are turned into dashes when the
     * request is sent.
     */
    private String sdate;
    private String edate;

    private SaleOrderAdapter mAdapter;
    /**
     * Public because the activity reads it to flip each fragment's mode.
     */
    public boolean isChartMode;

    public static ServiceHistoryFragment newInstance(String type) {
        ServiceHistoryFragment fragment = new ServiceHistoryFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getString("type", ServiceHistoryFragment.TYPE_HISTORY_ALL);
        }
        initAdapter();
    }

    private void initAdapter() {
        tvName.setText(getString(R.string.f_service_source_salary));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mAdapter = new SaleOrderAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Binding the listener to the recycler lets the adapter call onLoadMoreRequested as the
        // list nears its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mNestedRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_recharge_history;
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        onRefresh();
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        // Only replies from the sales-order endpoint are processed here. Other URLs get only the
        // superclass handling.
        if (url.contains("meiyi-web/api/saleorderdata.ed")) {
            processData((SaleOrderListVo) vo);
        }
    }

    private void processData(SaleOrderListVo vo) {
        if (page == 1) {
            // The page size of 10 matches the "rows" value sent in getData.
            totoalPage = CommonTools.getTotalPage(vo.total, 10);
            // The old header is removed first so that repeated refreshes do not stack headers.
            if (mAdapter.getHeaderLayoutCount() > 0) {
                mAdapter.removeAllHeaderView();
                mAdapter.notifyDataSetChanged();
            }
            mAdapter.setHeaderView(getHeaderView(vo));
            mAdapter.setNewData(vo.data);
            // An empty first page shows both the adapter's empty view and the rlEmpty block.
            if (mAdapter.getData().size() <= 0) {
                mAdapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty, null));
                rlEmpty.setVisibility(View.VISIBLE);
            } else {
                rlEmpty.setVisibility(View.GONE);
            }
            // The pull-to-refresh spinner is stopped only here. Later pages end with
            // loadMoreComplete instead.
            mNestedRefreshLayout.refreshFinish();
            setChartData(vo);
        } else {
            mAdapter.addData(vo.data);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData(page, false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with totoalPage 3, pages 2 and 3 are requested, and the next call ends
        // load-more.
        if (totoalPage > page) {
            page++;
            getData(page, false);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    /**
     * isActivation decides whether the presenter shows its loading dialog. Only customDate passes
     * true.
     */
    private void getData(int page, boolean isActivation) {
        presenter.setNeedDialog(isActivation);
        presenter.postData("meiyi-web/api/saleorderdata.ed", new RequestParams()
                .put("page", page)
                .put("rows", 10)
                .putWithoutEmpty("timerange", mType)
                .putWithoutEmpty("itemtype", "item")
                .putWithoutEmpty("sorderdate", TextUtils.isEmpty(sdate) ? null : sdate.replace("/", "-"))
                .putWithoutEmpty("eorderdate", TextUtils.isEmpty(edate) ? null : edate.replace("/", "-"))
                .putSid()
                .get(), SaleOrderListVo.class);
    }

    /**
     * Shows either the chart container or the refreshable list, never both at once.
     */
    public void setChartMode(boolean mode) {
        this.isChartMode = mode;
        if (mode) {
            llChart.setVisibility(View.VISIBLE);
            mNestedRefreshLayout.setVisibility(View.GONE);
        } else {
            llChart.setVisibility(View.GONE);
            mNestedRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setChartData(SaleOrderListVo vo) {
        List<Float> values = new ArrayList<>();
        // The total is the sum of four channels, and each value becomes its share of that total
        // through ChartUtil. The pc, pad, ipad, android order is paired index by index with the
        // f_open_card_array labels.
        double total = vo.summap.pc + vo.summap.pad + vo.summap.ipad + vo.summap.android;
        values.add(Float.valueOf(ChartUtil.getInstance().numberFormat(vo.summap.pc, total)));
        values.add(Float.valueOf(ChartUtil.getInstance().numberFormat(vo.summap.pad, total)));
        values.add(Float.valueOf(ChartUtil.getInstance().numberFormat(vo.summap.ipad, total)));
        values.add(Float.valueOf(ChartUtil.getInstance().numberFormat(vo.summap.android, total)));
        String[] titleArray = getResources().getStringArray(R.array.f_open_card_array);
        ChartUtil.getInstance().initPieChart(mChart, _mActivity, values, titleArray);
        ChartLegendAdapter adapter = new ChartLegendAdapter();
        // The legend is laid out in three columns.
        rvBottom.setLayoutManager(new GridLayoutManager(_mActivity, 3));
        rvBottom.setAdapter(adapter);
        adapter.setNewData(ChartUtil.getInstance().getChartTitle(values, titleArray));
        tvCashName.setText(getString(R.string.f_pc_cash_));
        // These views show the pc, ipad, pad and android totals under their own labels, which are
        // set next to them.
        tvCash.setText(String.format("%1$s%2$.2f", "¥", vo.summap.pc));
        tvWeiXinName.setText(getString(R.string.f_ipad_cash_));
        tvWeiXin.setText(String.format("%1$s%2$.2f", "¥", vo.summap.ipad));
        tvCardName.setText(getString(R.string.f_pad_cash_));
        tvCard.setText(String.format("%1$s%2$.2f", "¥", vo.summap.pad));
        tvAliName.setText(getString(R.string.f_app_cash_));
        tvAli.setText(String.format("%1$s%2$.2f", "¥", vo.summap.android));
    }

    /**
     * Called by the activity with the dates from the popup. The next reply takes the page-1 path
     * and rebuilds the list and chart.
     */
    public void customDate(String startDate, String endDate) {
        this.sdate = startDate;
        this.edate = endDate;
        page = 1;
        getData(page, true);
    }

    /**
     * The header lists five channel totals, including ios, which the chart leaves out.
     */
    private View getHeaderView(final SaleOrderListVo orderListVo) {
        return getHelperView(mRecyclerView, R.layout.view_progress_look, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                helper.setText(R.id.tv_cash, String.format("%1$s%2$.2f", "¥", orderListVo.summap.pc));
                helper.setText(R.id.tv_app, String.format("%1$s%2$.2f", "¥", orderListVo.summap.android));
                helper.setText(R.id.tv_ipa, String.format("%1$s%2$.2f", "¥", orderListVo.summap.ipad));
                helper.setText(R.id.tv_android_pad, String.format("%1$s%2$.2f", "¥", orderListVo.summap.pad));
                helper.setText(R.id.tv_ios, String.format("%1$s%2$.2f", "¥", orderListVo.summap.ios));
            }
        });
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

}
