/*
 * Lists the coupons of one type page by page and lets the user pick quantities to give to a
 * member's phone number. Loading is lazy: the first visible showing calls onRefresh, which resets
 * to page 1, and scrolling to the end asks for the next page until totalPage is reached. Responses
 * arrive in showContentView, where rows are replaced or appended depending on the page. A
 * successful give shows a toast and reloads from page 1. The page field is shared by request and
 * response handling, so each response is treated as belonging to the page requested last.
 */
package com.almero.manage.module.member;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.view.WrapperStatusFragment;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.CommonTools;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.member.adapter.SendTicketAdapter;
import com.almero.manage.module.member.vo.SendCouponVo;
import com.almero.manage.utils.RequestParams;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

/**
 * 赠送券界面
 */

public class SendTicketFragment extends WrapperStatusFragment<CommonPresenter>
        implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;

    /**
     * Holds the number of the last page requested, which is 1 after a refresh; processTicketData
     * reads it to choose between replacing and appending.
     */
    private int page;
    /**
     * Set from the first page's total; it stays 0 until a first page arrives, so a load-more
     * before then ends at once.
     */
    private int totalPage;
    private String coupontype;
    private String tel;

    public static SendTicketFragment newInstance(String coupontype,String tel) {
        SendTicketFragment fragment = new SendTicketFragment();
        Bundle args = new Bundle();
        args.putString("coupontype", coupontype);
        args.putString("tel", tel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_send_ticket;
    }

    /**
     * These values are sent as the coupontype request parameter.
     */
    public static final String TYPE_CASH_TICKET = "cash";
    public static final String TYPE_PROJECT_TICKET = "item";

    private SendTicketAdapter ticketAdapter;

    /**
     * Because loading is lazy, the first fetch starts in onLazyInitView rather than in loadData.
     */
    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Without arguments, coupontype and tel stay null and are still sent in requests.
        if (getArguments() != null) {
            coupontype = getArguments().getString("coupontype");
            tel = getArguments().getString("tel");
        }


        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        ticketAdapter = new SendTicketAdapter();
        mRecyclerView.setAdapter(ticketAdapter);

        mNestedRefreshLayout.setOnRefreshListener(this);
        ticketAdapter.setOnLoadMoreListener(this, mRecyclerView);
        ticketAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Quantities are kept on the row objects themselves in tempNum.
                SendCouponVo.RowsBean item = ticketAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_add:
                        item.tempNum++;
                        break;
                    case R.id.iv_reduce:
                        // The count stops at zero; a reduce tap at zero returns before notifying,
                        // so nothing redraws.
                        if (item.tempNum > 0) {
                            item.tempNum--;
                        } else {
                            return;
                        }
                        break;
                }
                // Redraws the whole list; a tap on any other child view also reaches this line and
                // only redraws.
                ticketAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 and then pre-incrementing requests page 1 and leaves page at 1 when the
        // response is handled.
        page = 0;
        getTicketData(++page);
    }

    @Override
    public void onLoadMoreRequested() {
        // With page 2 and totalPage 3, page 3 is requested; once page equals totalPage the adapter
        // is told that no more pages exist.
        if (totalPage > page) {
            getTicketData(++page);
        } else {
            ticketAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        // Each branch matches a path posted further below; responses for other URLs are not
        // handled here.
        if (url.contains("meiyi-web/api/couponcashlist.ed")){
            processTicketData((SendCouponVo)vo);
        } else if (url.contains("meiyi-web/api/batchcouponcashinstanceaddsave.ed")) {
            showToast("赠送成功");
            // Reloads from the first page so the list shows the server's state after the give.
            onRefresh();
        }
    }

    /**
     * 获取赠送券数据
     */
    private void getTicketData(int page) {
        // No dialog for list loads, since the refresh and load-more spinners already show
        // progress.
        presenter.setNeedDialog(false);
        // The rows value of 10 must match the page size passed to getTotalPage below.
        presenter.postData("meiyi-web/api/couponcashlist.ed",
                new RequestParams().put("coupontype", coupontype).put("page", page)
                        .put("rows", 10).putSid().get(), SendCouponVo.class);
    }


    /**
     * 赠送代金券|项目券
     */
    private void sendTicket(String couponjson) {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/batchcouponcashinstanceaddsave.ed",
                new RequestParams().putSid()
                        .put("tel", tel)
                        .put("couponjson", couponjson).get(), BaseVo.class);
    }

    private void processTicketData(SendCouponVo vo) {
        // Page 1 replaces the data, sets totalPage and stops the refresh spinner; later pages
        // append and close the load-more footer instead.
        if (page == 1) {
            totalPage = CommonTools.getTotalPage(vo.total, 10);
            ticketAdapter.setNewData(vo.rows);
            // The empty layout is set only when the first page has no rows.
            if (ticketAdapter.getData().size()==0) {
                ticketAdapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty, null));
            }
            mNestedRefreshLayout.refreshFinish();
        } else {
            ticketAdapter.addData(vo.rows);
            ticketAdapter.loadMoreComplete();
        }
    }

    @OnClick({R.id.btn_confirm})
    public void onViewClick(View view) {
        String couponjson = ticketAdapter.getSelectTicket();
        // A null or empty selection only shows a toast; any other string is sent as the couponjson
        // parameter.
        if (TextUtils.isEmpty(couponjson)) {
            showToast("请选择赠送券");
        } else {
            sendTicket(couponjson);
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }
}
