/*
 * Shows one customer's sale orders as a paged list with pull-to-refresh and load-more. Refresh and
 * load-more both go through getData, which posts the current page to the order-list endpoint. The
 * reply arrives in showContentView, and setListData either replaces the list (page 1) or appends
 * to it. mPage and mPageCount are the shared paging state: onRefresh resets mPage to 1,
 * onLoadMoreRequested advances it only while it is below mPageCount, and only a page-1 reply sets
 * mPageCount. Tapping an order opens its details, and an OK result from there reloads the list.
 */
package com.almero.manage.module.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.view.WrapperMvpFragment;
import com.easyder.wrapper.base.view.WrapperStatusFragment;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.CommonTools;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.member.adapter.OrderListAdapter;
import com.almero.manage.module.member.vo.SaleOrderListVo;
import com.almero.manage.module.order.SoldNoteDetailsActivity;
import com.almero.manage.utils.RequestParams;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class OrderListFragment extends WrapperStatusFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
	@BindView(R.id.mRecyclerView)
	RecyclerView mRecyclerView;
	@BindView(R.id.mNestedRefreshLayout)
	NestedRefreshLayout mNestedRefreshLayout;
	
	private OrderListAdapter mAdapter;
	private int mPage = 1;
	private int mPageCount;
	private int mCustomercode;
	private int mType;

	/**
	 * Both values travel in the arguments bundle, and initView reads them back with 0 as the
	 * default when they are missing.
	 */
	public static WrapperMvpFragment newInstance(int type, int customercode) {
		OrderListFragment fragment = new OrderListFragment();
		Bundle args = new Bundle();
		args.putInt("type", type);
		args.putInt("customercode", customercode);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		if (getArguments() != null) {
			mType = getArguments().getInt("type", 0);
			mCustomercode = getArguments().getInt("customercode", 0);
		}
		mNestedRefreshLayout.setOnRefreshListener(this);
		mAdapter = new OrderListAdapter();
		mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
		mAdapter.setOnLoadMoreListener(this, mRecyclerView);
		mRecyclerView.setAdapter(mAdapter);
		//item点击
		mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Request code 1 is matched in onActivityResult, so the list reloads from page 1
				// after the details screen returns RESULT_OK.
				startActivityForResult(SoldNoteDetailsActivity.getIntent(_mActivity, mAdapter.getData().get(position).orderno), 1);
			}
		});
	}

	@Override
	public void onLazyInitView(@Nullable Bundle savedInstanceState) {
		super.onLazyInitView(savedInstanceState);
		// Nothing loads in loadData. Since isLazyLoad returns true, the first load starts from
		// this lazy-init callback by forcing the refresh layout into its refreshing state.
		mNestedRefreshLayout.froceRefreshToState(true);
	}
	
	@Override
	public void showContentView(String url, BaseVo response) {
		super.showContentView(url, response);
		if (response instanceof SaleOrderListVo){
			setListData((SaleOrderListVo) response);
		}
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
	protected void loadData(Bundle savedInstanceState) {}

	@Override
	public void onRefresh() {
		mPage = 1;
		getData();
	}

	@Override
	public void onLoadMoreRequested() {
		// Example: with mPageCount 3, requests made on pages 1 and 2 fetch pages 2 and 3, and a
		// request made on page 3 tells the adapter there is no more data.
		if (mPage < mPageCount) {
			mPage++;
			getData();
		} else {
			mAdapter.loadMoreEnd();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			onRefresh();
		}
	}

	private void getData() {
		presenter.setNeedDialog(false);
		RequestParams params = new RequestParams();
		params.putSid();
		params.put("page", mPage);
		params.put("rows", 10);
		params.put("customercode", mCustomercode);
		// A type of 0 sends no orderstate filter at all.
		if (mType>0){
			params.put("orderstate",mType);
		}
		presenter.postData("meiyi-web/api/saleOrderList4App.ed", params.get(), SaleOrderListVo.class);
	}
	
	private void setListData(SaleOrderListVo body){
		// A total of 0 shows the empty layout. Otherwise the page count is worked out from total
		// at 10 rows per page, which matches the rows value sent in getData.
		if (mPage == 1){
			if (body.total == 0) {
				mAdapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty, null));
			} else {
				mPageCount = CommonTools.getTotalPage(body.total, 10);
			}
			mAdapter.setNewData(body.data);
			mNestedRefreshLayout.refreshFinish();
		} else {
			mAdapter.addData(body.data);
			mAdapter.loadMoreComplete();
		}
	}
}
