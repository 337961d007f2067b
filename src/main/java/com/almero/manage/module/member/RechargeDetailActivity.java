/*
 * Shows one customer's recharge detail list. The customer code arrives as an intent extra;
 * loadData stores it and triggers a refresh, and each refresh posts the account-detail request
 * through the presenter. The response comes back through showContentView, which fills the adapter
 * or shows the empty layout and then stops the pull-to-refresh spinner. Both the first load and
 * every pull-down go through onRefresh, so each load replaces the whole list rather than appending
 * pages.
 */
package com.almero.manage.module.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.member.adapter.RechargeDetailAdapter;
import com.almero.manage.module.member.vo.RechargeDetailVo;
import com.almero.manage.utils.RequestParams;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

/**
 * 充值明细界面
 */

public class RechargeDetailActivity extends WrapperStatusActivity<CommonPresenter>
        implements NestedRefreshLayout.OnRefreshListener{
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;

    private int customerCode;
    private RechargeDetailAdapter detailAdapter;

    /**
     * The code is stored under "customerCode", the same key loadData reads back.
     */
    public static Intent getIntent(Context context,int customerCode) {
        return new Intent(context, RechargeDetailActivity.class)
                .putExtra("customerCode", customerCode);
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView mTitleView, Intent intent) {
        super.initView(savedInstanceState, mTitleView, intent);
        mTitleView.setTitle("充值明细");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        detailAdapter = new RechargeDetailAdapter();
        mRecyclerView.setAdapter(detailAdapter);

        mNestedRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // If the extra is absent the code becomes -1, and that value is still sent to the server
        // by the refresh that follows.
        customerCode = intent.getIntExtra("customerCode", -1);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        getAccountDetail(customerCode);
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        // Only the account-detail response is cast to RechargeDetailVo, so this path must match
        // the one posted in getAccountDetail; responses for any other URL pass through untouched.
        if (url.contains("meiyi-web/api/accountDetailedList.ed"))
            processDetailData((RechargeDetailVo)vo);
    }

    private void processDetailData(RechargeDetailVo vo) {
        // A total of zero or less clears the current rows in place and notifies, so entries from
        // an earlier refresh disappear and the empty layout shows; otherwise setNewData swaps in
        // the new rows.
        if (vo.total <= 0) {
            detailAdapter.getData().clear();
            detailAdapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty, null));
            detailAdapter.notifyDataSetChanged();
        } else {
            detailAdapter.setNewData(vo.rows);
        }

        // Runs on both branches, so the refresh indicator stops whether or not rows came back.
        mNestedRefreshLayout.refreshFinish();
    }

    /**
     * 获取充值明细
     * */
    private void getAccountDetail(int customerCode) {
        // The loading dialog shows for this request, including during a pull-down refresh.
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/accountDetailedList.ed",
                new RequestParams()
                        .put("customercode",customerCode)
                        .putSid()
                        .get(), RechargeDetailVo.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.common_refresh;
    }
}
