/*
 * Lists the current member's items in pages of 10 with pull-to-refresh and load-more, and lets a
 * tap check an item and tell HomeActivity_v2 that the cart changed. onRefresh and
 * onLoadMoreRequested post the item-list request, showContentView routes the reply to
 * processTicketList, and onError rolls back a failed later page. A refresh asked for while a later
 * page is loading is held in refreshPending. It runs once that load completes or fails, so a
 * refresh doesn't reset page while a later page is in flight.
 */
package com.almero.manage.module.home.v2;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.listener.OnViewHelper;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.core.network.ResponseInfo;
import com.easyder.wrapper.utils.CommonTools;
import com.almero.manage.Helper;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.goods.GoodsManageActivity;
import com.almero.manage.module.home.adapter.UseTicketAdapter_v2;
import com.almero.manage.module.home.vo.MemberVo;
import com.almero.manage.module.member.vo.ProjectTicketVo;
import com.almero.manage.utils.RequestParams;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class UseTicketFragment_v2 extends WrapperCarFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;

    private UseTicketAdapter_v2 ticketAdapter;
    /**
     * Null until onRefresh finds a member; stored as text built from the member's numeric code.
     */
    private String customercode;
    private int page, totalPage;
    /**
     * Set when onRefresh arrives during a load-more; cleared and acted on after that page succeeds
     * or fails.
     */
    private boolean refreshPending;

    public static UseTicketFragment_v2 newInstance() {
        return new UseTicketFragment_v2();
    }

    @Override
    public int getViewLayout() {
        return R.layout.common_refresh;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        ticketAdapter = new UseTicketAdapter_v2();
        mRecyclerView.setAdapter(ticketAdapter);
        // Tapping a row checks that item in the adapter and tells the host the cart changed; the
        // list itself is not reloaded.
        ticketAdapter.setOnItemClickListener((adapter, view, position) -> {
            ProjectTicketVo.ItemListBean listBean=ticketAdapter.getItem(position);
            ticketAdapter.setCheckItem(listBean);
            notifyCartChanged();
        });
        mNestedRefreshLayout.setOnRefreshListener(this);
        ticketAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting page to 1 now would make the pending later page's reply look like a first page
        // in processTicketList, so the refresh is deferred.
        if (ticketAdapter.isLoading()) {
            refreshPending = true;
            return;
        }
        MemberVo info = Helper.getMemberInfo();
        if (info != null) {
            customercode = "" + info.baseinfo.customercode;
        }
        page = 1;
        getTicketData(1);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with totalPage 3, requests ask for pages 2 and 3, and the next request ends
        // load-more.
        if (page < totalPage) {
            getTicketData(++page);
        } else {
            ticketAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showContentView(String url, BaseVo bean) {
        super.showContentView(url, bean);
        if (url.contains("meiyi-web/api/getCustomerItemList.ed")) {
            processTicketList((ProjectTicketVo) bean);
        }
    }

    @Override
    public void onError(ResponseInfo info) {
        super.onError(info);
        // A failed later page ends the load-more, so a refresh held back by it goes ahead.
        if (ticketAdapter.isLoading()) {
            // Undoes the ++page from onLoadMoreRequested so a retry asks for the same page.
            page--;
            ticketAdapter.loadMoreFail();
            if (refreshPending) {
                refreshPending = false;
                onRefresh();
            }
        }
    }

    private void getTicketData(int page) {
        presenter.setNeedDialog(false);
        presenter.postData("meiyi-web/api/getCustomerItemList.ed", new RequestParams()
                        .putWithoutEmpty("customercode", customercode)
                        .put("page",page)
                        .put("rows",10)
                        .putSid().get(),
                ProjectTicketVo.class);
    }

    private void processTicketList(ProjectTicketVo vo) {
        if (page == 1) {
            totalPage = CommonTools.getTotalPage(vo.total, 10);
            // A zero total empties the list and shows the empty view with its add button;
            // otherwise the first page replaces the list.
            if (vo.total <= 0) {
                ticketAdapter.getData().clear();
                ticketAdapter.setEmptyView(getEmptyView());
                ticketAdapter.notifyDataSetChanged();
            } else {
                ticketAdapter.setNewData(vo.itemList);
            }
            mNestedRefreshLayout.refreshFinish();
        } else {
            ticketAdapter.addData(vo.itemList);
            ticketAdapter.loadMoreComplete();
            // Runs the refresh that onRefresh deferred while this page was loading.
            if (refreshPending) {
                refreshPending = false;
                onRefresh();
            }
        }
    }

    @Override
    public void onCartChanged() {
        onRefresh();
    }

    @Override
    public void notifyCartChanged() {
        // Only HomeActivity_v2 is told; in any other host the call does nothing.
        if (getActivity() != null && getActivity() instanceof HomeActivity_v2) {
            ((HomeActivity_v2) getActivity()).updateCartChanged();
        }
    }

    /**
     * Builds the shared empty layout with the tv_add button shown as 添加券, which opens
     * GoodsManageActivity.
     */
    private View getEmptyView() {
        return getHelperView(mRecyclerView, R.layout.common_empty, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                helper.setTextVisible(R.id.tv_add, "添加券");
                helper.setOnClickListener(R.id.tv_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(GoodsManageActivity.getIntent(_mActivity));
                    }
                });
            }
        });
    }


}
