/*
 * Searches appointment orders as the user types, showing results in a paged list with
 * pull-to-refresh and load-more. Each text change stores the query in sort and calls onRefresh,
 * which resets page to 1 and posts to the appointment order endpoint. The reply comes back through
 * showContentView to processOrderData, which either replaces the list or appends to it depending
 * on page. onLoadMoreRequested moves to the next page only while page is below totalPage, and
 * totalPage is set only by a first-page reply, so later pages load only after a refresh has
 * completed.
 */
package com.almero.manage.module.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.view.WrapperSwipeActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.CommonTools;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.order.adapter.OrderAdapter;
import com.almero.manage.module.order.vo.AppointListVo;
import com.almero.manage.utils.RequestParams;
import com.almero.manage.widget.SimpleTextWatcher;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

public class SearchOrderActivity extends WrapperSwipeActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.status_view)
    View statusView;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;


    /**
     * Page most recently requested: onRefresh sets it to 1, onLoadMoreRequested increments it, and
     * processOrderData reads it to tell a first-page reply from an appended one.
     */
    private int page;
    /**
     * Number of 10-row pages, recomputed only from a page-1 reply; it stays 0 until then, so a
     * load-more request before any reply ends the list at once.
     */
    private int totalPage;
    /**
     * Current search text, sent as the "sort" request parameter; it is null until the first text
     * change.
     */
    private String sort;
    private OrderAdapter orderAdapter;

    public static Intent getIntent(Context context) {
        return new Intent(context, SearchOrderActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_order_search;
    }

    @Override
    protected boolean isUseTitle() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent data) {
        getRootView().setDividerDrawable(null);
        mNestedRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        orderAdapter = new OrderAdapter();
        // Scrolling to the end of mRecyclerView now calls onLoadMoreRequested on this activity.
        orderAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(orderAdapter);
        etContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the box, restarts the search from page 1 with the
                // new text.
                sort = s.toString();
                onRefresh();
            }
        });
    }

    /**
     * Nothing is requested when the screen opens; the first query goes out only after the search
     * text changes.
     */
    @Override
    protected void loadData(Bundle savedInstanceState, Intent data) {

    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        // Only replies from the appointment order endpoint are handled here.
        if (url.contains("meiyi-web/api/appointmentorder.ed")) {
            processOrderData((AppointListVo) vo);
        }
    }

    private void processOrderData(AppointListVo vo) {
        if (page == 1) {
            // Page count uses 10 rows per page, the same rows value getOrderData sends.
            totalPage = CommonTools.getTotalPage(vo.total, 10);
            // A zero total clears the rows of the previous query and shows the shared empty
            // layout.
            if (vo.total <= 0) {
                orderAdapter.getData().clear();
                orderAdapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty, null));
                orderAdapter.notifyDataSetChanged();
            } else {
                orderAdapter.setNewData(vo.rows);
            }
            // Only first-page replies end the pull-to-refresh indicator; appended pages end the
            // load-more footer instead.
            mNestedRefreshLayout.refreshFinish();
        } else {
            orderAdapter.addData(vo.rows);
            orderAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // With totalPage 3 and page 2, page becomes 3 and is requested; at page 3 the adapter is
        // told there is nothing more.
        if (page < totalPage) {
            getOrderData(++page);
        } else {
            orderAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        getOrderData(1);
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        finish();
    }

    private void getOrderData(int page) {
        presenter.setNeedDialog(false);
        // The parameter shadows the page field, so callers pass the page to fetch; rows is fixed
        // at 10.
        presenter.postData("meiyi-web/api/appointmentorder.ed", new RequestParams().putSid().put("page", page).put("rows", 10).put("sort", sort).get(), AppointListVo.class);
    }
}
