/*
 * Shows the message-center list as a paged, pull-to-refresh list and opens a detail screen for a
 * tapped message. Every load, first or later, goes through getList, which posts the same list
 * request. The reply comes back through showContentView to processData, which replaces the rows
 * for page 1 and appends them otherwise. mPage and mPageCount are shared by the refresh, load-more
 * and reply paths, so processData picks replace or append by the page that was last requested.
 */
package com.almero.manage.module.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.CommonTools;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.setting.adapter.MessageCenterAdapter;
import com.almero.manage.module.setting.vo.MessageCenterVo;
import com.almero.manage.utils.RequestParams;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

/**
 * @desc 消息中心list
 */

public class MessageCenterActivity extends WrapperStatusActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    /**
     * mPage is the page last requested, reset to 1 on refresh. mPageCount is set only from a
     * page-1 reply with a non-zero total.
     */
    private int mPage , mPageCount;
    private MessageCenterAdapter mAdapter;

    public static Intent getIntent(Context context) {
        return new Intent(context, MessageCenterActivity.class);
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(mActivity.getString(R.string.f_setting_lab8));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new MessageCenterAdapter();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mNestedRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageCenterVo.RowsBean bean = mAdapter.getItem(position);
                // The detail screen gets only the row's content and title, as intent extras.
                startActivity(MessageCenterDetailActivity.getIntent(mActivity, bean.content,bean.title));
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        onRefresh();
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        // Replies are matched by URL substring, so only the list request reaches processData.
        if (url.contains("meiyi-web/api/messageCenterList.ed")) {
            processData((MessageCenterVo) vo);
        }

    }

    @Override
    public void onRefresh() {
        mPage = 1;
        getList(mPage);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with mPage 2 and mPageCount 3, page 3 is requested; with mPage 3, the adapter
        // is told no more data remains.
        if(mPage<mPageCount){
            mPage++;
            getList(mPage);
        }else{
          mAdapter.loadMoreEnd();
        }
    }



    private void getList(int page) {
        presenter.setNeedDialog(true);
        // Each request asks for 10 rows, and processData uses the same 10 to derive mPageCount
        // from the total.
        presenter.postData("meiyi-web/api/messageCenterList.ed",new RequestParams().putSid().put("page",page).put("rows",10).get(),MessageCenterVo.class);
    }

    private void processData(MessageCenterVo vo) {
        if(mPage == 1){
            if(vo.total==0){
                mAdapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty,null));
            }else{
                mPageCount  = CommonTools.getTotalPage(vo.total,10);
            }
            mAdapter.setNewData(vo.rows);
            mNestedRefreshLayout.refreshFinish();
        }else{
            mAdapter.addData(vo.rows);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.common_refresh;
    }

}
