/*
 * Lists the user's member promotion records ten at a time, with pull-to-refresh and load-more.
 * getData posts the current page number, and the reply comes back through showContentView to
 * setListData, which replaces the list on page 1 and appends on later pages. mPage and mPageCount
 * are the shared paging state: onRefresh resets the page to 1, and onLoadMoreRequested advances it
 * only while pages remain.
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
import com.almero.manage.module.basic.adapter.MemberRecordAdapter;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.basic.vo.ExtemsionListVo;
import com.almero.manage.utils.RequestParams;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

/**
 * 我的会员推广记录
 */

public class MemberRecordsActivity extends WrapperStatusActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;

    /**
     * Page to request next, starting at 1.
     */
    private int mPage = 1;
    private MemberRecordAdapter mMemberRecordAdapter;
    /**
     * Total pages from the last first-page reply; it stays 0 until a non-empty first page arrives.
     */
    private int mPageCount;

    public static Intent getIntent(Context context) {
        return new Intent(context, MemberRecordsActivity.class);
    }


    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.f_membership_promotion_record));
        mNestedRefreshLayout.setOnRefreshListener(this);
        mMemberRecordAdapter = new MemberRecordAdapter();
        mMemberRecordAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mMemberRecordAdapter);

    }

    @Override
    protected int getViewLayout() {
        return R.layout.common_refresh;
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        getData();
    }

    @Override
    public void showContentView(String what, BaseVo response) {
        super.showContentView(what, response);
        if (response instanceof ExtemsionListVo) {
            setListData((ExtemsionListVo) response);
        }
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with mPageCount 3, pages 2 and 3 are requested, then the next call reports the
        // end of the list; with mPageCount 0 the end is reported straight away.
        if (mPage < mPageCount) {
            mPage++;
            getData();
        } else {
            mMemberRecordAdapter.loadMoreEnd();
        }
    }

    private void getData() {
        presenter.setNeedDialog(false);
        // The rows value 10 must match the page size passed to getTotalPage in setListData, or the
        // page count will be wrong.
        presenter.postData("meiyi-web/api/extensionlist.ed", new RequestParams()
                .put("page", mPage)
                .put("rows", 10)
                .putSid()
                .get(), ExtemsionListVo.class);
    }

    private void setListData(ExtemsionListVo response) {
        // Page 1 comes from the first load or a refresh, so it replaces the data and stops the
        // refresh indicator; a total of 0 shows the empty layout.
        if (mPage == 1) {
            if (response.total == 0) {
                mMemberRecordAdapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty, null));
            } else {
                mPageCount = CommonTools.getTotalPage(response.total, 10);
            }
            mMemberRecordAdapter.setNewData(response.list);
            mNestedRefreshLayout.refreshFinish();
        } else {
            // Later pages are appended, and the load-more footer is told the request has finished.
            mMemberRecordAdapter.addData(response.list);
            mMemberRecordAdapter.loadMoreComplete();
        }
    }
}
