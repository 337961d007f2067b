/*
 * Paged, searchable list of goods in which each row's online flag can be switched, and tapping a
 * row opens GoodsSettingDetailActivity. Requests go through the presenter and return through
 * showContentView, tagged with their URL. processData merges list pages. A state change or a saved
 * edit reloads page 1 and sets RESULT_OK for the caller. page and totalPage are the paging state
 * shared by onRefresh, onLoadMoreRequested and processData.
 */
package com.almero.manage.module.setting;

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
import com.almero.manage.module.setting.adapter.GoodsSettingAdapter;
import com.almero.manage.module.setting.vo.GoodsSettingVo;
import com.almero.manage.utils.RequestParams;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

public class GoodsSettingActivity extends WrapperStatusActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;

    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, GoodsSettingActivity.class);
        return intent;
    }

    private GoodsSettingAdapter mAdapter;

    @Override
    protected int getViewLayout() {
        return R.layout.common_search_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.f_set_goods_title));
        initInput();
        initAdapter();
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        onRefresh();
    }


    @Override
    public void showContentView(String type, BaseVo t) {
        super.showContentView(type, t);
        // Routing is by substring of the request URL that the presenter reports with each
        // response.
        if (type.contains("meiyi-web/api/productlist.ed")) {
            processData((GoodsSettingVo) t);
        } else if (type.contains("meiyi-web/api/batchonlineproduct.ed")) {
            // Reloading page 1 refreshes every row's online flag from the server instead of
            // patching only the tapped row.
            onRefresh();
            setResult(RESULT_OK);
        }
    }

    /**
     * Stays 0 until the first onRefresh sets it to 1.
     */
    private int page;  //页码
    private int totalPage;  //总页码

    @Override
    public void onRefresh() {
        page = 1;
        getList(page);
    }

    @Override
    public void onLoadMoreRequested() {
        // The next page is requested while page is below totalPage. On the last page the adapter
        // is told there is no more data.
        if (page < totalPage) {
            page++;
            getList(page);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    private void getList(int page) {
        // List loads run without the progress dialog; only the state change below turns it on.
        presenter.setNeedDialog(false);
        RequestParams params = new RequestParams()
                .putSid()
                .put("page", page)
                .put("rows", 10)
                .putWithoutEmpty("productname", getSearchContext());
        presenter.postData("meiyi-web/api/productlist.ed", params.get(), GoodsSettingVo.class);
    }

    private void setGoodsGrounding(String ids, int type) {
        presenter.setNeedDialog(true);
        RequestParams params = new RequestParams().putSid()
                .put("codes", ids)
                .put("isonline", type);
        // The response is parsed as plain BaseVo, since only its arrival is used.
        presenter.postData("meiyi-web/api/batchonlineproduct.ed", params.get(), BaseVo.class);
    }

    /**
     * Page 1 always recomputes totalPage, even for zero results. An empty first page clears the
     * rows in place and shows the empty layout, so rows from an earlier search do not stay
     * visible. notifyDataSetChanged is needed because clearing getData directly does not notify
     * the adapter.
     */
    private void processData(GoodsSettingVo vo) {
        if (page == 1) {
            totalPage = CommonTools.getTotalPage(vo.total, 10);
            if (vo.total > 0) {
                mAdapter.setNewData(vo.rows);
            } else {
                mAdapter.getData().clear();
                mAdapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty, null));
                mAdapter.notifyDataSetChanged();
            }
            mNestedRefreshLayout.refreshFinish();
        } else {
            mAdapter.addData(vo.rows);
            mAdapter.loadMoreComplete();
        }
    }

    private void initInput() {
        etSearch.setHint(R.string.f_search_goods_hint);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either an Enter key event or the search action. The event is null for
                // plain IME actions, and blank input reloads nothing.
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(v.getText().toString().trim())) {
                        onRefresh();
                        hideKeyboard(v);
                    } else {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            showToast(getString(R.string.f_please_input_keyword));
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void initAdapter() {
        mNestedRefreshLayout.setOnRefreshListener(this);
        mAdapter = new GoodsSettingAdapter();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Opens the detail screen for the tapped row under TYPE_REQUEST_EDIT, whose
                // RESULT_OK is handled in onActivityResult.
                startActivityForResult(GoodsSettingDetailActivity.getIntent(mActivity, mAdapter.getItem(position)), TYPE_REQUEST_EDIT);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (view.getId() == R.id.tv_shelf_goods) {
                    GoodsSettingVo.RowsBean rowsBean = mAdapter.getItem(position);
                    // Toggle: an online value of 1 sends 0, and any other value sends 1. The
                    // product code is sent as the codes string.
                    setGoodsGrounding(String.valueOf(rowsBean.productcode), rowsBean.online == 1 ? 0 : 1);
                }
            }
        });
    }

    /**
     * Request code that ties the detail screen's result back to onActivityResult.
     */
    private final int TYPE_REQUEST_EDIT = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK leave the list untouched. A saved edit reloads page 1 and
        // passes RESULT_OK on to this screen's own caller.
        if (requestCode == TYPE_REQUEST_EDIT && resultCode == RESULT_OK) {
            onRefresh();
            setResult(RESULT_OK);
        }
    }

    private String getSearchContext() {
        return etSearch.getText().toString().trim();
    }
}
