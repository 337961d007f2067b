/*
 * Lists one member's sale orders page by page and lets the user pick one. onRefresh restarts at
 * page 1 and onLoadMoreRequested asks for the next page while pages remain; both go through
 * getList. The reply arrives in showContentView, which passes it to processData to replace or
 * extend the adapter's rows. mPage is shared by these methods and holds the page last requested,
 * and onError steps it back after a failed later page so the same page is asked for again.
 */
package com.almero.manage.module.home.ui.visit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.core.network.ResponseInfo;
import com.easyder.wrapper.utils.CommonTools;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.member.adapter.OrderListAdapter;
import com.almero.manage.module.member.vo.SaleOrderListVo;
import com.almero.manage.utils.RequestParams;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

/**
 * 关联订单: the member's sale orders, 10 a page. A tap returns the order's "orderNo" and
 * "orderState" to the caller.
 */
public class RelationOrderActivity extends WrapperStatusActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private NestedRefreshLayout mNestedRefreshLayout;
    private OrderListAdapter mAdapter;
    /**
     * 0 when the caller passed no customercode extra.
     */
    private int mCustomercode;
    /**
     * totalpage is set only from the first page's total and caps load-more.
     */
    private int mPage, totalpage;

    public static Intent getIntent(Context context, int customerCode) {
        return new Intent(context, RelationOrderActivity.class).putExtra("customercode", customerCode);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.common_refresh;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle("关联订单");
        mCustomercode = intent.getIntExtra("customercode", 0);
        RecyclerView mRecyclerView = findViewById(R.id.mRecyclerView);
        mNestedRefreshLayout = findViewById(R.id.mNestedRefreshLayout);
        mAdapter = new OrderListAdapter();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            SaleOrderListVo.DataBean item = mAdapter.getItem(position);
            setResult(RESULT_OK, new Intent().putExtra("orderNo", item.orderno).putExtra("orderState", item.orderstate));
            finish();
        });
        mNestedRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // loadData sends no request itself; the first page is requested by onRefresh.
        mNestedRefreshLayout.froceRefreshToState(true);
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        // The reply is matched by the same path that getList posts to.
        if (url.contains("meiyi-web/api/saleOrderList4App.ed")) {
            processData((SaleOrderListVo) vo);
        }
    }

    @Override
    public void onError(ResponseInfo info) {
        super.onError(info);
        mNestedRefreshLayout.refreshFinish();
        // A failed first page leaves mPage at 1 and only ends the refresh; a failed later page
        // rolls back, so page 3 failing sets mPage to 2 and the next load-more asks for 3 again.
        if (mPage > 1) {
            mPage--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 and then pre-incrementing means a refresh always requests page 1.
        mPage = 0;
        getList(++mPage);
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for another page only while mPage is below totalpage; once it reaches it, the
        // adapter shows its end-of-list state.
        if (totalpage > mPage) {
            getList(++mPage);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    private void getList(int page) {
        presenter.setNeedDialog(false);
        // rows is fixed at 10 and must match the 10 that processData passes to getTotalPage, or
        // the page count will not fit the pages served.
        presenter.postData("meiyi-web/api/saleOrderList4App.ed", new RequestParams().putSid().put("rows", 10)
                .put("page", page).put("customercode", mCustomercode).get(), SaleOrderListVo.class);
    }

    private void processData(SaleOrderListVo vo) {
        // Page 1 replaces the rows and ends the pull-to-refresh; any later page is appended and
        // ends the load-more spinner.
        if (mPage == 1) {
            totalpage = CommonTools.getTotalPage(vo.total, 10);
            mAdapter.setNewData(vo.data);
            // The empty view is set only when the first page brings no rows.
            if (mAdapter.getData().size() == 0) {
                mAdapter.setEmptyView(getHelperView(null, R.layout.common_empty, null));
            }
            mNestedRefreshLayout.refreshFinish();
        } else {
            mAdapter.addData(vo.data);
            mAdapter.loadMoreComplete();
        }
    }
}
