/*
 * Shows a paged list of card-opening orders for one time range, with per-channel totals shown as a
 * list header, a pie chart and labelled amounts. Every load goes through getData, which posts the
 * page number, a page size of 10, the range type and any custom dates to the order-list endpoint.
 * The reply arrives through showContentView into processData. A page-1 reply resets the page
 * count, header, list, empty state and chart, while later pages only append rows. The page field
 * is shared state, so it must be set before each request is posted.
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
import com.almero.manage.module.data.adapter.OpenCardHistoryAdapter;
import com.almero.manage.module.data.vo.OpenCardHistoryVo;
import com.almero.manage.utils.ChartUtil;
import com.almero.manage.utils.RequestParams;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

/**
 * Listens for pull-down refresh from the nested refresh layout and for scroll-to-end from the list
 * adapter.
 */
public class OpenCardHistoryFragment extends WrapperStatusFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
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
    @BindView(R.id.tv_apple)
    TextView tvApple;
    @BindView(R.id.tv_miniapps)
    TextView tvMinApps;
    /**
     * These values are sent as "timerange"; TYPE_HISTORY_CUSTOMER is the empty string, which is
     * what putWithoutEmpty receives for the custom range, with the bounds then set through
     * customDate.
     */
    public static final String TYPE_HISTORY_ALL = "all";
    public static final String TYPE_HISTORY_TODAY = "today";
    public static final String TYPE_HISTORY_YESTERDAY = "yesterday";
    public static final String TYPE_HISTORY_MONTH = "month";
    public static final String TYPE_HISTORY_CUSTOMER = "";
    /**
     * 1-based number of the page last requested; processData reads it when the reply arrives to
     * decide between reset and append.
     */
    private int page;
    /**
     * Page count, recomputed on each page-1 reply; load-more stops once page reaches it.
     */
    private int totoalPage;
    private OpenCardHistoryAdapter mAdapter;
    private String mType;
    /**
     * Custom range bounds set only by customDate; until then both stay null and null is passed for
     * both date parameters.
     */
    private String sdate;
    private String edate;
    /**
     * True while the chart panel is shown instead of the list; written only by setChartMode.
     */
    public boolean isChartMode;

    /**
     * The range type travels in the arguments bundle, so it is restored when the system recreates
     * the fragment.
     */
    public static OpenCardHistoryFragment newInstance(String type) {
        OpenCardHistoryFragment fragment = new OpenCardHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_recharge_history;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Without arguments mType stays null; with them, the "all" default applies only if no
        // "type" value was stored.
        if (getArguments() != null)
            mType = getArguments().getString("type", TYPE_HISTORY_ALL);
        initAdapter();
    }

    /**
     * The adapter reports scroll-to-end through onLoadMoreRequested and the refresh layout reports
     * pull-down through onRefresh, so both loading paths end in getData.
     */
    private void initAdapter() {
        tvName.setText(getString(R.string.f_open_card_salary));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mAdapter = new OpenCardHistoryAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mNestedRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The first load is a plain refresh, so it starts at page 1 without a progress dialog.
        onRefresh();
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        // Replies to other requests go only through super; just the order-list reply is parsed
        // here.
        if (url.contains("meiyi-web/api/newcardorderlist.ed"))
            processData((OpenCardHistoryVo) vo);
    }

    private void processData(OpenCardHistoryVo data) {
        // page still holds the number of the request just made, so 1 means a refresh or a
        // custom-date reload.
        if (page == 1) {
            // Uses 10 rows per page, the same size getData sends; changing one without the other
            // breaks load-more.
            totoalPage = CommonTools.getTotalPage(data.total, 10);
            // Removes any previous header so that the header shown always comes from this reply.
            if (mAdapter.getHeaderLayoutCount() > 0) {
                mAdapter.removeAllHeaderView();
                mAdapter.notifyDataSetChanged();
            }
            mAdapter.setHeaderView(getHeaderView(data.countmap));
            mAdapter.setNewData(data.rows);
            // An empty first page shows both the adapter's empty view and the rl_empty panel; a
            // non-empty one hides the panel again after an earlier empty result.
            if (mAdapter.getData().size() <= 0) {
                mAdapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty, null));
                rlEmpty.setVisibility(View.VISIBLE);
            } else {
                rlEmpty.setVisibility(View.GONE);
            }
            // Ends the pull-down animation; the chart is rebuilt only on page-1 replies.
            mNestedRefreshLayout.refreshFinish();
            setChartData(data);
        } else {
            // Later pages append rows and release the load-more footer; the header and chart keep
            // the page-1 totals.
            mAdapter.addData(data.rows);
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
        // Example: with totoalPage 3, a call at page 2 requests page 3, and the next call at page
        // 3 ends load-more; with totoalPage 0 it ends at once.
        if (totoalPage > page) {
            page++;
            getData(page, false);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    /**
     * The parameter shadows the field, so callers pass the field after updating it. Every slash in
     * a custom date becomes a dash before sending, and empty dates become null. isDialog only sets
     * the presenter's dialog flag: custom-date reloads pass true, while refresh and load-more pass
     * false.
     */
    private void getData(int page, boolean isDialog) {
        presenter.setNeedDialog(isDialog);
        presenter.postData("meiyi-web/api/newcardorderlist.ed", new RequestParams()
                .put("page", page).put("rows", 10)
                .putWithoutEmpty("timerange", mType)
                .putWithoutEmpty("sdate", TextUtils.isEmpty(sdate) ? null : sdate.replace("/", "-"))
                .putWithoutEmpty("edate", TextUtils.isEmpty(edate) ? null : edate.replace("/", "-")).putSid().get(), OpenCardHistoryVo.class);
    }

    /**
     * Only visibility changes here; the list and the chart keep their data while hidden.
     */
    public void setChartMode(boolean isChartMode) {
        this.isChartMode = isChartMode;
        if (isChartMode) {
            llChart.setVisibility(View.VISIBLE);
            mNestedRefreshLayout.setVisibility(View.GONE);
        } else {
            llChart.setVisibility(View.GONE);
            mNestedRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setChartData(OpenCardHistoryVo data) {
        List<Float> floatEntries = new ArrayList<>();
        // The sum of all six channel amounts is the denominator for each slice. The six entries
        // below must stay in the same order as f_open_card_array, because values and titles are
        // passed as parallel lists.
        double count = data.countmap.pc + data.countmap.pad + data.countmap.ipad + data.countmap.android +
                data.countmap.ios+data.countmap.miniApps;
        floatEntries.add(ChartUtil.getInstance().numberFormat(data.countmap.pc, count));
        floatEntries.add(ChartUtil.getInstance().numberFormat(data.countmap.pad, count));
        floatEntries.add(ChartUtil.getInstance().numberFormat(data.countmap.ipad, count));
        floatEntries.add(ChartUtil.getInstance().numberFormat(data.countmap.android, count));
        floatEntries.add(ChartUtil.getInstance().numberFormat(data.countmap.ios, count));
        floatEntries.add(ChartUtil.getInstance().numberFormat(data.countmap.miniApps, count));
        String[] titles = getResources().getStringArray(R.array.f_open_card_array);
        ChartUtil.getInstance().initPieChart(mChart, _mActivity, floatEntries, titles);
        // A new legend adapter and a three-column grid are installed on every page-1 reply,
        // replacing the previous legend.
        ChartLegendAdapter adapter = new ChartLegendAdapter();
        rvBottom.setLayoutManager(new GridLayoutManager(_mActivity, 3));
        rvBottom.setAdapter(adapter);
        adapter.setNewData(ChartUtil.getInstance().getChartTitle(floatEntries, titles));
        // Labels and amounts are paired as written: tv_cash shows pc, tv_weixin ipad, tv_card pad
        // and tv_ali android. Each amount prints as "¥" plus two decimals, so 12.5 becomes
        // "¥12.50".
        tvCashName.setText(getString(R.string.f_pc_cash_));
        tvCash.setText(String.format("%1$s%2$.2f", "¥", data.countmap.pc));
        tvWeiXinName.setText(getString(R.string.f_ipad_cash_));
        tvWeiXin.setText(String.format("%1$s%2$.2f", "¥", data.countmap.ipad));
        tvCardName.setText(getString(R.string.f_pad_cash_));
        tvCard.setText(String.format("%1$s%2$.2f", "¥", data.countmap.pad));
        tvAliName.setText(getString(R.string.f_app_cash_));
        tvAli.setText(String.format("%1$s%2$.2f", "¥", data.countmap.android));
        // The ios and miniApps amounts get no label text here.
        tvApple.setText(String.format("%1$s%2$.2f", "¥", data.countmap.ios));
        tvMinApps.setText(String.format("%1$s%2$.2f", "¥", data.countmap.miniApps));

    }

    /**
     * Stores the bounds and reloads from page 1 with the dialog; mType is unchanged, so the range
     * type sent is the one given to newInstance.
     */
    public void customDate(String sdate, String edate) {
        this.sdate = sdate;
        this.edate = edate;
        page = 1;
        getData(page, true);
    }

    /**
     * countmapBean is final so the anonymous helper can read it; all six amounts use the same "¥"
     * two-decimal format, and the mini-app row is made visible explicitly.
     */
    private View getHeaderView(final OpenCardHistoryVo.CountmapBean countmapBean) {
        return getHelperView(mRecyclerView, R.layout.view_progress_look, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                helper.setText(R.id.tv_cash, String.format("%1$s%2$.2f", "¥", countmapBean.pc));
                helper.setText(R.id.tv_android_pad, String.format("%1$s%2$.2f", "¥", countmapBean.pad));
                helper.setText(R.id.tv_ipa, String.format("%1$s%2$.2f", "¥", countmapBean.ipad));
                helper.setText(R.id.tv_app, String.format("%1$s%2$.2f", "¥", countmapBean.android));
                helper.setText(R.id.tv_ios, String.format("%1$s%2$.2f", "¥", countmapBean.ios));
                helper.setText(R.id.tv_miniapps, String.format("%1$s%2$.2f", "¥", countmapBean.miniApps));
                //小程序
                helper.setViewVisible(R.id.ll_miniapps);
            }
        });
    }
}
