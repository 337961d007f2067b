/*
 * Shows a one-page summary of totals for the period given by the type argument, or for a custom
 * date range. initView reads the type and sets up the list. loadData sends the first request
 * through onRefresh. The presenter's reply comes back through showContentView, which turns the
 * first result row into label/value rows for ProgressLookAdapter. Pull-to-refresh and customDate
 * both go through getProgressData, and the stored type and dates are reused by every later
 * request.
 */
package com.almero.manage.module.data;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.easyder.wrapper.base.view.WrapperStatusFragment;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.data.adapter.ProgressLookAdapter;
import com.almero.manage.module.data.vo.PersonProgressVo;
import com.almero.manage.module.data.vo.ProgressLookVo;
import com.almero.manage.utils.OperateUtil;
import com.almero.manage.utils.RequestParams;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class ProgressLookFragment extends WrapperStatusFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener {

    /**
     * Values sent as the timerange request field; newInstance takes one of them, and initView
     * falls back to TYPE_HISTORY_ALL when the argument key is absent.
     */
    public static final String TYPE_HISTORY_ALL = "all";
    public static final String TYPE_HISTORY_TODAY = "today";
    public static final String TYPE_HISTORY_YESTERDAY = "yesterday";
    public static final String TYPE_HISTORY_MONTH = "month";
    public static final String TYPE_HISTORY_CUSTOMER = "";
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    private ProgressLookAdapter mAdapter;
    private String mType;
    /**
     * The date range set by customDate stays null until then and is kept afterwards, so a later
     * pull-to-refresh sends the same custom range again.
     */
    private String sdate;
    private String edate;

    /**
     * Puts the type in the argument bundle so the framework keeps it across fragment re-creation;
     * initView reads it back under the same "type" key.
     */
    public static ProgressLookFragment newInstance(String type) {
        ProgressLookFragment progressHistory = new ProgressLookFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        progressHistory.setArguments(args);
        return progressHistory;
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
        // Without arguments mType stays null; a bundle that lacks the key gives TYPE_HISTORY_ALL.
        if (getArguments() != null)
            mType = getArguments().getString("type", TYPE_HISTORY_ALL);
        // This must run before the first reply arrives, because processProgressData writes to
        // mAdapter and the refresh layout.
        initAdapter();
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        onRefresh();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        // Replies are matched by URL substring; any other URL is handled only by the superclass.
        if (url.contains("meiyi-web/api/subshopbalancelist.ed")) {
            processProgressData((ProgressLookVo) vo);
        }
    }

    private void processProgressData(ProgressLookVo vo) {
        // A zero or negative total clears the list and shows the empty layout instead of reading
        // rows, so rows.get(0) is reached only when total is positive.
        if (vo.total <= 0) {
            mAdapter.getData().clear();
            mAdapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty, null));
            mAdapter.notifyDataSetChanged();
        } else {
            // Only the first row is used. Each of its fields becomes one label/value entry, six in
            // all, or five when isRetailRole() is true, because the totalconsume entry is then
            // skipped.
            ProgressLookVo.RowsBean bean = vo.rows.get(0);
            List<PersonProgressVo.RowsBean> mData = new ArrayList<>();
            mData.add(new PersonProgressVo.RowsBean("收入总额", bean.income));
            if (!OperateUtil.getInstance().isRetailRole()) {
                mData.add(new PersonProgressVo.RowsBean("实耗总额", bean.totalconsume));
            }
            mData.add(new PersonProgressVo.RowsBean("实操总额", bean.operation));
            mData.add(new PersonProgressVo.RowsBean("产品总额", bean.product));
            mData.add(new PersonProgressVo.RowsBean("卖卡总数", bean.yearnum));
            mData.add(new PersonProgressVo.RowsBean("客单总额", bean.customerprice));

            mAdapter.setNewData(mData);
        }
        // Called on both branches so the pull spinner stops whether or not data came back.
        mNestedRefreshLayout.refreshFinish();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh fetches without the blocking dialog.
        getProgressData(false);
    }

    private void getProgressData(boolean needDialog) {
        // Slashes become hyphens, so "a/b" becomes "a-b". The field itself is overwritten, so
        // later refreshes send the converted form.
        if (!TextUtils.isEmpty(sdate)) sdate = sdate.replace("/", "-");
        if (!TextUtils.isEmpty(edate)) edate = edate.replace("/", "-");
        presenter.setNeedDialog(needDialog);
        presenter.postData("meiyi-web/api/subshopbalancelist.ed", new RequestParams()
                .putWithoutEmpty("timerange", mType)
                .putWithoutEmpty("sdate", sdate)
                .putWithoutEmpty("edate", edate)
                .putSid().get(), ProgressLookVo.class);
    }

    /**
     * Called from outside with a new range. Unlike pull-to-refresh it shows the dialog, and mType
     * is still sent alongside the dates.
     */
    public void customDate(String sdate, String edate) {
        this.sdate = sdate;
        this.edate = edate;
        getProgressData(true);
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mAdapter = new ProgressLookAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Registers this fragment as the refresh listener, so a pull calls onRefresh.
        mNestedRefreshLayout.setOnRefreshListener(this);
    }
}
