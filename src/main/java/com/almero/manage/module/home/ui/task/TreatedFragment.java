package com.almero.manage.module.home.ui.task;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.view.WrapperStatusFragment;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.core.network.ResponseInfo;
import com.easyder.wrapper.utils.CommonTools;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.home.ui.task.adapter.TreatedAdapter;
import com.almero.manage.module.home.ui.task.vo.UntreatedVo;
import com.almero.manage.module.member.MemberCenterActivity;
import com.almero.manage.module.order.SoldNoteDetailsActivity;
import com.almero.manage.utils.RequestParams;
import com.almero.manage.utils.TimeManger;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class TreatedFragment extends WrapperStatusFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_visit)
    TextView tvVisit;
    @BindView(R.id.tv_clock)
    TextView tvClock;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    TreatedAdapter mAdapter = null;

    private int mType = 0;
    /**
     * 1-based number of the last page loaded or in flight. It is 0 until the first request.
     */
    private int mPage;
    /**
     * Set only from the first page's response, using 10 rows per page. onLoadMoreRequested
     * compares it with mPage.
     */
    private int totalpage;
    /**
     * null means no date filter, and getList then leaves the "taskdate" parameter out. After a
     * confirm in the calendar dialog it holds year-month-day with no zero padding, for example
     * "-5-7" for the 7th day of the 5th month.
     */
    private String taskDate;
    /**
     * The current type filter. It is null until initView's first processTask call.
     */
    private String taskType;

    public static TreatedFragment newInstance(int type) {
        TreatedFragment fragment = new TreatedFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_treated;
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
        if (getArguments() != null) {
            mType = getArguments().getInt("type", 0);
        }

        mNestedRefreshLayout.setOnRefreshListener(this);
        mAdapter = new TreatedAdapter();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecyclerView.setAdapter(mAdapter);
        // Handles taps on views inside a row; position indexes the adapter's data.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.lay_header:
                    int customercode = mAdapter.getItem(position).customercode;
                    // A code of 0 or less leaves the tap with no effect.
                    if(customercode>0) {
                        startActivity(MemberCenterActivity.getIntent(_mActivity, customercode, mAdapter.getItem(position).customername, 1));
                    }
                    break;
                case R.id.lay_phone:
                    // 3: phone selection
                    mAdapter.updateSelect(position, 3);
                    // ACTION_DIAL only opens the dialer with the number filled in; the number is
                    // not checked first.
                    takePhone(mAdapter.getData().get(position).tel);
                    break;
                case R.id.lay_sms:
                    // 2: SMS selection
                    mAdapter.updateSelect(position, 2);
                    // sendSMS opens the SMS app only for numbers that pass isGlobalPhoneNumber,
                    // but the row's selection is updated either way.
                    sendSMS(mAdapter.getData().get(position).tel);
                    break;
                case R.id.lay_convention:
                    showToast(_mActivity.getString(R.string.f_function_toast));
                    // 1: convention selection
                    mAdapter.updateSelect(position, 1);
                    break;
                case R.id.tv_task_order:
                    String orderno=mAdapter.getItem(position).orderno;
                    if (TextUtils.isEmpty(orderno)) {
                        // Returning from the lambda ends the tap handling, just as break would.
                        return;
                    }
                    startActivity(SoldNoteDetailsActivity.getIntent(_mActivity, orderno));
                    break;

            }
        });
        // taskType is still null here, so the type check passes. The tab colours are set and
        // onRefresh requests page 1.
        processTask("servicelog");
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Puts the pull-to-refresh layout into its refreshing state the first time the page is
        // shown.
        mNestedRefreshLayout.froceRefreshToState(true);
    }

    @Override
    public void showContentView(String url, BaseVo result) {
        // Responses are matched by URL substring; any other response is ignored.
        if (url.contains("meiyi-web/api/toDoTaskList.ed")) {
            processData((UntreatedVo) result);
        }
    }

    @Override
    public void onError(ResponseInfo info) {
        super.onError(info);
        // Stops the refresh spinner on failure. A failed later page steps mPage back.
        mNestedRefreshLayout.refreshFinish();
        // Only load-more failures step back. For example, if page 3 fails, mPage returns to 2 and
        // the next load-more asks for page 3 again.
        if (mPage > 1) {
            mPage--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh drops the date filter, and the label shows the "all" text.
        taskDate = null;
        setSelectDate(_mActivity.getString(R.string.f_all));
        mPage = 0;
        // The pre-increment requests page 1 and leaves mPage at 1, so processData replaces the
        // list instead of appending.
        getList(++mPage);
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, with totalpage 3 and mPage 2, page 3 is requested; once mPage reaches 3,
        // the adapter is told there is no more data.
        if (totalpage > mPage) {
            getList(++mPage);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    private void getList(int page) {
        presenter.setNeedDialog(true);
        // Each request sends 10 rows, the page number, the current task type, taskstate 1, and the
        // date only when one is set.
        presenter.postData("meiyi-web/api/toDoTaskList.ed", new RequestParams()
                .putSid()
                .put("rows", 10)
                .put("page", page)
                .putWithoutEmpty("taskdate", taskDate)
                .put("taskstate", 1)
                .put("tasktype", taskType)
                .get(), UntreatedVo.class);
    }

    private void processData(UntreatedVo result) {
        if (mPage == 1) {
            // The page size here must match the "rows" value sent in getList, or the page count
            // will be wrong.
            totalpage = CommonTools.getTotalPage(result.total, 10);
            mAdapter.setNewData(result.taskList);
            if (mAdapter.getData().size() == 0) {
                // The empty view is set only when the first page comes back with no rows.
                mAdapter.setEmptyView(getEmptyView());
            }
            // The refresh spinner is stopped only for page 1; later pages end the load-more footer
            // instead.
            mNestedRefreshLayout.refreshFinish();
        } else {
            mAdapter.addData(result.taskList);
            mAdapter.loadMoreComplete();
        }
    }

    private View getEmptyView() {
        return getHelperView(null, R.layout.common_empty, view -> {
            // Stretches the empty layout to fill the list area.
            RelativeLayout rl = view.getView(R.id.linear_empty);
            rl.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.MATCH_PARENT));
        });
    }

    @OnClick({R.id.lay_date, R.id.tv_service, R.id.tv_visit, R.id.tv_clock})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lay_date:
                showCalendarDialog(taskDate);
                break;
            case R.id.tv_service:
                processTask("servicelog");
                break;
            case R.id.tv_visit:
                processTask("review");
                break;
            case R.id.tv_clock:
                processTask("alarm");
                break;
        }
    }

    private void processTask(String type) {
        // Tapping the tab that is already active does not reload.
        if (type.equals(taskType)) {
            return;
        }
        taskType = type;
        // Exactly one of the three tabs, the active one, turns red; the others use the minor text
        // colour.
        tvService.setTextColor(ContextCompat.getColor(_mActivity, taskType.equals("servicelog") ? R.color.colorRed : R.color.textMinor));
        tvVisit.setTextColor(ContextCompat.getColor(_mActivity, taskType.equals("review") ? R.color.colorRed : R.color.textMinor));
        tvClock.setTextColor(ContextCompat.getColor(_mActivity, taskType.equals("alarm") ? R.color.colorRed : R.color.textMinor));
        onRefresh();
    }

    /**
     * datestr is the current taskDate; when it is empty the calendar opens on today.
     */
    private void showCalendarDialog(String datestr) {
        new TaskTimeDialog(_mActivity) {
            @Override
            public void help(ViewHelper helper) {
                super.help(helper);
                CalendarView calendarView = helper.getView(R.id.calendarView);
                TextView tvTime = helper.getView(R.id.tv_time);
                tvTime.setText(calendarView.getCurYear() + "年" + calendarView.getCurMonth() + "月");
                // A stored taskDate such as "-5-7" still parses, because Integer.valueOf accepts
                // the unpadded parts.
                String todayStr[] = (TextUtils.isEmpty(datestr)
                        ? TimeManger.getInstance().getNowCustomTime("yyyy-MM-dd") : datestr).split("-");
                calendarView.scrollToCalendar(Integer.valueOf(todayStr[0]), Integer.valueOf(todayStr[1]), Integer.valueOf(todayStr[2]), true);
                //监听月历切换
                calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
                    @Override
                    public void onMonthChange(int year, int month) {
                        // The month label is only updated for a positive year.
                        if (year > 0) {
                            tvTime.setText(year + "年" + month + "月");
                        }
                    }
                });
                // Today's date is read once when the dialog is built, so the cutoff stays fixed
                // while the dialog is open.
                String todayStrs[] = TimeManger.getInstance().getNowCustomTime("yyyy-MM-dd").split("-");
                int dayYear = Integer.valueOf(todayStrs[0]);
                int dayMonth = Integer.valueOf(todayStrs[1]);
                int dayToday = Integer.valueOf(todayStrs[2]);
                // Days after today return true and are blocked. The selected day becomes taskDate
                // and the label when confirm is pressed.
                calendarView.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
                    @Override
                    public boolean onCalendarIntercept(Calendar calendar) {
                        //日期拦截事件，false 不使用，true 使用
                        if (calendar.getYear() > dayYear) {
                            return true;
                        } else if (calendar.getYear() == dayYear) {
                            if (calendar.getMonth() > dayMonth) {
                                return true;
                            }
                            if (calendar.getMonth() == dayMonth) {
                                if (calendar.getDay() > dayToday) {
                                    return true;
                                }
                            }
                        }
                        return false;
                    }

                    @Override
                    public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {

                    }
                });
                helper.setOnClickListener((view) -> {
                    switch (view.getId()) {
                        case R.id.iv_left:
                            //上月
                            calendarView.scrollToPre();
                            break;
                        case R.id.iv_right:
                            //下月
                            calendarView.scrollToNext();
                            break;
                        case R.id.btnCancel:
                            //取消
                            dismiss();
                            break;
                        case R.id.btnConfirm:
                            //确定
                            Calendar selected = calendarView.getSelectedCalendar();
                            // Days that were intercepted cannot be selected, so the date stored
                            // here is never after today.
                            taskDate = String.format("%1$s-%2$s-%3$s", selected.getYear(), selected.getMonth(), selected.getDay());
                            setSelectDate(taskDate);
                            // refreshDate keeps the new taskDate, whereas onRefresh would clear
                            // it.
                            refreshDate();
                            dismiss();
                            break;
                    }
                }, R.id.iv_left, R.id.iv_right, R.id.btnConfirm, R.id.btnCancel);
            }
        }.show();


    }

    /**
     * Read by TaskActivity.refreshTreated. It is 0 until the first request has been made.
     */
    public int getPage() {
        return mPage;
    }

    /**
     * Reloads from page 1 with the current type and date filters left unchanged.
     */
    public void refreshDate() {
        mPage = 0;
        getList(++mPage);
    }

    private void sendSMS(String phone) {
        if (PhoneNumberUtils.isGlobalPhoneNumber(phone)) {
            Intent intent2 = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
            startActivity(intent2);
        }
    }

    private void takePhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * log becomes the task type. If it differs from the current type, processTask has already
     * refreshed and onRefresh then sends a second page-1 request. If it is the same, only this
     * onRefresh reloads.
     */
    public void addLogSuccess(String log) {
        processTask(log);
        onRefresh();
    }

    private void setSelectDate(String select) {
        // Shows either the chosen date string or the "all" text that onRefresh sets.
        tvDate.setText(select);
    }
}
