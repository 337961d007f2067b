/*
 * Loads and shows a staff ranking list for one ranking type and time range, taken from the
 * fragment arguments. The first lazy init calls onRefresh, which calls getData to post the
 * request. The result comes back through showContentView into setListData, which fills the adapter
 * and ends the pull-to-refresh state. A host changes the range or custom dates through
 * refreshList, which uses processCustomDate to decide whether a new load is needed. getData and
 * refreshList call equals on timerange, so the "ange" argument must be present.
 */
package com.almero.manage.module.basic.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.easyder.wrapper.base.view.WrapperMvpFragment;
import com.easyder.wrapper.base.view.WrapperStatusFragment;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.R;
import com.almero.manage.module.basic.adapter.StaffRankingAdapter;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.basic.vo.StaffSortVo;
import com.almero.manage.utils.RequestParams;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

/**
 * 类型:员工考核排行
 */
public class StaffRankingFragment extends WrapperStatusFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;

    private StaffRankingAdapter mAdapter;
    /**
     * startTime and endTime are sent only when timerange is "custom". processCustomDate sets them
     * from the dates a caller passes in.
     */
    private String mValues, mName, timerange, startTime = null, endTime = null;

    /**
     * Set to true when the first lazy load begins. While it is false and the list is empty,
     * refreshList only stores the new range and does not force a refresh, so the first load uses
     * the stored range.
     */
    private boolean isLoading;

    /**
     * The time range is stored under the key "ange", and initView reads it back with that same
     * key. name becomes the request "type", and values goes to the adapter.
     */
    public static WrapperMvpFragment newInstance(String name, String values, String string) {
        StaffRankingFragment fragment = new StaffRankingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("ange", string);
        bundle.putString("values", values);
        fragment.setArguments(bundle);
        return fragment;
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
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (getArguments() != null) {
            mName = getArguments().getString("name");
            timerange = getArguments().getString("ange");
            mValues = getArguments().getString("values");
        }
        mNestedRefreshLayout.setOnRefreshListener(this);
        // The adapter takes mValues, so it must be created after the arguments are read above.
        mAdapter = new StaffRankingAdapter(mValues);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Marks that loading has started, so later refreshList calls take the normal
        // change-detection path.
        isLoading = true;
        onRefresh();
    }

    @Override
    public void showContentView(String lastClassName, BaseVo vo) {
        super.showContentView(lastClassName, vo);
        if (vo instanceof StaffSortVo) {
            setListData((StaffSortVo) vo);
        }
    }

    @Override
    public void onRefresh() {
        getData();
    }

    private void getData() {
        presenter.setNeedDialog(false);
        RequestParams params = new RequestParams();
        params.putSid();
        params.put("type", mName);
        // For "custom", this sends sdate and edate and passes null for timerange. For any other
        // range, it sends timerange and passes null for both dates. For example, "custom" with
        // dates A and B gives only sdate=A and edate=B.
        params.putWithoutEmpty("timerange", timerange.equals("custom") ? null : timerange);
        params.putWithoutEmpty("sdate", timerange.equals("custom") ? startTime : null);
        params.putWithoutEmpty("edate", timerange.equals("custom") ? endTime : null);

        presenter.postData("meiyi-web/api/employeeachievementsort.ed", params.get(), StaffSortVo.class);
    }

    private void setListData(StaffSortVo vo) {
        // Only the first emp entry is inserted, at index 0, so it is shown above the ranked rows.
        // An empty emp list leaves rows unchanged.
        if (vo.emp.size() != 0) {
            vo.rows.add(0, vo.emp.get(0));
        }
        // When the list is empty, the empty layout is attached as well, so the user sees a
        // placeholder instead of a blank list.
        if (vo.rows.size()==0){
            mAdapter.setNewData(vo.rows);
            mAdapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty, null));
        } else {
            mAdapter.setNewData(vo.rows);
        }
        // Ends the refresh indicator on both paths once the data is set.
        mNestedRefreshLayout.refreshFinish();
    }

    public void refreshList(String timerange, String... date) {// 刷新日期
        // This early path covers a fragment that has not loaded yet: it stores the range and dates
        // and returns. The lazy load then requests with them.
        if (mAdapter != null && mAdapter.getData().size() == 0&& !isLoading) {// 当前无数据 , 进行刷新
            this.timerange = timerange;
            processCustomDate(timerange, date);
            return;
        }

        // Choosing the same preset range again does nothing. "custom" always goes on, because its
        // dates may have changed.
        if (this.timerange.equals(timerange) && !timerange.equals("custom"))
            return;
        this.timerange = timerange;
        // Stops here when a custom range has no dates or has the same dates as before.
        if (!processCustomDate(timerange, date))
            return;
        // Puts the refresh layout into its refreshing state to reload with the new range.
        mNestedRefreshLayout.froceRefreshToState(true);
    }

    /**
     * Returns true for every non-custom range. For "custom", it returns false when no dates are
     * given or when date[0] and date[1] equal the stored start and end; otherwise it stores them
     * as start and end and returns true.
     */
    private boolean processCustomDate(String timerange, String... date) {
        if (timerange.equals("custom")) {
            if (date == null || date.length <= 0)
                return false;
            // An empty startTime means no custom range is stored yet, so the comparison is skipped
            // and the dates are always taken.
            if (!TextUtils.isEmpty(startTime)&&startTime.equals(date[0])&&endTime.equals(date[1]))
                return false;
            startTime = date[0];
            endTime = date[1];
        }
        return true;
    }
}
