/*
 * Shows a paged list of result rows for a period type or a custom date range, ten rows per
 * request, with a chart container that can take the list's place. onRefresh and customDate reset
 * to page 1, and onLoadMoreRequested advances the page until totalPage is reached. Every reply
 * arrives through showContentView. processProgressData then reads the current page field to decide
 * whether to replace the list or append to it, so page must be set before each request is sent.
 */
package com.almero.manage.module.data;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.view.WrapperStatusFragment;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.CommonTools;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.data.adapter.ProgressLookAdapter_v2;
import com.almero.manage.module.data.vo.ProgressLookVo;
import com.almero.manage.utils.RequestParams;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class ProgressLookFragment_v2 extends WrapperStatusFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    public static final String TYPE_HISTORY_ALL = "all";
    public static final String TYPE_HISTORY_TODAY = "today";
    public static final String TYPE_HISTORY_YESTERDAY = "yesterday";
    public static final String TYPE_HISTORY_MONTH = "month";
    public static final String TYPE_HISTORY_CUSTOMER = "";
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_chart)
    FrameLayout llChart;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    private ProgressLookAdapter_v2 mAdapter;
    private String mType;
    private String sdate;
    private String edate;
    /**
     * The page last requested, starting at 1; processProgressData reads it to tell a first page
     * from an appended one.
     */
    private int page;
    /**
     * The page count, computed when the first page arrives; it bounds onLoadMoreRequested.
     */
    private int totalPage;

    public static ProgressLookFragment_v2 newInstance(String type) {
        ProgressLookFragment_v2 progressHistory = new ProgressLookFragment_v2();
        Bundle args = new Bundle();
        args.putString("type", type);
        progressHistory.setArguments(args);
        return progressHistory;
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_recharge_history;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Without arguments mType stays null; a bundle that lacks the key gives TYPE_HISTORY_ALL.
        if (getArguments() != null)
            mType = getArguments().getString("type", TYPE_HISTORY_ALL);
        initAdapter();
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mAdapter = new ProgressLookAdapter_v2();
        mRecyclerView.setAdapter(mAdapter);
        mNestedRefreshLayout.setOnRefreshListener(this);
        // Attaches load-more to the RecyclerView, so scrolling to the end calls
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        onRefresh();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        if (url.contains("meiyi-web/api/subshopbalancelist.ed")) {
            processProgressData((ProgressLookVo) vo);
        }
    }

    private void processProgressData(ProgressLookVo vo) {
        // Page 1 replaces the data and recomputes totalPage with a page size of 10, matching the
        // rows value sent in getProgressData. The empty layout appears only when this first page
        // has no rows.
        if (page == 1) {
            totalPage = CommonTools.getTotalPage(vo.total, 10);
            mAdapter.setNewData(vo.rows);
            if (mAdapter.getData().size() <= 0) {
                mAdapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty, null));
            }
            // Only the first-page branch stops the pull spinner; appended pages end the adapter's
            // loading footer instead.
            mNestedRefreshLayout.refreshFinish();
        } else {
            mAdapter.addData(vo.rows);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // With page 2 and totalPage 3, page becomes 3 and page 3 is fetched. The next call finds
        // page equal to totalPage and marks loading as ended.
        if (page < totalPage) {
            page++;
            getProgressData(page, false);
        } else
            mAdapter.loadMoreEnd();
    }

    @Override
    public void onRefresh() {
        // The field is reset before the request so the reply is treated as a first page.
        page = 1;
        getProgressData(1, false);
    }

    /**
     * The page parameter hides the field; every caller passes the field's current value.
     */
    private void getProgressData(int page, boolean needDialog) {
        // Slashes become hyphens in the stored fields, so later pages and refreshes send the
        // converted dates.
        if (!TextUtils.isEmpty(sdate)) sdate = sdate.replace("/", "-");
        if (!TextUtils.isEmpty(edate)) edate = edate.replace("/", "-");

        presenter.setNeedDialog(needDialog);
        presenter.postData("meiyi-web/api/subshopbalancelist.ed", new RequestParams()
                .put("page", page)
                .put("rows", 10)
                .putWithoutEmpty("timerange", mType)
                .putWithoutEmpty("sdate", sdate)
                .putWithoutEmpty("edate", edate)
                .putSid().get(), ProgressLookVo.class);
    }

    /**
     * Shows exactly one of the chart container and the refresh layout. Both views must already be
     * bound, so call this only after the view is created.
     */
    public void setChartMode(boolean isChartMode) {
        if (isChartMode) {
            llChart.setVisibility(View.VISIBLE);
            mNestedRefreshLayout.setVisibility(View.GONE);
        } else {
            llChart.setVisibility(View.GONE);
            mNestedRefreshLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Resets to page 1 so the new range replaces the list, and shows the dialog while loading.
     */
    public void customDate(String sdate, String edate) {
        this.sdate = sdate;
        this.edate = edate;
        page = 1;
        getProgressData(page, true);
    }

    public void setShowType(int type) {
        // Ignored before initView creates the adapter, so a type set that early is lost.
        if (mAdapter != null) {
            mAdapter.setType(type);
        }
    }
}
