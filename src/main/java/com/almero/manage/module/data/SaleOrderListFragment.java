/*
 * Shows one time range of sale orders, either as a paged list with a totals header or as a pie
 * chart with per-source amounts, and setChartMode switches between the two. The range code comes
 * from the arguments. loadData calls onRefresh, which posts page 1, and showContentView passes the
 * response to processData. On page 1, processData rebuilds the header, list, empty state and
 * chart; on later pages it appends rows. The fields page and totoalPage are shared by refresh,
 * load-more and customDate to decide what to request and when to stop. Custom date ranges arrive
 * through customDate.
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

/**
 * <p class="note">销售详情</p>
 */
public class SaleOrderListFragment extends WrapperStatusFragment<CommonPresenter>
        implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Sent as the timerange parameter. It falls back to TYPE_HISTORY_ALL when the arguments lack
     * the key, but stays null if no arguments were set; only newInstance sets them.
     */
    private String mType;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;

    @BindView(R.id.ll_chart)
    FrameLayout llChart;
    public boolean isChartMode;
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

    private SaleOrderAdapter mAdapter;
    /**
     * Last requested page, starting at 1. processData reads it to choose between replacing and
     * appending, so it must be set before getData is called.
     */
    private int page;
    /**
     * Page count for the current query, worked out from the first page's total at 10 rows per
     * page. Load-more stops once page reaches it.
     */
    private int totoalPage;

    /**
     * Range picked in the date popup. It is kept for later refreshes and load-mores, and slashes
     * become dashes when it is sent.
     */
    private String sdate;
    private String edate;

    //数据类型
    public static final String TYPE_HISTORY_ALL = "all";
    public static final String TYPE_HISTORY_TODAY = "today";
    public static final String TYPE_HISTORY_YESTERDAY = "yesterday";
    public static final String TYPE_HISTORY_MONTH = "month";
    public static final String TYPE_HISTORY_CUSTOMER = "";

    public static SaleOrderListFragment newInstance(String type) {
        SaleOrderListFragment fragment = new SaleOrderListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getString("type", TYPE_HISTORY_ALL);
        }
        initAdapter();
    }

    private void initAdapter() {
        tvName.setText(getString(R.string.f_sale_source_salary));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mAdapter = new SaleOrderAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mNestedRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Not lazy, so each page loads as soon as it is set up rather than when it is first shown.
     */
    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        onRefresh();
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_recharge_history;
    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        super.showContentView(url, baseVo);
        // Only responses for this URL are handled, so it must match the one posted in getData.
        if (url.contains("meiyi-web/api/saleorderdata.ed")) {
            SaleOrderListVo saleOrderListVo = (SaleOrderListVo) baseVo;
            processData(saleOrderListVo);
        }

    }

    private void processData(SaleOrderListVo saleOrderListVo) {
        // Page 1 means a new query (a refresh or a custom range), so totals, header, list and
        // chart are rebuilt. Later pages only append rows.
        if (page == 1) {
            totoalPage = CommonTools.getTotalPage(saleOrderListVo.total, 10);
            // The old header is removed first; without this, every refresh would stack one more
            // header above the list.
            if (mAdapter.getHeaderLayoutCount() > 0) {
                mAdapter.removeAllHeaderView();
                mAdapter.notifyDataSetChanged();
            }
            mAdapter.setHeaderView(getHeaderView(saleOrderListVo));
            mAdapter.setNewData(saleOrderListVo.data);
            // An empty result sets the adapter's empty view and also shows the rlEmpty overlay.
            if (mAdapter.getData().size() <= 0) {
                mAdapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty, null));
                rlEmpty.setVisibility(View.VISIBLE);
            } else {
                rlEmpty.setVisibility(View.GONE);
            }
            mNestedRefreshLayout.refreshFinish();
            // The chart is drawn from the first page's summap only; later pages never redraw it.
            setChartData(saleOrderListVo);
        } else {
            mAdapter.addData(saleOrderListVo.data);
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
        // Example: with totoalPage 3, the next requests are pages 2 and 3, and at page 3
        // loadMoreEnd stops further requests.
        if (totoalPage > page) {
            page++;
            getData(page, false);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    /**
     * needDialog controls the presenter's loading dialog. The rows value of 10 must match the page
     * size used with getTotalPage in processData.
     */
    private void getData(int page, boolean needDialog) {
        presenter.setNeedDialog(needDialog);
        presenter.postData("meiyi-web/api/saleorderdata.ed", new RequestParams()
                        .put("page", page)
                        .put("rows", 10)
                        .putWithoutEmpty("timerange", mType)
                        .putWithoutEmpty("itemtype", "product")
                        .putWithoutEmpty("sorderdate", TextUtils.isEmpty(sdate) ? null : sdate.replace("/", "-"))
                        .putWithoutEmpty("eorderdate", TextUtils.isEmpty(edate) ? null : edate.replace("/", "-"))
                        .putSid()
                        .get(), SaleOrderListVo.class);
    }

    /**
     * Only swaps visibility. The chart data was already set by the last page-1 load.
     */
    public void setChartMode(boolean chartMode) {
        this.isChartMode = chartMode;
        if (isChartMode) {
            llChart.setVisibility(View.VISIBLE);
            mNestedRefreshLayout.setVisibility(View.GONE);
        } else {
            llChart.setVisibility(View.GONE);
            mNestedRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setChartData(SaleOrderListVo saleOrderListVo) {
        List<Float> pieChartList = new ArrayList<>();
        // The sum of the four sources is the denominator for every slice, and numberFormat turns
        // each amount into its share of that sum. summap.ios is shown in the header but is not
        // part of the chart.
        double totalData = saleOrderListVo.summap.pc + saleOrderListVo.summap.pad + saleOrderListVo.summap.ipad + saleOrderListVo.summap.android;
        pieChartList.add(ChartUtil.getInstance().numberFormat(saleOrderListVo.summap.pc, totalData));
        pieChartList.add(ChartUtil.getInstance().numberFormat(saleOrderListVo.summap.pad, totalData));
        pieChartList.add(ChartUtil.getInstance().numberFormat(saleOrderListVo.summap.ipad, totalData));
        pieChartList.add(ChartUtil.getInstance().numberFormat(saleOrderListVo.summap.android, totalData));
        // Labels are paired by position with the four values in the order pc, pad, ipad, android.
        String[] xList = getResources().getStringArray(R.array.f_open_card_array);
        ChartUtil.getInstance().initPieChart(mChart, _mActivity, pieChartList, xList);
        ChartLegendAdapter mLegendAdapter = new ChartLegendAdapter();
        // The legend is a three-column grid, and a new legend adapter is built on every page-1
        // load.
        rvBottom.setLayoutManager(new GridLayoutManager(_mActivity, 3));
        rvBottom.setAdapter(mLegendAdapter);
        mLegendAdapter.setNewData(ChartUtil.getInstance().getChartTitle(pieChartList, xList));

        tvCashName.setText(getString(R.string.f_pc_cash_));
        // For example, "¥" and 12.5 are formatted as "¥12.50", always with two decimals.
        tvCash.setText(String.format("%1$s%2$.2f", "¥", saleOrderListVo.summap.pc));
        tvWeiXinName.setText(getString(R.string.f_ipad_cash_));//ipad
        tvWeiXin.setText(String.format("%1$s%2$.2f", "¥", saleOrderListVo.summap.ipad));
        tvCardName.setText(getString(R.string.f_pad_cash_));
        tvCard.setText(String.format("%1$s%2$.2f", "¥", saleOrderListVo.summap.pad));
        tvAliName.setText(getString(R.string.f_app_cash_));
        tvAli.setText(String.format("%1$s%2$.2f", "¥", saleOrderListVo.summap.android));
    }

    /**
     * Resets to page 1 and requests with the loading dialog shown. The range stays in effect for
     * later refreshes and load-mores of this fragment.
     */
    public void customDate(String sdate,String edate) {
        this.sdate = sdate;
        this.edate = edate;
        page = 1;
        getData(page, true);
    }

    /**
     * Rebuilt on each page-1 load. It shows the five summap amounts, including ios.
     */
    private View getHeaderView(final SaleOrderListVo saleOrderListVo) {
        View headerView = getHelperView(mRecyclerView, R.layout.view_progress_look, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                helper.setText(R.id.tv_cash, String.format("%1$s%2$.2f", "¥", saleOrderListVo.summap.pc));
                helper.setText(R.id.tv_app, String.format("%1$s%2$.2f", "¥", saleOrderListVo.summap.android));
                helper.setText(R.id.tv_ipa, String.format("%1$s%2$.2f", "¥", saleOrderListVo.summap.ipad));
                helper.setText(R.id.tv_android_pad, String.format("%1$s%2$.2f", "¥", saleOrderListVo.summap.pad));
                helper.setText(R.id.tv_ios, String.format("%1$s%2$.2f", "¥", saleOrderListVo.summap.ios));
            }
        });
        return headerView;
    }

}
