/*
 * Shows a searchable, paged list of cards and lets the user switch each card's online state.
 * initView sets up the refresh layout, adapter and search box, and loadData starts from page 1.
 * Every request goes through the presenter, and its response comes back through showContentView
 * tagged with the request URL. processData replaces the rows for page 1 and appends them for later
 * pages. A state change reloads page 1 and returns RESULT_OK to the calling screen. mPage and
 * mPageCount are the paging state shared by refresh, load-more and processData.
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
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.CommonTools;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.setting.adapter.CardSettingAdapter;
import com.almero.manage.module.setting.vo.CardSettingVo;
import com.almero.manage.utils.RequestParams;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

public class CardSettingActivity extends WrapperStatusActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;

    /**
     * Builds the explicit intent callers use to open this screen; it carries no extras.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, CardSettingActivity.class);
        return intent;
    }

    /**
     * Created in initView; the click and load-more callbacks read its data list by position.
     */
    private CardSettingAdapter mAdapter;

    @Override
    protected int getViewLayout() {
        return R.layout.common_search_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);


        setMiker(titleView, mActivity.getString(R.string.f_set_card_title));

        initInput();
        mNestedRefreshLayout.setOnRefreshListener(this);
        mAdapter = new CardSettingAdapter();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mAdapter);
        // Tapping tv_shelf_goods sends the opposite of the row's state. A state of 1 sends 0, and
        // any other value, such as 0, sends 1.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (view.getId() == R.id.tv_shelf_goods) {
                    setCardGrounding(String.valueOf(mAdapter.getData().get(position).cardcode), mAdapter.getData().get(position).state == 1 ? 0 : 1);
                }
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        onRefresh();
    }

    @Override
    public void showContentView(String type, BaseVo t) {
        // The presenter hands back responses tagged with their request URL, so a substring match
        // decides which branch handles them.
        super.showContentView(type, t);
        if (type.contains("meiyi-web/api/cardlist.ed")) {
            processData((CardSettingVo) t);
        } else if (type.contains("meiyi-web/api/batchonlinecard.ed")) {
            // After a state change the list reloads from page 1, so every row shows the server's
            // current state. RESULT_OK tells the caller that something changed.
            onRefresh();
            setResult(RESULT_OK);
        }
    }

    /**
     * The page size of 10 must match the 10 passed to getTotalPage in processData, or load-more
     * would stop too early or ask for pages past the end. The search text is read on every call,
     * so later pages keep the filter in the box at that moment.
     */
    private void getList(int page) {
        presenter.setNeedDialog(true);
        RequestParams params = new RequestParams()
                .putSid()
                .put("page", page)
                .put("rows", 10)
                .putWithoutEmpty("cardname", getSeachContext());
        presenter.postData("meiyi-web/api/cardlist.ed", params.get(), CardSettingVo.class);
    }

    /**
     * ids goes out as the codes parameter and type as isonline; the row toggle and the bulk dialog
     * both send 1 or 0 here.
     */
    private void setCardGrounding(String ids, int type) {
        presenter.setNeedDialog(true);
        RequestParams params = new RequestParams().putSid()
                .put("codes", ids)
                .put("isonline", type);
        presenter.postData("meiyi-web/api/batchonlinecard.ed", params.get(), CardSettingVo.class);
    }

    /**
     * Current page, starting at 1. onRefresh resets it, and only onLoadMoreRequested increments
     * it.
     */
    private int mPage = 1;
    /**
     * Page count, set only when a page-1 response reports a non-zero total.
     */
    private int mPageCount;

    @Override
    public void onRefresh() {
        mPage = 1;
        getList(mPage);
    }

    @Override
    public void onLoadMoreRequested() {
        // The next page is requested only while mPage is below mPageCount. Once the last page is
        // shown, the adapter is told there is no more data, which stops further load-more
        // callbacks.
        if (mPage < mPageCount) {
            mPage++;
            getList(mPage);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    /**
     * Only sets the title bar text to the given string.
     */
    private void setMiker(TitleView titleView, String mStartTime) {
        titleView.setTitle(mStartTime);
    }

    /**
     * Page 1 replaces the adapter's rows and ends the pull-to-refresh. Later pages append their
     * rows and close the load-more footer. An empty first page also installs the common empty
     * layout.
     */
    private void processData(CardSettingVo vo) {
        if (mPage == 1) {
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


    private void initInput() {
        etSearch.setHint(R.string.f_search_goods_hint);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either an Enter key event or the keyboard's search action. The event is
                // null for plain IME actions, hence the null check.
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A blank or whitespace-only query never reloads. Only the search action shows
                    // a toast for it, so Enter on an empty box is consumed without feedback.
                    if (!TextUtils.isEmpty(v.getText().toString().trim())) {
                        onRefresh();
                        hideKeyboard(v);
                    } else {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            showToast(getString(R.string.f_please_input_keyword));
                        }
                    }
                    // Returning true consumes the action, so the editor skips its default
                    // handling.
                    return true;
                }
                return false;
            }
        });
    }


    private String getSeachContext() {
        return etSearch.getText().toString().trim();
    }

    /**
     * Bulk online sends the codes from getAllGroundingNotCode with 1, and bulk offline sends
     * getAllGroundingCode with 0. Nothing is sent while the list is empty, and the dialog is
     * dismissed either way.
     */
    private void showGroundingDiaolg() {
        new SettingGroundingDialog(mActivity) {
            @Override
            public void help(ViewHelper helper) {
                super.help(helper);
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_grounding:
                                if (mAdapter != null && mAdapter.getData().size() > 0) {
                                    String ids = mAdapter.getAllGroundingNotCode();
                                    setCardGrounding(ids, 1);
                                }
                                dismiss();
                                break;
                            case R.id.tv_ungrounding:
                                if (mAdapter != null && mAdapter.getData().size() > 0) {
                                    String ids = mAdapter.getAllGroundingCode();
                                    setCardGrounding(ids, 0);
                                }
                                dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                }, R.id.tv_grounding, R.id.tv_ungrounding);
            }
        }.show();
    }
}
