/*
 * Shows a paged, searchable list of customer visit records from the customerReviewList endpoint,
 * ten rows per page, optionally limited to one customer. The first load starts when the fragment
 * is first shown. Pull-to-refresh and a keyboard search both restart at page 1, and the adapter's
 * load-more callback fetches the pages after it. mPage is advanced before each request and read
 * again when the response reaches processData, which replaces the list for page 1 and appends for
 * any other page. Tapping parts of a row opens order details or the customer's member centre.
 */
package com.almero.manage.module.home.ui.visit;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.listener.OnViewHelper;
import com.easyder.wrapper.base.view.WrapperStatusFragment;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.CommonTools;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.home.ui.visit.adapter.VisitHistoryAdapter;
import com.almero.manage.module.home.ui.visit.vo.VisitHistoryVo;
import com.almero.manage.module.member.MemberCenterActivity;
import com.almero.manage.module.order.SoldNoteDetailsActivity;
import com.almero.manage.utils.RequestParams;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

/**
 * 拜访日志
 */
public class VisitHistoryFragment extends WrapperStatusFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;

    private VisitHistoryAdapter mAdapter;

    /**
     * mType is handed to the adapter when it is created.
     */
    private int mType;
    /**
     * mPage is the last page requested, counted from 1. totalpage is set only from a page-1
     * response and is the limit load-more checks against.
     */
    private int mPage;
    private int totalpage;
    private int memberId;

    /**
     * Stores type and id in the argument bundle under "type" and "id", and initView reads them
     * back from there.
     */
    public static VisitHistoryFragment newInstance(int type, int id) {
        VisitHistoryFragment fragment = new VisitHistoryFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_visit_history;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A missing "type" gives 0 and a missing "id" gives -1, which getList treats as no
        // customer filter. With no bundle at all, both fields keep their default of 0.
        if (getArguments() != null) {
            mType = getArguments().getInt("type", 0);
            memberId = getArguments().getInt("id", -1);
        }
        initInput();

        // The adapter must exist before the load-more and item-child listeners are attached to it.
        // Load-more is bound to this RecyclerView.
        mAdapter = new VisitHistoryAdapter(mType);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecyclerView.setAdapter(mAdapter);
        mNestedRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                VisitHistoryVo.ReviewListBean vo = (VisitHistoryVo.ReviewListBean) mAdapter.getItem(position);
                switch (view.getId()) {
                    default:
                        break;
                    case R.id.lay_click:
                        String orderno = vo.orderno;
                        // A row without an order number has nothing to open, so the tap is
                        // ignored.
                        if (TextUtils.isEmpty(orderno)) {
                            return;
                        }
                        startActivity(SoldNoteDetailsActivity.getIntent(_mActivity, orderno));
                        break;
                    case R.id.lay_visible:
                        int customercode = vo.customercode;
                        // Only positive customer codes open the member centre. The code, the row's
                        // customer name and 1 are passed along.
                        if (customercode > 0) {
                            startActivity(MemberCenterActivity.getIntent(_mActivity, customercode, vo.customername, 1));
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void showContentView(String action, BaseVo vo) {
        // Only responses whose action contains the list endpoint are handled here. Other responses
        // are ignored.
        if (action.contains("meiyi-web/api/customerReviewList.ed")) {
            processData((VisitHistoryVo) vo);
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Because isLazyLoad returns true, the first fetch waits for this callback instead of
        // loadData.
        super.onLazyInitView(savedInstanceState);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 and then pre-incrementing requests page 1. That value is what makes
        // processData replace the list rather than append to it.
        mPage = 0;
        getList(++mPage);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with totalpage 3 and mPage 1, the next two calls request pages 2 and 3. The
        // call after that finds 3 > 3 false and marks the end of the list.
        if (totalpage > mPage) {
            getList(++mPage);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    private void getList(int page) {
        presenter.setNeedDialog(true);
        // A memberId of -1 becomes null, so no customer code is sent. The keyword is the trimmed
        // text in the box, read at each request, so later pages use whatever the box holds at that
        // moment.
        presenter.postData("meiyi-web/api/customerReviewList.ed",
                new RequestParams()
                        .putSid()
                        .put("rows", 10)
                        .put("page", page)
                        .putWithoutEmpty("customercode", memberId == -1 ? null : memberId)
                        .putWithoutEmpty("searchkeyword", getSeachContext())
                        .get(), VisitHistoryVo.class);
    }

    private void processData(VisitHistoryVo vo) {
        // Page 1 recomputes totalpage from vo.total at ten rows per page and replaces the data.
        // The empty view is set only when that page has no rows, and the pull indicator is
        // stopped. Later pages only append rows and release the load-more footer.
        if (mPage == 1) {
            totalpage = CommonTools.getTotalPage(vo.total, 10);
            mAdapter.setNewData(vo.reviewList);
            if (mAdapter.getData().size() == 0) {
                mAdapter.setEmptyView(getEmptyView());
            }
            mNestedRefreshLayout.refreshFinish();
        } else {
            mAdapter.addData(vo.reviewList);
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Left empty because the first load comes from onLazyInitView.
     */
    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    private void initInput() {
        etSearch.setHint(R.string.f_search_hint);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both a hardware Enter key event and the IME search action. Returning
                // true consumes either one.
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                        || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(v.getText().toString().trim())) {
                        //有关键字，刷新数据
                        onRefresh();
                        CommonTools.hideKeyboard(v);
                    } else {
                        // Empty text never starts a refresh. Enter on an empty box is consumed
                        // silently, and only the IME search action shows the prompt toast.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {//无关键字，提示
                            showToast(getString(R.string.f_please_input_keyword));
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Builds the view from common_empty and stretches linear_empty to the parent's full width and
     * height.
     */
    private View getEmptyView() {
        return getHelperView(null, R.layout.common_empty, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                RelativeLayout emptyLayout = (RelativeLayout) helper.getView(R.id.linear_empty);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                emptyLayout.setLayoutParams(lp);
            }
        });
    }

    /**
     * The text is trimmed, so a box holding only spaces counts as empty here and in the search
     * listener.
     */
    private String getSeachContext() {
        return etSearch.getText().toString().trim();
    }

}
