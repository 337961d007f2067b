/*
 * Shows one time range of per-employee progress in a pull-to-refresh list. The range key stored by
 * newInstance is read back in initView. The first request waits for the fragment's first lazy
 * display, which calls onRefresh; later requests come from pulling down or from customDate. Each
 * request goes through getProgressData to the shared presenter, and the answer returns through
 * showContentView to processProgressData, which fills the adapter and stops the refresh animation.
 * sdate and edate keep their values, so later pull refreshes reuse the last custom range.
 */
package com.almero.manage.module.data;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.easyder.wrapper.base.view.WrapperStatusFragment;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.data.adapter.PersonProgressAdapter;
import com.almero.manage.module.data.vo.PersonProgressVo;
import com.almero.manage.utils.RequestParams;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class PersonProgressFragment extends WrapperStatusFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;

    /**
     * Range keys that newInstance stores and getProgressData sends as the timerange parameter;
     * TYPE_HISTORY_ALL is also the fallback when the arguments hold no type.
     */
    public static final String TYPE_HISTORY_ALL = "all";

    public static final String TYPE_HISTORY_TODAY = "today";
    public static final String TYPE_HISTORY_YESTERDAY = "yesterday";
    public static final String TYPE_HISTORY_MONTH = "month";
    public static final String TYPE_HISTORY_CUSTOMER = "";

    private String mType;
    /**
     * Custom range bounds set by customDate. They are null until then, so getProgressData passes
     * null for both.
     */
    private String sdate, edate;
    private PersonProgressAdapter mAdapter;

    /**
     * Stores the range key in the arguments Bundle so it survives fragment re-creation.
     */
    public static PersonProgressFragment newInstance(String type) {
        PersonProgressFragment f = new PersonProgressFragment();
        Bundle data = new Bundle();
        data.putString("type", type);
        f.setArguments(data);
        return f;
    }

    @Override
    protected boolean isLazyLoad() {
        // Defers loading until the fragment is first shown, so pages the user never opens send no
        // request.
        return true;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first fetch is started here because loadData is empty.
        onRefresh();
    }

    @Override
    public int getViewLayout() {
        return R.layout.common_refresh;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (getArguments() != null)
            mType = getArguments().getString("type", TYPE_HISTORY_ALL);
        mAdapter = new PersonProgressAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecyclerView.setAdapter(mAdapter);
        mNestedRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void showContentView(String type, BaseVo vo) {
        super.showContentView(type, vo);
        // Responses are told apart by request path. Only the progress list is handled, and its
        // value is cast to PersonProgressVo, the class passed to postData.
        if (type.contains("meiyi-web/api/employeeachievementlist.ed")) {
            processProgressData((PersonProgressVo) vo);
        }
    }

    @Override
    public void onRefresh() {
        // Posting queues the request on the view's UI-thread message queue instead of running it
        // inside the current callback.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Runs without the blocking dialog because the pull indicator already shows that
                // loading is in progress.
                getProgressData(false);
            }
        });
    }

    private void getProgressData(boolean showDialog) {
        presenter.setNeedDialog(showDialog);
        // dates are picked as yyyy/MM/dd, the server expects yyyy-MM-dd
        RequestParams params = new RequestParams()
                .putWithoutEmpty("timerange", mType)
                .putWithoutEmpty("sdate", TextUtils.isEmpty(sdate) ? null : sdate.replace("/", "-"))
                .putWithoutEmpty("edate", TextUtils.isEmpty(edate) ? null : edate.replace("/", "-"))
                .putSid();
        presenter.postData("meiyi-web/api/employeeachievementlist.ed", params.get(), PersonProgressVo.class);
    }

    private void processProgressData(PersonProgressVo vo) {
        // Replaces the list instead of appending to it. If the new data has no rows, the empty
        // layout is attached.
        mAdapter.setNewData(vo.rows);
        if (mAdapter.getData().size() == 0) {
            mAdapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty, null));
        }
        // Runs on every handled response so the pull indicator stops after each load.
        mNestedRefreshLayout.refreshFinish();
    }

    /**
     * Takes a picked start and end date and fetches at once. The dialog is shown because no pull
     * indicator is active on this path.
     */
    public void customDate(String sDate, String eDate) {
        sdate = sDate;
        edate = eDate;
        getProgressData(true);
    }
}
