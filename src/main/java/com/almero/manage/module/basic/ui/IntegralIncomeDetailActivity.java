/*
 * Shows a paged list of income records fetched ten rows at a time. getData posts the current
 * mPage, and showContentView passes replies from the list URL to setListData. On page 1 that
 * method replaces the data and ends the pull-to-refresh; on later pages it appends and ends
 * load-more. mPageCount comes from a page-1 reply's total, and onLoadMoreRequested stops once
 * mPage reaches it.
 */
package com.almero.manage.module.basic.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.CommonTools;
import com.almero.manage.R;
import com.almero.manage.module.basic.adapter.IntegralIncomeDetailAdapter;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.basic.vo.CommissListVo;
import com.almero.manage.utils.RequestParams;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

public class IntegralIncomeDetailActivity extends WrapperStatusActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;

    /**
     * 1-based page sent with each request; onRefresh resets it and onLoadMoreRequested advances
     * it.
     */
    private int mPage = 1;

    /**
     * Number of pages; it is 0 until a page-1 reply with a nonzero total arrives.
     */
    private int mPageCount;
    private IntegralIncomeDetailAdapter mIntegralIncomeDetailAdapter;

    public static Intent getIntent(Context context) {
        return new Intent(context, IntegralIncomeDetailActivity.class);
    }


    @Override
    protected int getViewLayout() {
        return R.layout.common_refresh;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.f_returns_detailed));
        mNestedRefreshLayout.setOnRefreshListener(this);
        mIntegralIncomeDetailAdapter = new IntegralIncomeDetailAdapter();
        // Ties load-more to this RecyclerView's scrolling so the adapter calls
        // onLoadMoreRequested.
        mIntegralIncomeDetailAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mIntegralIncomeDetailAdapter);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        getData();
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with mPageCount 3, requests go out for pages 2 and 3, then the next call
        // reaches loadMoreEnd.
        if (mPage < mPageCount) {
            mPage++;
            getData();
        } else {
            mIntegralIncomeDetailAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showContentView(String url, BaseVo info) {
        super.showContentView(url, info);
        // The cast holds because getData requests this URL with CommissListVo as the reply class.
        if (url.contains("meiyi-web/api/commisslist.ed")) {
            setListData((CommissListVo) info);
        }
    }

    private void getData() {
        presenter.setNeedDialog(false);
        // The page size 10 must match the 10 passed to getTotalPage in setListData, or mPageCount
        // will not fit the pages actually fetched.
        presenter.postData("meiyi-web/api/commisslist.ed", new RequestParams().put("page", mPage).put("rows", 10).putSid().get(), CommissListVo.class);
    }

    private void setListData(CommissListVo list) {
        if (mPage == 1) {
            // An empty first page installs the empty view; setNewData still runs below, replacing
            // any earlier rows.
            if (list.total == 0) {
                mIntegralIncomeDetailAdapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty, null));
            } else {
                mPageCount = CommonTools.getTotalPage(list.total, 10);
            }
            mIntegralIncomeDetailAdapter.setNewData(list.list);
            // Runs for every page-1 reply, including the one from loadData, not only after a pull.
            mNestedRefreshLayout.refreshFinish();
        } else {
            mIntegralIncomeDetailAdapter.addData(list.list);
            // Ends the adapter's load-more state so the next scroll to the bottom can request
            // another page.
            mIntegralIncomeDetailAdapter.loadMoreComplete();
        }
    }
}
