/*
 * Shows member grades in a paged list with pull-to-refresh and load-more, ten rows per request.
 * onRefresh resets mPage to 1, and onLoadMoreRequested moves it forward while it is below
 * mPageCount. showContentView sends each gradelist reply to processListData, which replaces the
 * list on page 1 and appends on later pages. The add button in the title bar and each row's edit
 * button open AddMemberGradeActivity for a result. On an OK result the list reloads from page 1.
 */
package com.almero.manage.module.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.core.network.ResponseInfo;
import com.easyder.wrapper.utils.CommonTools;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.setting.adapter.MemberGradeSettingAdapter;
import com.almero.manage.module.setting.vo.MemberGradeVo;
import com.almero.manage.utils.RequestParams;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

/**
 * description：会员等级设置
 */

public class MemberGradeSettingActivity extends WrapperStatusActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;

    private MemberGradeSettingAdapter mAdapter;
    /**
     * Used both as the mode passed to AddMemberGradeActivity and as the request code, so
     * onActivityResult can match on it.
     */
    private final int TYPE_ADD_MEMBER_GRADE = 0;
    private final int TYPE_EDIT_MEMBER_GRADE = 1;
    /**
     * Total page count, set only from a first-page reply with a nonzero total; load-more compares
     * mPage against it.
     */
    private int mPageCount;
    /**
     * The page most recently requested. It is read back in processListData and onError to tell a
     * refresh from a load-more.
     */
    private int mPage = 1;

    public static Intent getIntent(Context context) {
        return new Intent(context, MemberGradeSettingActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.common_refresh;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView mTitleView, Intent intent) {
        super.initView(savedInstanceState, mTitleView, intent);
        setMiker(mTitleView, mActivity.getString(R.string.f_setting_lab3));
        mNestedRefreshLayout.setOnRefreshListener(this);
        mAdapter = new MemberGradeSettingAdapter();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_member_edit:
                        // Passes the tapped row's record in edit mode, using the same value as the
                        // request code.
                        startActivityForResult(AddMemberGradeActivity.getIntent(mActivity, TYPE_EDIT_MEMBER_GRADE, (MemberGradeVo.RowsBean) mAdapter.getItem(position)), TYPE_EDIT_MEMBER_GRADE);
                        break;
                }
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
        if (url.contains("meiyi-web/api/gradelist.ed")) {
            //查询等级列表
            MemberGradeVo mVo = (MemberGradeVo) vo;
            processListData(mVo);
        }
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        getMemberGradeList(mPage);
    }

    @Override
    public void onLoadMoreRequested() {
        // With mPage 2 and mPageCount 3, page 3 is requested. Once mPage reaches 3, the adapter is
        // told there is no more data.
        if (mPage < mPageCount) {
            mPage++;
            getMemberGradeList(mPage);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onError(ResponseInfo info) {
        super.onError(info);
        mNestedRefreshLayout.refreshFinish();
        // A failed load-more moves mPage back, so the next attempt asks for the same page again. A
        // failed refresh only stops the spinner.
        if (mPage > 1) {
            mPage--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TYPE_ADD_MEMBER_GRADE:
                case TYPE_EDIT_MEMBER_GRADE:
                    // Both an add and an edit reload from the first page, and then pass OK on to
                    // this screen's own caller.
                    onRefresh();
                    setResult(RESULT_OK);
                    break;
            }
        }
    }

    private void setMiker(TitleView mTitleView, String date) {
        mTitleView.setTitle(date);
        mTitleView.setBackgoundResource(R.id.tv_title_right, R.drawable.shape_write_border);
        mTitleView.setText(R.id.tv_title_right, mActivity.getString(R.string.f_grade_setting_lab4));
        mTitleView.setTextColor(R.id.tv_title_right, ContextCompat.getColor(this, R.color.colorFore));
        mTitleView.setChildClickListener(R.id.tv_title_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(AddMemberGradeActivity.getIntent(mActivity, TYPE_ADD_MEMBER_GRADE), TYPE_ADD_MEMBER_GRADE);
            }
        });
    }

    /**
     * 查询等级列表
     *
     * @param mPage m page
     */
    private void getMemberGradeList(int mPage) {
        presenter.setNeedDialog(true);
        // The "rows" value here must match the page size given to getTotalPage in processListData,
        // or mPageCount will not match the real number of pages.
        presenter.postData("meiyi-web/api/gradelist.ed", new RequestParams().putSid().put("page", mPage).put("rows", 10).get(), MemberGradeVo.class);
    }

    private void processListData(MemberGradeVo vo) {
        // Page 1 replaces the whole list and ends the pull-to-refresh. Later pages append and end
        // the load-more spinner.
        if (mPage == 1) {
            // A zero total sets the empty view and leaves mPageCount as it was.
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
}
