/*
 * Lists the user's promotion commission orders ten per page, with pull-to-refresh and load-more,
 * and opens a detail screen for the tapped order. getData fills the reused mParams with the
 * current page and posts it; the CommissListVo reply goes through showContentView to setListData,
 * which replaces the list on page 1 and appends later pages. Which detail screen opens depends on
 * the item's commisstype. When a sale-order detail started for result returns RESULT_OK, the list
 * reloads from page 1.
 */
package com.almero.manage.module.basic.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.CommonTools;
import com.almero.manage.R;
import com.almero.manage.module.basic.adapter.PopularizingOrderListAdapter;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.basic.vo.CommissListVo;
import com.almero.manage.module.order.SoldNoteDetailsActivity;
import com.almero.manage.utils.RequestParams;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

/**
 * 推广订单
 */

public class PopularizingOrderListActivity extends WrapperStatusActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;

    private int mPage = 1;
    private PopularizingOrderListAdapter mPopularizingOrderListAdapter;
    /**
     * Total pages from the last first-page reply; it stays 0 until a non-empty first page arrives,
     * which makes load-more end at once.
     */
    private int mPageCount;
    /**
     * One parameter object is reused for every request; getData clears it first.
     */
    private RequestParams mParams = new RequestParams();

    public static Intent getIntent(Context context) {
        return new Intent(context, PopularizingOrderListActivity.class);
    }


    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.f_extend_order_list));
        mNestedRefreshLayout.setOnRefreshListener(this);
        mPopularizingOrderListAdapter = new PopularizingOrderListAdapter();
        mPopularizingOrderListAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mPopularizingOrderListAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }

            // Chooses the screen by commisstype: the two sale-order types open
            // SoldNoteDetailsActivity with request code 1, which onActivityResult checks;
            // upsaleorder opens PromotionOrderDetailsActivity without a result; any other type
            // only shows a not-open toast.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommissListVo.ListBean item = (CommissListVo.ListBean) mPopularizingOrderListAdapter.getItem(position);
                switch (item.commisstype) {
                    case "reversesaleorder":
                    case "dowsaleorder":
                        startActivityForResult(SoldNoteDetailsActivity.getIntent(mActivity, item.orderno), 1);
                        break;
                    case "upsaleorder":
                        startActivity(PromotionOrderDetailsActivity.getIntent(mActivity, item.orderno));
                        break;
                    default:
                        showToast(getString(R.string.f_action_not_open));
                        break;
                }
            }
        });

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
        if (response instanceof CommissListVo) {
            setListData((CommissListVo) response);
        }
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with mPageCount 2, one more page is fetched, then the next call marks the list
        // finished.
        if (mPage < mPageCount) {
            mPage++;
            getData();
        } else {
            mPopularizingOrderListAdapter.loadMoreEnd();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the sale-order detail launch; only an OK result reloads, starting
        // again at page 1.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    private void getData() {
        // Clearing first keeps keys from an earlier request out of the map; the putSid value, the
        // page and rows of 10 are then added again.
        mParams.get().clear();
        mParams.putSid();
        mParams.put("page", mPage);
        mParams.put("rows", 10);
        presenter.setNeedDialog(false);
        presenter.postData("meiyi-web/api/commisslist.ed", mParams.get(), CommissListVo.class);
    }

    private void setListData(CommissListVo response) {
        // Page 1 replaces the data and stops the refresh indicator, and a total of 0 shows the
        // empty layout; mPageCount is worked out from the total and the same page size of 10 that
        // getData sends.
        if (mPage == 1) {
            if (response.total == 0) {
                mPopularizingOrderListAdapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty, null));
            } else {
                mPageCount = CommonTools.getTotalPage(response.total, 10);
            }
            mPopularizingOrderListAdapter.setNewData(response.list);
            mNestedRefreshLayout.refreshFinish();
        } else {
            // Later pages are appended, then the load-more footer is marked complete.
            mPopularizingOrderListAdapter.addData(response.list);
            mPopularizingOrderListAdapter.loadMoreComplete();

        }
    }
}
