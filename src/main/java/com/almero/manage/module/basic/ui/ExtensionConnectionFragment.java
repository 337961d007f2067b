/*
 * Shows a refreshable list whose adapter is built for a type number and filled at startup with
 * CheShi.aaa() data. newInstance stores the type in the arguments under "type", and initView reads
 * it back before it creates the adapter. The refresh and load-more callbacks keep a 1-based page
 * counter and compare it with mPageCount.
 */
package com.almero.manage.module.basic.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.easyder.wrapper.base.view.WrapperMvpFragment;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.R;
import com.almero.manage.module.basic.adapter.ExtensionConnectionadapter;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.basic.vo.CheShi;

import java.util.List;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class ExtensionConnectionFragment extends WrapperMvpFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;

    /**
     * Type handed to the adapter's constructor; it stays 0 when no arguments were set.
     */
    private int mType;
    /**
     * 1-based page counter; onRefresh resets it to 1 and load-more advances it.
     */
    private int mPage = 1;

    /**
     * Page total checked in onLoadMoreRequested; while it is 0, the check fails at once and
     * load-more ends.
     */
    private int mPageCount;
    private ExtensionConnectionadapter mExtensionConnectionadapter;


    @Override
    public int getViewLayout() {
        return R.layout.common_refresh;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Arguments are read before the adapter is built because the adapter takes mType in its
        // constructor.
        if (getArguments() != null) {
            mType = getArguments().getInt("type");
        }
        mNestedRefreshLayout.setOnRefreshListener(this);
        mExtensionConnectionadapter = new ExtensionConnectionadapter(mType);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecyclerView.setAdapter(mExtensionConnectionadapter);
        mExtensionConnectionadapter.setNewData(CheShi.aaa());
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with mPageCount 3 and mPage 2, the page moves to 3 and is requested; with mPage
        // 3 the test fails and loadMoreEnd tells the adapter there are no more pages.
        if (mPage < mPageCount) {
            mPage++;
            getData();
        } else {
            mExtensionConnectionadapter.loadMoreEnd();
        }
    }

    @Override
    public void showContentView(String url, BaseVo info) {

    }

    private void getData() {
    }

    private void setListData(List<String> list) {
    }

    /**
     * Packs the type under "type", the same key initView reads, so the bundle must be set before
     * the fragment's view is built.
     */
    public static WrapperMvpFragment newInstance(int i) {
        ExtensionConnectionFragment extensionConnectionFragment = new ExtensionConnectionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", i);
        extensionConnectionFragment.setArguments(bundle);
        return extensionConnectionFragment;
    }
}
