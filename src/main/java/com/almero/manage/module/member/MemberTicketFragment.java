/*
 * Lists a member's coupons for one state, paging through the getCouponCashList endpoint ten rows
 * at a time. Pull-to-refresh and the adapter's load-more hook both lead to getTicketData, and
 * every reply comes back through showContentView into processTicketData. The shared field page is
 * bumped before each request and read again when the reply lands, so page 1 replaces the list and
 * any later page is appended. Loading is lazy: nothing is fetched until onLazyInitView forces the
 * first refresh.
 */
package com.almero.manage.module.member;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.view.WrapperStatusFragment;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.CommonTools;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.member.adapter.MemberTicketAdapter;
import com.almero.manage.module.member.vo.MemberTicketVo;
import com.almero.manage.utils.RequestParams;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

/**
 * 描述：会员详情->卡券
 */

public class MemberTicketFragment extends WrapperStatusFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * These values are sent to the server unchanged as the state parameter, through mType.
     */
    public static final int TYPE_NOT_USE = 1; // 未使用
    public static final int TYPE_YET_USE = 2; // 已使用
    public static final int TYPE_PAST_DUE = 3;// 已过期

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;

    private int mType; // 页面类型
    /**
     * Number of the most recently requested page, not of the last page received; it is 0 only
     * between a refresh and its first request.
     */
    private int page;
    /**
     * Set only from the first page's total; replies for later pages never update it.
     */
    private int totalPage;
    private int customercode;
    private MemberTicketAdapter mAdapter;

    public static MemberTicketFragment newInstance(int type, int customercode) {
        MemberTicketFragment fragment = new MemberTicketFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("customercode", customercode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Without arguments both type and customercode stay 0, and 0 is then sent as state and
        // customercode.
        if (getArguments() != null){
            mType = getArguments().getInt("type");
            customercode = getArguments().getInt("customercode");
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        // The adapter receives the type only here, so mType must already be read from the
        // arguments.
        mAdapter = new MemberTicketAdapter(mType);
        mRecyclerView.setAdapter(mAdapter);
        mNestedRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    @Override
    public int getViewLayout() {
        return R.layout.common_refresh;
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Triggers onRefresh, which is the only path that issues the first request.
        mNestedRefreshLayout.froceRefreshToState(true);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        super.showContentView(url, baseVo);
        if (url.contains("meiyi-web/api/getCouponCashList.ed")){
            processTicketData((MemberTicketVo)baseVo);
        }
    }

    @Override
    public void onRefresh() {
        // The reset and the request run later on the view's message queue; page is cleared before
        // the pre-increment so a refresh always asks for page 1.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                page = 0;
                getTicketData(++page);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, if getTotalPage gives 3, scrolling requests pages 2 and 3, and the next
        // request finds page equal to totalPage and ends load-more.
        if (totalPage > page) {
            getTicketData(++page);
        }else {
            mAdapter.loadMoreEnd();
        }
    }

    /**
     * 卡券列表
     */
    private void getTicketData(int page){
        presenter.setNeedDialog(false);
        // rows is fixed at 10 and must match the page size passed to getTotalPage in
        // processTicketData.
        presenter.postData("meiyi-web/api/getCouponCashList.ed", new RequestParams()
                .put("customercode", customercode)
                .put("page", page)
                .put("rows", 10)
                .put("state", mType)
                .putSid()
                .get(), MemberTicketVo.class);
    }

    /**
     * 处理卡券数据
     *
     * @param data
     */
    private void processTicketData(MemberTicketVo data) {
        // Because page is read when the reply arrives, a page 1 reply resets both the list and the
        // page count, while any other page is appended.
        if (page == 1) {
            totalPage = CommonTools.getTotalPage(data.total, 10);
            mAdapter.setNewData(data.couponList);
            // The empty view is attached only when the first page brings no coupons.
            if (mAdapter.getData().size() == 0){
                mAdapter.setEmptyView(getHelperView(mRecyclerView,R.layout.common_empty, null));
            }
            mNestedRefreshLayout.refreshFinish();
        } else {
            mAdapter.addData(data.couponList);
            mAdapter.loadMoreComplete();
        }
    }
}
