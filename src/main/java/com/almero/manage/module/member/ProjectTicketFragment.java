/*
 * Lists one customer's project items for one source, shop or free, with pull-to-refresh and
 * load-more at ten rows a page. onRefresh and onLoadMoreRequested both call getTicketData with the
 * page field already advanced. The reply comes back through showContentView, which passes replies
 * from the item-list endpoint to processTicketData. page and totalPage are the shared paging
 * state: a page-1 reply sets totalPage and replaces the list, and later pages are appended.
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
import com.almero.manage.module.member.adapter.ProjectTicketAdapter;
import com.almero.manage.module.member.vo.ProjectTicketVo;
import com.almero.manage.utils.RequestParams;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class ProjectTicketFragment extends WrapperStatusFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
	public final static int TYPE_SHOP_PROJECT=1;
	public final static int TYPE_FREE_PROJECT=2;
	
	private int customercode;
	
	@BindView(R.id.mRecyclerView)
	RecyclerView mRecyclerView;
	@BindView(R.id.mNestedRefreshLayout)
	NestedRefreshLayout mNestedRefreshLayout;
	
	
	private ProjectTicketAdapter mAdapter;
	private int totalPage;
	private int page;
	private int mType;
	
	public static ProjectTicketFragment newInstance(int type,int customercode) {
		ProjectTicketFragment fragment = new ProjectTicketFragment();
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
			// No defaults are given, so missing arguments leave both values at 0; mType is also
			// passed to the adapter.
			mType = getArguments().getInt("type");
			customercode=getArguments().getInt("customercode");
		}
		mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
		mAdapter = new ProjectTicketAdapter(mType);
		mRecyclerView.setAdapter(mAdapter);
		mNestedRefreshLayout.setOnRefreshListener(this);
		mAdapter.setOnLoadMoreListener(this,mRecyclerView);
	}
	
	@Override
	public void onLazyInitView(@Nullable Bundle savedInstanceState) {
		super.onLazyInitView(savedInstanceState);
		mNestedRefreshLayout.froceRefreshToState(true);
	}
	
	@Override
	public void showContentView(String url, BaseVo response) {
		super.showContentView(url, response);
		if (url.contains("meiyi-web/api/getCustomerItemList.ed")) {
			processTicketData((ProjectTicketVo)response);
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
		mRecyclerView.post(new Runnable() {
			@Override
			public void run() {
				// The reset runs inside a post to the RecyclerView, so it happens on a later pass
				// of the UI thread. page goes to 0 and then to 1 before page 1 is requested.
				page = 0;
				getTicketData(++page);
			}
		});
	}
	
	private void getTicketData(int page) {
		presenter.setNeedDialog(false);
		RequestParams params = new RequestParams()
			.put("customercode", customercode)
			.put("page", page)
			.put("rows", 10)
		    .put("source",mType==1?"online":"free")
			.putSid();
		presenter.postData("meiyi-web/api/getCustomerItemList.ed",params.get(),ProjectTicketVo.class);
	}
	
	private void processTicketData(ProjectTicketVo response){
		if (page == 1) {
			totalPage = CommonTools.getTotalPage(response.total, 10);
			mAdapter.setNewData(response.itemList);
			// The size check runs after the new data is set, so an empty first page shows the
			// empty layout.
			if (mAdapter.getData().size() == 0) {
				mAdapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty, null));
			}
			mNestedRefreshLayout.refreshFinish();
		} else {
			mAdapter.addData(response.itemList);
			mAdapter.loadMoreComplete();
		}
	}

	@Override
	public void onLoadMoreRequested() {
		// Example: with totalPage 2, the first load-more after page 1 requests page 2, and the
		// next one, at page 2, ends loading.
		if (totalPage > page)
			getTicketData(++page);
		else
			mAdapter.loadMoreEnd();
	}
}
