/*
 * Shows a customer's integral detail entries as a paged list, fetched by posting to
 * scoreDetailedList.ed with 10 rows per page. Pull-to-refresh restarts at page 1, and scrolling to
 * the end asks for the next page until totalpage is reached. Each response comes back through
 * showContentView to processData, which uses mPage to either replace or append the list. A refresh
 * asked for during a load-more is held in mRefreshPending and run once that page succeeds or
 * fails.
 */
package com.almero.manage.module.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.listener.OnViewHelper;
import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.core.network.ResponseInfo;
import com.easyder.wrapper.utils.CommonTools;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.member.adapter.IntegralDetailAdapter;
import com.almero.manage.module.member.vo.IntegralDetailVo;
import com.almero.manage.utils.RequestParams;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

/**
 * 积分明细
 */
public class IntegralDetailActivity extends WrapperStatusActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    /**
     * Created in initView; its loading state tells the refresh and error paths whether a later
     * page is in flight.
     */
    IntegralDetailAdapter mAdapter = null;
    /**
     * mPage is the last page loaded or in flight, counted from 1. totalpage is set only from a first-page
     * response.
     */
    private int mPage, totalpage;//总页数
    private int mCustomercode;
    /**
     * Set when a refresh is asked for while a load-more request is still in flight; the refresh
     * is sent once that page has arrived.
     */
    private boolean mRefreshPending;

    /**
     * The customer code goes under the "customercode" key, which initView reads back.
     */
    public static Intent getIntent(Context mContext, int mCustomercode) {
        return new Intent(mContext, IntegralDetailActivity.class)
                .putExtra("customercode", mCustomercode);
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView mTitleView, Intent intent) {
        super.initView(savedInstanceState, mTitleView, intent);
        mTitleView.setTitle(mActivity.getString(R.string.f_integral_detail));
        // A missing extra gives 0, which is still sent unchanged in every request.
        mCustomercode = intent.getIntExtra("customercode", 0);
        mAdapter = new IntegralDetailAdapter();
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mNestedRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.common_refresh;
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        mNestedRefreshLayout.froceRefreshToState(true);
    }


    @Override
    public void showContentView(String requestTAG, BaseVo data) {
        super.showContentView(requestTAG, data);
        // Only this tag is handled, and the cast relies on getList asking for IntegralDetailVo.
        if (requestTAG.contains("meiyi-web/api/scoreDetailedList.ed"))
            processData((IntegralDetailVo) data);
    }

    @Override
    public void onError(ResponseInfo info) {
        super.onError(info);
        // A failed later page ends the load-more, so a refresh held back by it goes ahead.
        if (mAdapter.isLoading()) {
            // Stepping back lets the next load-more ask for the same page again: if page 3 fails,
            // mPage returns to 2 and the retry sends ++mPage = 3. A failed first page is not
            // loading more, so mPage stays 1.
            mPage--;
            // Clears the adapter's loading state before the deferred refresh runs, so onRefresh
            // does not defer itself again.
            mAdapter.loadMoreFail();
            if (mRefreshPending) {
                mRefreshPending = false;
                onRefresh();
            }
        }
    }

    @Override
    public void onRefresh() {
        // While a later page is still loading, the refresh waits for it so the two responses
        // cannot be mixed up.
        if (mAdapter.isLoading()) {
            mRefreshPending = true;
            return;
        }
        // Resetting and then pre-incrementing sends page 1 and leaves mPage at 1, which
        // processData reads as a fresh list.
        mPage = 0;
        getList(++mPage);
    }

    @Override
    public void onLoadMoreRequested() {
        // With totalpage 3, mPage 2 requests page 3, and mPage 3 ends loading. Before any
        // first-page response totalpage is 0, so load-more ends at once.
        if (totalpage > mPage)
            getList(++mPage);
        else
            mAdapter.loadMoreEnd();
    }

    private void getList(int pageNumber) {
        presenter.setNeedDialog(false);
        // The rows value must match the page size used for totalpage in processData.
        presenter.postData("meiyi-web/api/scoreDetailedList.ed",
                new RequestParams().putSid().put("rows", 10).put("page", pageNumber)
                        .put("customercode", mCustomercode)
                        .get(),
                IntegralDetailVo.class);
    }

    /**
     * 处理数据并显示
     */
    private void processData(IntegralDetailVo data) {
        // This test holds because a refresh never starts while a later page is loading, so mPage
        // cannot change before its response arrives.
        if (mPage == 1) {
            // Uses the same page size of 10 that getList sends as rows.
            totalpage = CommonTools.getTotalPage(data.total, 10);
            mAdapter.setNewData(data.detailedList);
            if (mAdapter.getData().size() == 0) {
                // The empty view is set only when the first page brings no entries.
                mAdapter.setEmptyView(getEmptyView());
            }
            // Only the first page stops the pull-to-refresh state; later pages end through
            // loadMoreComplete.
            mNestedRefreshLayout.refreshFinish();
        } else {
            mAdapter.addData(data.detailedList);
            mAdapter.loadMoreComplete();
            // loadMoreComplete runs first, so the replayed onRefresh sees no load in progress and
            // sends page 1.
            if (mRefreshPending) {
                mRefreshPending = false;
                onRefresh();
            }
        }
    }

    private View getEmptyView() {
        // The empty layout's container is full width, with its height scaled by AutoUtils from 510
        // design units.
        return getHelperView(null, R.layout.common_empty, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                ((RelativeLayout) helper.getView(R.id.linear_empty)).setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AutoUtils.getPercentWidthSize(510)));
            }
        });
    }
}
