/*
 * Lists a customer's points-exchange records in pages of ten, with pull-to-refresh and load-more.
 * A refresh resets mPage and requests page 1. The reply arrives in showContentView, and
 * processData either replaces the list and computes totalpage (for page 1) or appends later pages.
 * onLoadMoreRequested compares mPage with totalpage to decide between fetching the next page and
 * ending load-more.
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
import com.easyder.wrapper.utils.CommonTools;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.member.adapter.ExchangeHostoryAdapter;
import com.almero.manage.module.member.vo.ExchangeHostoryVo;
import com.almero.manage.utils.RequestParams;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

public class ExchangeHistoryActivity extends WrapperStatusActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    ExchangeHostoryAdapter mAdapter = null;
    /**
     * The customer whose records are fetched, read from the "customercode" extra; it falls back to
     * 0 when the extra is missing.
     */
    private int mCustomercode;

    public static Intent getIntent(Context act, int code) {
        Intent intent = new Intent(act, ExchangeHistoryActivity.class);
        intent.putExtra("customercode", code);
        return intent;
    }

    /**
     * mPage is the last requested page and is advanced before each request, so processData sees
     * the page the reply belongs to; totalpage is set only from a page-1 reply.
     */
    private int mPage;
    private int totalpage;

    @Override
    protected int getViewLayout() {
        return R.layout.common_refresh;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(mActivity.getString(R.string.f_integral_exchange));
        mCustomercode = intent.getIntExtra("customercode", 0);
        mAdapter = new ExchangeHostoryAdapter();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mNestedRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // No request is made here directly; page loads go through onRefresh, which initView
        // registers as the refresh layout's listener.
        mNestedRefreshLayout.froceRefreshToState(true);
    }


    @Override
    public void showContentView(String method, BaseVo vo) {
        super.showContentView(method, vo);
        if (method.contains("meiyi-web/api/customerExchangeScoreProductRecord.ed")) {
            processData((ExchangeHostoryVo) vo);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 and pre-incrementing sends page 1 and leaves mPage at 1, which tells
        // processData to replace the list rather than append to it.
        mPage = 0;
        getList(++mPage);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with totalpage 3, the replies for pages 1 and 2 lead to requests for pages 2
        // and 3; once mPage is 3, the adapter is told there is no more data.
        if (totalpage > mPage)
            getList(++mPage);
        else mAdapter.loadMoreEnd();
    }

    private void getList(int page) {
        presenter.setNeedDialog(false);
        ((CommonPresenter) presenter).postData("meiyi-web/api/customerExchangeScoreProductRecord.ed",
                new RequestParams().putSid().put("rows", 10).put("page", page)
                        .put("customercode", mCustomercode).get(), ExchangeHostoryVo.class);
    }

    private void processData(ExchangeHostoryVo data) {
        if (mPage == 1) {
            // totalpage is derived from the total count and a page size of 10, which must stay in
            // step with the rows value sent in getList.
            totalpage = CommonTools.getTotalPage(data.total, 10);
            mAdapter.setNewData(data.records);
            // The empty view is set only when page 1 brings back no records.
            if (mAdapter.getData().size() == 0) {
                mAdapter.setEmptyView(getEmptyView());
            }
            // Page 1 ends the pull-to-refresh indicator and later pages end the load-more footer;
            // each path finishes only its own indicator.
            mNestedRefreshLayout.refreshFinish();
        } else {
            mAdapter.addData(data.records);
            mAdapter.loadMoreComplete();
        }

    }

    private View getEmptyView() {
        return getHelperView(null, R.layout.common_empty, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                RelativeLayout layout = (RelativeLayout) helper.getView(R.id.linear_empty);
                // The empty view spans the full width and gets a fixed AutoUtils height.
                layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AutoUtils.getPercentWidthSize(510)));
            }
        });
    }
}
