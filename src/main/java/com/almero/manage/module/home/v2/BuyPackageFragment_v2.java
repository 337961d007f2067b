/*
 * Lists packages in pages of 10 with pull-to-refresh and load-more, and lets the user add a
 * package to the cart from its row or from a detail screen. Loading starts at page one.
 * showContentView hands the list endpoint's response to processPackageData, which replaces the
 * list on page one and appends on later pages. The package last opened is kept in item, so a
 * successful return from the detail screen adds it to the cart. Cart changes are reported to a
 * HomeActivity_v2 host, and a cart change reported back reloads from page one.
 */
package com.almero.manage.module.home.v2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.CommonTools;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.home.adapter.BuyPackageAdapter_v2;
import com.almero.manage.module.home.vo.PackageVo;
import com.almero.manage.utils.RequestParams;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class BuyPackageFragment_v2 extends WrapperCarFragment<CommonPresenter> implements BaseQuickAdapter.RequestLoadMoreListener, NestedRefreshLayout.OnRefreshListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;

    private BuyPackageAdapter_v2 packageAdapter;

    private int page;
    private int totalPage;
    /**
     * Package whose detail screen was last opened; onActivityResult adds this one to the cart.
     */
    private PackageVo.RowsBean item;

    public static BuyPackageFragment_v2 newInstance() {
        return new BuyPackageFragment_v2();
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
        mNestedRefreshLayout.setOnRefreshListener(this);
        packageAdapter = new BuyPackageAdapter_v2();
        packageAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecyclerView.setAdapter(packageAdapter);
        // Only the add icon is handled here; rows in this list have no reduce action.
        packageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            PackageVo.RowsBean item = packageAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.iv_add:
                    packageAdapter.addContainedNum(item);
                    notifyCartChanged();
                    break;
            }
        });

        packageAdapter.setOnItemClickListener((adapter, view, position) -> {
            item = packageAdapter.getItem(position);
            // Request code 16 is passed, but onActivityResult checks only the result code.
            startActivityForResult(PackageDetailActivity.getIntent(_mActivity, item), 16);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result with a remembered package adds one of it and notifies the host; the
        // returned Intent is not read.
        if (resultCode == Activity.RESULT_OK) {
            if (item != null) {
                packageAdapter.addContainedNum(item);
                notifyCartChanged();
            }
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The initial load is the same as a pull-to-refresh: page one.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getPackageData(page);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with totalPage 2, the first load-more fetches page 2 and the next one ends
        // load-more.
        if (page < totalPage) {
            page++;
            getPackageData(page);
        } else {
            packageAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showContentView(String url, BaseVo data) {
        super.showContentView(url, data);
        //套餐列表
        if (url.contains("meiyi-web/api/cashierListPackageGroup.ed")) {
            PackageVo vo = (PackageVo) data;
            processPackageData(vo);
        }
    }

    /*套餐列表*/
    private void getPackageData(int page) {
        presenter.setNeedDialog(false);
        // The page size is sent as pagesize, and its 10 must match the divisor used in
        // processPackageData.
        presenter.postData("meiyi-web/api/cashierListPackageGroup.ed", new RequestParams()
                .put("page", page)
                .put("pagesize", 10)
                .putSid().get(), PackageVo.class);
    }

    /*套餐列表*/
    private void processPackageData(PackageVo vo) {
        if (page == 1) {
            // The page count comes from the first page's total only; later pages do not update it.
            totalPage = CommonTools.getTotalPage(vo.total, 10);
            if (vo.total <= 0) {
                packageAdapter.getData().clear();
                // A plain empty layout with no setup callback, unlike the goods list's empty view
                // with its add button.
                packageAdapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty, null));
                packageAdapter.notifyDataSetChanged();
            } else {
                packageAdapter.setNewData(vo.rows);
            }
            // The pull indicator is ended only for page one; later pages end load-more instead.
            mNestedRefreshLayout.refreshFinish();
        } else {
            packageAdapter.addData(vo.rows);
            packageAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onCartChanged() {
        // A cart change reported back reloads the packages from page one.
        onRefresh();
    }

    @Override
    public void notifyCartChanged() {
        if (getActivity() != null && getActivity() instanceof HomeActivity_v2) {
            ((HomeActivity_v2) getActivity()).updateCartChanged();
        }
    }

}
