/*
 * Shows a paged list of multi-use cards for one customer and opens a detail screen for a tapped
 * card. A refresh or the first load resets page to 1 and posts the list request with 10 rows per
 * page. The reply comes back through showContentView into processData. Page 1 replaces the list
 * and sets totalPage, and later pages are appended. Load-more raises page before each request, and
 * onError lowers it again so a failed page can be retried. This list has no selection, so it adds
 * nothing to the host activity's price total.
 */
package com.almero.manage.module.member;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.view.WrapperStatusFragment;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.core.network.ResponseInfo;
import com.easyder.wrapper.utils.CommonTools;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.member.adapter.MultiOpenAdapter;
import com.almero.manage.module.member.vo.MultiCardVo;
import com.almero.manage.utils.RequestParams;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

/**
 * Describe:次卡开卡列表
 */
public class MultiOpenFragment extends WrapperStatusFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;

    private MultiOpenAdapter openAdapter;
    /**
     * Holds the 1-based page last requested, and the next response is read as that page.
     */
    private int page;
    /**
     * Set only from a first-page response and 0 until then, so a load-more that comes before the
     * first reply just calls loadMoreEnd (1 < 0 is false).
     */
    private int totalPage;
    private int customerCode;
    private String keyWord;

    /**
     * The customer code travels in the fragment arguments under "customercode" and is read back in
     * initView, where it defaults to 0 if absent.
     */
    public static MultiOpenFragment newInstance(int cusCode) {
        MultiOpenFragment sellFragment = new MultiOpenFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("customercode", cusCode);
        sellFragment.setArguments(bundle);
        return sellFragment;
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        customerCode = getArguments().getInt("customercode", 0);
        initAdapter();
    }

    @Override
    protected void loadData(Bundle bundle) {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Putting page back to 1 makes processData replace the list and recompute totalPage
        // instead of appending.
        page = 1;
        getList(page);
    }

    @Override
    public void onLoadMoreRequested() {
        // With totalPage 3, requests come in for pages 2 and 3, and a further request while page
        // is 3 ends load-more instead of fetching.
        if (page < totalPage) {
            getList(++page);
        } else {
            openAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onError(ResponseInfo info) {
        super.onError(info);
        mNestedRefreshLayout.refreshFinish();
        // A failed first page only stops the refresh spinner, while a failed later page undoes the
        // page increment so the next load-more asks for the same page.
        if (page > 1) {
            page--;
            openAdapter.loadMoreFail();
        }
    }

    @Override
    public void showContentView(String url, BaseVo result) {
        super.showContentView(url, result);
        // Only replies from the card-list endpoint are handled here, and any other reply goes no
        // further than the base class.
        if (url.contains("meiyi-web/api/buypackagecardlist.ed")) {
            MultiCardVo cardVo = (MultiCardVo) result;
            processData(cardVo);
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.common_refresh;
    }

    private void getList(int page) {
        presenter.setNeedDialog(false);
        // The rows value of 10 must match the page size passed to getTotalPage in processData, or
        // totalPage will not fit the pages the server returns.
        presenter.postData("meiyi-web/api/buypackagecardlist.ed", new RequestParams().put("customercode", customerCode)
                .put("page", page).put("rows", 10).putSid().get(), MultiCardVo.class);
    }

    private void processData(MultiCardVo cardVo) {
        if (page == 1) {
            totalPage = CommonTools.getTotalPage(cardVo.total, 10);
            // A total of zero or less clears any old rows and shows the shared empty layout in
            // place of the list.
            if (cardVo.total <= 0) {
                openAdapter.getData().clear();
                openAdapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty, null));
                openAdapter.notifyDataSetChanged();
            } else {
                openAdapter.setNewData(cardVo.list);
            }
            mNestedRefreshLayout.refreshFinish();
        } else {
            // Later pages are appended and only end the load-more spinner, while the refresh
            // spinner is stopped on page 1 alone.
            openAdapter.addData(cardVo.list);
            openAdapter.loadMoreComplete();
        }
    }

    private void initAdapter() {
        mNestedRefreshLayout.setOnRefreshListener(this);

        openAdapter = new MultiOpenAdapter();
        openAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecyclerView.setAdapter(openAdapter);
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.colorFore));

        // A tap passes the tapped row and the customer code to the detail screen.
        openAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiCardVo.ListBean item = (MultiCardVo.ListBean) openAdapter.getItem(position);
                startActivity(MultiDetailActivity.getIntent(_mActivity, item, customerCode));
            }
        });
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }
}
