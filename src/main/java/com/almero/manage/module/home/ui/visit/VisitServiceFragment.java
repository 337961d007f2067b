/*
 * Shows a paged list of customer service log entries from the customerServiceLogList endpoint, ten
 * rows per page, optionally limited to one customer. The search text is sent under one of two
 * conditions, chosen by mType. The refresh layout drives the first load and pull-to-refresh, the
 * keyboard search also restarts at page 1, and the adapter's load-more callback requests later
 * pages. mPage is advanced before each request and read again in processData to choose between
 * replacing and appending rows, and onError rolls it back when a later page fails. Row taps open
 * order details or the customer's member centre.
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
import com.easyder.wrapper.core.network.ResponseInfo;
import com.easyder.wrapper.utils.CommonTools;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.home.ui.visit.adapter.VisitServiceAdapter;
import com.almero.manage.module.home.vo.VisitJournalVo;
import com.almero.manage.module.member.MemberCenterActivity;
import com.almero.manage.module.order.SoldNoteDetailsActivity;
import com.almero.manage.utils.RequestParams;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

/**
 * 拜访日志
 */
public class VisitServiceFragment extends WrapperStatusFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;

    /**
     * Created in initView. Every listener and response handler below reads it.
     */
    VisitServiceAdapter mAdapter=null;

    private int mType;
    /**
     * memberId of -1 means all customers. mPage is the last page requested, counted from 1.
     * totalpage is set from a page-1 response and bounds load-more.
     */
    private int memberId;
    private int mPage;
    private int totalpage;

    /**
     * The first argument is stored under "type" and becomes mType. The second is stored under "id"
     * and becomes memberId.
     */
    public static VisitServiceFragment newInstance(int id, int memberid) {
        VisitServiceFragment fragment = new VisitServiceFragment();
        Bundle args = new Bundle();
        args.putInt("type", id);
        args.putInt("id", memberid);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getViewLayout() {
        return R.layout.fragment_visit_history;
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // super.initView runs before the arguments are read. Without a bundle, mType and memberId
        // keep their field default of 0 rather than -1.
        super.initView(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getInt("type", 0);
            memberId = getArguments().getInt("id", -1);
        }
        initInput();
        // Registered here, before onLazyInitView puts the layout into its refreshing state.
        mNestedRefreshLayout.setOnRefreshListener(this);
        mAdapter = new VisitServiceAdapter(mType);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                VisitJournalVo.RowsBean vo = mAdapter.getItem(position);
                switch (view.getId()) {
                    default:
                        break;
                    case R.id.lay_click:
                        String orderno = vo.orderno;
                        // An empty order number means there is no sale to show, so the tap does
                        // nothing.
                        if (TextUtils.isEmpty(orderno)) {
                            return;
                        }
                        startActivity(SoldNoteDetailsActivity.getIntent(_mActivity, orderno));
                        break;
                    case R.id.lay_visible:
                        int customercode = vo.customercode;
                        // A code of 0 or below skips the member centre. Otherwise the code, the
                        // customer name and 1 are passed.
                        if (customercode > 0) {
                            startActivity(MemberCenterActivity.getIntent(_mActivity, customercode, vo.customername, 1));
                        }
                        break;
                }
            }
        });

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load goes through the refresh layout's forced refreshing state rather than a
        // direct onRefresh call.
        mNestedRefreshLayout.froceRefreshToState(true);
    }

    @Override
    public void showContentView(String action, BaseVo vo) {
        // The base handling runs first. After it, only service-log responses are parsed and others
        // are ignored.
        super.showContentView(action, vo);
        if (action.contains("meiyi-web/api/customerServiceLogList.ed")) {
            processData((VisitJournalVo) vo);
        }
    }

    @Override
    public void onError(ResponseInfo error) {
        super.onError(error);
        // Stops the refresh indicator on any error. A failed load-more rolls back the page and
        // lets the footer offer a retry.
        mNestedRefreshLayout.refreshFinish();
        // Example: if page 3 fails, mPage drops back to 2 and the footer shows a failure, so the
        // next load-more asks for page 3 again. A failed page 1 leaves mPage at 1 and the shown
        // rows untouched.
        if (mPage > 1) {
            mPage--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        // Pre-incrementing from 0 requests page 1, which processData treats as a full reload.
        mPage = 0;
        getList(++mPage);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with totalpage 2, a call at mPage 1 requests page 2. The call after that ends
        // loading because 2 > 2 is false.
        if (totalpage > mPage) {
            getList(++mPage);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    private void getList(int page) {
        // The presenter's dialog flag is off for these requests.
        presenter.setNeedDialog(false);
        // Example: with mType 0 and the text "abc", only empcondition=abc is sent, and mType 1
        // sends admincondition instead. Any other mType, or an empty box, sends neither. A
        // memberId of -1 becomes null, so no customer code is sent.
        presenter.postData("meiyi-web/api/customerServiceLogList.ed", new RequestParams()
                .putSid()
                .put("rows", 10)
                .put("page", page)
                .putWithoutEmpty("customercode", memberId == -1 ? null : memberId)
                .putWithoutEmpty("admincondition", mType == 1 && !TextUtils.isEmpty(getSeachContext()) ? getSeachContext() : null)
                .putWithoutEmpty("empcondition", mType == 0 && !TextUtils.isEmpty(getSeachContext()) ? getSeachContext() : null)
                .get(), VisitJournalVo.class);
    }

    private void processData(VisitJournalVo vo) {
        // Page 1 recomputes totalpage at ten rows per page, replaces the rows, shows the empty
        // view only when there are none, and stops the pull indicator. Other pages append rows and
        // release the footer.
        if (mPage == 1) {
            totalpage = CommonTools.getTotalPage(vo.total, 10);
            mAdapter.setNewData(vo.rows);
            if (mAdapter.getData().size() == 0) {
                mAdapter.setEmptyView(getEmptyView());
            }
            mNestedRefreshLayout.refreshFinish();
        } else {
            mAdapter.addData(vo.rows);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    /**
     * A search with non-empty text restarts at page 1 and hides the keyboard. Whichever condition
     * the text fills depends on mType in getList.
     */
    private void initInput() {
        etSearch.setHint(R.string.f_search_hint);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                        || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(v.getText().toString().trim())) {
                        //有关键字，刷新数据
                        onRefresh();
                        CommonTools.hideKeyboard(v);
                    } else {
                        // Enter on an empty box is consumed without feedback. Only the IME search
                        // action shows the toast.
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
     * Stretches linear_empty from common_empty to the parent's full width and height.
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
     * The text is trimmed, so whitespace alone sends no search condition.
     */
    private String getSeachContext() {
        return etSearch.getText().toString().trim();
    }

}
