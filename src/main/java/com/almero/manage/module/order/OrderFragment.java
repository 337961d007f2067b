/*
 * Shows one paged list of appointment orders, filtered by the order state given at creation and by
 * a date, with pull-to-refresh and load-more in pages of ten. Every server response arrives in
 * showContentView and is routed by URL to list processing, a reload, or navigation. A row's
 * buttons change, cancel or open an order. Opening remembers the customer code, and once the
 * server confirms, the list reloads and the customer's details are fetched to start
 * HomeActivity_v2 with their phone number. The first load waits until the page is first shown, and
 * an OrderChanged event can force a reload.
 */
package com.almero.manage.module.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.view.WrapperMvpFragment;
import com.easyder.wrapper.base.view.WrapperStatusFragment;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.core.network.ResponseInfo;
import com.easyder.wrapper.utils.CommonTools;
import com.almero.manage.R;
import com.almero.manage.module.basic.event.OrderChanged;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.home.v2.HomeActivity_v2;
import com.almero.manage.module.home.vo.MemberVo;
import com.almero.manage.module.order.adapter.OrderAdapter;
import com.almero.manage.module.order.vo.AppointListVo;
import com.almero.manage.module.order.vo.OpenOrderVo;
import com.almero.manage.module.order.vo.OrderAppointmentVo;
import com.almero.manage.utils.RequestParams;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

import org.greenrobot.eventbus.Subscribe;

public class OrderFragment extends WrapperStatusFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    /**
     * These values are sent unchanged as the orderstate request parameter.
     */
    public static final int TYPE_WAIT_SERVICE = 1;//待服务
    public static final int TYPE_YET_CANCEL = 2;//已取消
    public static final int TYPE_YET_COMPLETE = 3;//已服务
    public static final int TYPE_TIME_OUT = 4;//超时自动关闭
    private OrderAdapter mAdapter;
    /**
     * page is the page last requested; mPageCount is set from the total count of the first page
     * and caps load-more.
     */
    private int page;
    private int mPageCount;
    private int state;
    /**
     * Holds the customer between the open-order request and the member lookup that its response
     * triggers.
     */
    private int customercode;
    /**
     * Stays null until refreshData or the first request, which fills in today's date.
     */
    private String date;

    public static WrapperMvpFragment newInstance(int state) {
        OrderFragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (getArguments() != null) {
            // A missing argument leaves the state at 0.
            state = getArguments().getInt("state", 0);
        }
        initAdapter();
    }

    private void initAdapter() {
        mNestedRefreshLayout.setOnRefreshListener(this);
        mAdapter = new OrderAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AppointListVo.RowsBean vo = (AppointListVo.RowsBean) mAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_change:
                        startActivity(NewOrderActivity.getIntent(_mActivity, vo, true));
                        break;
                    case R.id.tv_cancel:
                        cancelOrder(vo.orderno);
                        break;
                    case R.id.tv_open:
                        customercode = vo.customercode;
                        openOrder(vo.orderno);
                        break;
                }
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
    }

    /**
     * With lazy loading, onLazyInitView runs the first onRefresh only when the page is first
     * shown, not when the pager creates it.
     */
    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        onRefresh();
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        // Matching by URL substring pairs each response with the request that produced it, since
        // all requests share this callback.
        if (url.contains("meiyi-web/api/appointmentorder.ed")) {
            processListData((AppointListVo) vo);
        } else if (url.contains("meiyi-web/api/cancelappointmentorder.ed")) {
            onRefresh();
        } else if (url.contains("meiyi-web/api/appointmentordersuccess.ed")) {
            onRefresh();
            getMember(customercode);
        } else if (url.contains("meiyi-web/api/customerdetail.ed")) {
            MemberVo member = (MemberVo) vo;
            startActivity(HomeActivity_v2.getIntent(_mActivity,member.baseinfo.tel));
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        getOrderData(page);
    }

    public void refreshData(String date) {
        this.date = date;
        // The new date is stored first, in the field getOrderData reads, then the refresh layout
        // is forced to refresh.
        mNestedRefreshLayout.froceRefreshToState(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, with mPageCount 3, requests at pages 1 and 2 fetch pages 2 and 3, and a
        // request at page 3 ends loading with no further fetch.
        if (page < mPageCount) {
            page++;
            getOrderData(page);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onError(ResponseInfo info) {
        super.onError(info);
        mNestedRefreshLayout.refreshFinish();
        // Only a failed load-more rolls page back, so the next attempt asks for the same page
        // again; a failed first page only ends the refresh animation.
        if (page > 1 && mAdapter.isLoading()) {
            page--;
            mAdapter.loadMoreFail();
        }
    }

    private void getOrderData(int page) {
        // Once filled with today's date, the field keeps it, so later reloads keep that date until
        // refreshData changes it.
        if (TextUtils.isEmpty(date)) {
            date = CommonTools.getFormatTime("yyyy-MM-dd");
        }
        // List loads run without a progress dialog; the row actions below turn it on.
        presenter.setNeedDialog(false);
        // The rows value of 10 must match the page size used by processListData to compute
        // mPageCount.
        presenter.postData("meiyi-web/api/appointmentorder.ed", new RequestParams()
                .putSid().put("page", page).put("rows", 10).put("orderstate", state)
                .put("appointmenttime",date).get(), AppointListVo.class);
    }

    @Override
    public int getViewLayout() {
        return R.layout.common_refresh;
    }

    /**
     * 作废预约单
     */
    private void cancelOrder(String orderNo) {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/cancelappointmentorder.ed", new RequestParams()
                .putSid().putWithoutEmpty("orderno", orderNo).get(), OrderAppointmentVo.class);
    }

    private void getMember(int customerCode) {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/customerdetail.ed", new RequestParams().putSid()
                .put("customercode", customerCode).get(), MemberVo.class);
    }

    /**
     * 开单
     */
    private void openOrder(String orderNo) {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/appointmentordersuccess.ed", new RequestParams()
                .putSid().put("orderno", orderNo).get(), OpenOrderVo.class);
    }

    private void processListData(AppointListVo vo) {
        // The first page replaces the list and sets the page count or, when the total is zero, an
        // empty view; later pages are appended and end the load-more spinner.
        if (page == 1) {
            if (vo.total == 0) {
                mAdapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty, null));
            } else {
                mPageCount = CommonTools.getTotalPage(vo.total, 10);
            }
            mAdapter.setNewData(vo.rows);
            mNestedRefreshLayout.refreshFinish();
        } else {
            mAdapter.addData(vo.rows);
            mAdapter.loadMoreComplete();
        }
    }

    @Subscribe
    public void orderChanged(OrderChanged orderChanged) {
        // Only an event whose sign is 20004 reloads the list; other OrderChanged events are
        // ignored.
        if (orderChanged.sign == 20004) {
            onRefresh();
        }
    }
}
