/*
 * Lists service items in pages, with search, pull-to-refresh and load-more, and lets each item be
 * opened for editing or have its online flag flipped. Every list load goes through getList, which
 * reads the current search text, so refresh, load-more and search all share one filter. Replies
 * come back through showContentView. A list reply goes to processData, which replaces the rows on
 * page 1 and appends them otherwise. A batch-online reply or a successful edit starts a fresh
 * page-1 load and sets RESULT_OK so the opener sees the change.
 */
package com.almero.manage.module.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.CommonTools;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.setting.adapter.ProjectSettingAdapter;
import com.almero.manage.module.setting.vo.ProjectSettingVo;
import com.almero.manage.utils.RequestParams;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

public class ProjectSettingActivity extends WrapperStatusActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    /**
     * mPage is the page last requested. mPageCount is set only from a page-1 reply with a non-zero
     * total, and load-more compares against it.
     */
    private int mPage = 1 , mPageCount ;
    /**
     * Request code for the edit screen. startActivityForResult passes the literal 1, which equals
     * this value, so onActivityResult recognises the reply.
     */
    private final int TYPE_REQUEST_EDIT = 1;
    private ProjectSettingAdapter mAdapter;

    public static Intent getIntent(Context context) {
        return new Intent(context, ProjectSettingActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.common_search_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.f_set_project_title));
        initInput();
        initAdapter();
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        onRefresh();
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        if (url.contains("meiyi-web/api/serviceitemlist.ed")) {
            processData((ProjectSettingVo) vo);
        }else if (url.contains("meiyi-web/api/batchonlineserviceitem.ed")){
            onRefresh();
            setResult(Activity.RESULT_OK);
        }

    }

    @Override
    public void onRefresh() {
        mPage = 1;
        getList(mPage);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with mPage 1 and mPageCount 3, page 2 is requested; once mPage reaches 3, the
        // adapter is told the list has ended.
        if(mPage < mPageCount){
            mPage++;
            getList(mPage);
        }else{
           mAdapter.loadMoreEnd();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the edit screen's request code together with RESULT_OK reloads the list; a
        // cancelled edit leaves it as it is.
        if (requestCode == TYPE_REQUEST_EDIT && resultCode == Activity.RESULT_OK){
            onRefresh();
            setResult(Activity.RESULT_OK);
        }
    }

    private void getList(int page) {
        // List loads turn the dialog flag off, while the toggle request turns it on. The 10 rows
        // per page match the divisor used in processData.
        presenter.setNeedDialog(false);
        presenter.postData("meiyi-web/api/serviceitemlist.ed",new RequestParams().putSid().put("page",page).put("rows",10).putWithoutEmpty("itemname",getSeachContext()).get(),ProjectSettingVo.class);
    }

    private void setProjectGrounding(String codes,int isonline) {
        presenter.setNeedDialog(true);
        // codes carries one item code as a string here, and isonline is the target flag value, 0
        // or 1.
        presenter.postData("meiyi-web/api/batchonlineserviceitem.ed",new RequestParams().putSid().put("codes",codes).put("isonline",isonline).get(),BaseVo.class);
    }

    private void processData(ProjectSettingVo vo) {
        if(mPage == 1){
            if(vo.total==0){
               mAdapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty,null));
            }else{
                mPageCount = CommonTools.getTotalPage(vo.total,10);

            }
            mAdapter.setNewData(vo.rows);
            mNestedRefreshLayout.refreshFinish();

        }else{
            mAdapter.addData(vo.rows);
            mAdapter.loadMoreComplete();
        }
    }
    private void initInput() {
        etSearch.setHint(R.string.f_search_goods_hint);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // This fires on a hardware Enter key event or on the keyboard's search action, and
                // both cases consume the event by returning true.
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                        || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Non-blank text starts a fresh page-1 search and hides the keyboard. Blank
                    // text with the search action shows a toast, while blank text sent by Enter
                    // does nothing.
                    if (!TextUtils.isEmpty(v.getText().toString().trim())) {
                        onRefresh();
                        hideKeyboard(v);
                    } else if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        showToast(getString(R.string.f_please_input_keyword));
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void initAdapter() {
        mNestedRefreshLayout.setOnRefreshListener(this);
        mAdapter = new ProjectSettingAdapter();
        mAdapter.setOnLoadMoreListener(this,mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProjectSettingVo.RowsBean bean = mAdapter.getItem(position);
                // The whole row bean is passed to the edit screen.
                startActivityForResult(ProjectSettingDetailActivity.getIntent(mActivity,bean),1);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
              if (view.getId() == R.id.tv_shelf_goods){
                  // State 1 sends isonline 0, and any other state, such as 0, sends 1, which flips
                  // the item's flag.
                  setProjectGrounding(String.valueOf(mAdapter.getData().get(position).itemcode) ,mAdapter.getData().get(position).state == 1 ? 0 :1);
              }
            }
        });
    }

    private String getSeachContext() {
        // The text is trimmed, so a search box holding only spaces gives an empty term.
        return etSearch.getText().toString().trim();
    }

}
