/*
 * Shows a paged list of to-do tasks of one type, requested with taskstate 0, and lets the user
 * filter it by a day picked in a calendar dialog. Switching type, pulling to refresh or a finished
 * task form all reset to page 1 and call getList; the presenter posts the request and the result
 * arrives in showContentView, which routes it by URL either to processData or to the calendar
 * marks. mPage, totalpage, taskDate, childType and calendarView are shared by these paths. Row
 * buttons open a task form, a member page, SMS or the dialer.
 */
package com.almero.manage.module.home.ui.task;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.listener.OnViewHelper;
import com.easyder.wrapper.base.view.WrapperMvpFragment;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.core.network.ResponseInfo;
import com.easyder.wrapper.utils.CommonTools;
import com.easyder.wrapper.utils.UIUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.home.ui.task.adapter.UntreatedAdapter;
import com.almero.manage.module.home.ui.task.vo.UnfinishedDateVo;
import com.almero.manage.module.home.ui.task.vo.UntreatedVo;
import com.almero.manage.module.member.MemberCenterActivity;
import com.almero.manage.utils.OperateUtil;
import com.almero.manage.utils.RequestParams;
import com.almero.manage.utils.TimeManger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class UntreatedFragment extends WrapperMvpFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_visit)
    TextView tvVisit;
    @BindView(R.id.tv_clock)
    TextView tvClock;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_calendar)
    ImageView ivCalendar;
    UntreatedAdapter mAdapter = null;
    /**
     * Sent as tasktype; set from the arguments, changed by the three tabs, and must be non-null
     * before processTask calls equals on it, so the fragment should be built through newInstance.
     */
    private String childType;
    /**
     * mPage is the last page loaded or in flight, counting from 1; totalpage is set only from the first
     * page's response.
     */
    private int mPage, totalpage;
    /**
     * Request code for AddTaskActivity; onActivityResult reloads only for this code.
     */
    private final int TYPE_UNTREATED_REQUEST = 1;//未处理任务列表请求
    /**
     * Null means no date filter; set only by the dialog's confirm button as year-month-day parts
     * joined by dashes without zero padding, and cleared by onRefresh.
     */
    private String taskDate = null; //选中的日期时间
    /**
     * Non-null only while a calendar dialog is open; showContentView uses it to choose between
     * updating that dialog's marks and opening a new dialog.
     */
    private CalendarView calendarView; //日历组件

    /**
     * Storing childType in the arguments bundle lets it survive the fragment being recreated by
     * the system.
     */
    public static UntreatedFragment newInstance(String childType) {
        UntreatedFragment fragment = new UntreatedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("childType", childType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Left empty; loading starts from processTask in initView and from onLazyInitView.
     */
    @Override
    protected void loadData(Bundle bundle) {

    }

    @Override
    protected void initView(Bundle bundle) {
        // childType must be read before the retail check and processTask below, both of which use
        // it.
        if (getArguments() != null) {
            childType = getArguments().getString("childType");
        }
        setSelectDate(_mActivity.getString(R.string.f_all));

        mNestedRefreshLayout.setOnRefreshListener(this);

        mAdapter = new UntreatedAdapter();
        // Passing the recycler lets the adapter call onLoadMoreRequested when the list is scrolled
        // to its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.lay_to_do: {
                        UntreatedVo.TaskListBean data = mAdapter.getItem(position);
                        // Marks the row with state 4 before leaving, then opens the task form for
                        // the row's customer, order and task id.
                        mAdapter.updateSelect(position, 4);
                        startActivityForResult(AddTaskActivity.getIntent(_mActivity, childType, data.customercode, data.customername, data
                                .orderno, data.taskid), TYPE_UNTREATED_REQUEST);
                    }
                    break;
                    // Only shows a toast; no appointment is made, though the row is still marked
                    // with state 1.
                    case R.id.lay_convention: {//预约
                        showToast(_mActivity.getString(R.string.f_function_toast));
                        mAdapter.updateSelect(position, 1);
                    }
                    break;
                    case R.id.lay_header: {//头像
                        int customerCode = mAdapter.getItem(position).customercode;
                        // A customer code of zero or less opens nothing.
                        if (customerCode > 0) {
                            startActivity(MemberCenterActivity.getIntent(_mActivity,
                                    customerCode,
                                    mAdapter.getItem(position).customername,
                                    1)
                            );

                        }
                    }
                    break;
                    case R.id.lay_sms: {//短信
                        mAdapter.updateSelect(position, 2);
                        sendSMS(mAdapter.getData().get(position).tel);
                    }
                    break;
                    case R.id.lay_phone: {//电话
                        mAdapter.updateSelect(position, 3);
                        takePhone(mAdapter.getData().get(position).tel);
                    }
                    break;

                }
            }
        });


        // Retail users have no service tab, so a start type of servicelog becomes review and the
        // request never uses the hidden tab's type.
        if (OperateUtil.getInstance().isRetailRole()) {
            tvService.setVisibility(View.GONE);
            if (TextUtils.equals(childType, "servicelog")) {
                childType = "review";
            }
        }

        // Colors the tabs and loads page 1 for the chosen type.
        processTask();
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_untreated;
    }


    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Runs when the fragment is first shown lazily and forces the refresh layout into its
        // refreshing state.
        mNestedRefreshLayout.froceRefreshToState(true);
    }

    @Override
    public void showContentView(String url, BaseVo resultVo) {
        // Both requests report here, so the URL decides how resultVo is cast.
        if (url.contains("meiyi-web/api/toDoTaskList.ed")) {
            processData((UntreatedVo) resultVo);
        } else if (url.contains("meiyi-web/api/getUnfinishedToDoTaskDate.ed")) {
            UnfinishedDateVo dateVo = ((UnfinishedDateVo) resultVo);
            // A non-null calendarView means the dates belong to a month the user scrolled to in
            // the open dialog, so only its marks change; otherwise a new dialog opens at the
            // current taskDate.
            if (calendarView != null) {
                setCalendarView(dateVo.dateList, calendarView);
            } else {
                showCalendarDialog(dateVo.dateList, taskDate);
            }
        }
    }

    @Override
    public void onError(ResponseInfo info) {
        super.onError(info);
        // Stops the pull-down spinner whichever request failed.
        mNestedRefreshLayout.refreshFinish();
        // A failed later page steps mPage back so the next load-more asks for the same page again;
        // for example a failed page 3 leaves mPage at 2, and the retry requests 3. A failed page 1
        // leaves mPage at 1.
        if (mPage > 1 && mAdapter.isLoading()) {
            mPage--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        // Every refresh drops the date filter, so pulling down or switching tabs always shows all
        // dates.
        taskDate = null;
        setSelectDate(_mActivity.getString(R.string.f_all));
        // Reset to 0 and pre-incremented so page 1 is requested and mPage equals 1, which
        // processData checks to replace rather than append.
        mPage = 0;
        getList(++mPage);
    }

    @Override
    public void onLoadMoreRequested() {
        // totalpage comes from page 1 only; with totalpage 3 and mPage 2 page 3 is requested, and
        // with mPage 3 the adapter shows its end state.
        if (totalpage > mPage) {
            getList(++mPage);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed task form reloads; onRefresh also clears any date filter, and the
        // sibling treated list is refreshed only when the host is a TaskActivity.
        if (requestCode == TYPE_UNTREATED_REQUEST && resultCode == _mActivity.RESULT_OK) {
            onRefresh();
            if (_mActivity instanceof TaskActivity){
                ((TaskActivity) _mActivity).refreshTreated(childType);
            }
        }
    }

    /**
     * 未处理任务列表数据请求
     */
    private void getList(int mPageNumber) {
        presenter.setNeedDialog(true);
        // rows must stay equal to the 10 that processData passes to getTotalPage, or the page
        // count will not match the pages served.
        presenter.postData("meiyi-web/api/toDoTaskList.ed", new RequestParams()
                        .putSid()
                        .put("rows", 10)
                        .put("page", mPageNumber)
                        .putWithoutEmpty("taskdate", taskDate)
                        .put("taskstate", 0)
                        .put("tasktype", childType)
                        .get(), UntreatedVo.class
        );
    }

    /**
     * 获取日历控件上未完成任务日期
     */
    private void getUnfinishedDateList(String date) {
        presenter.setNeedDialog(true);
        // date is a year and month string that names the month whose dates with unfinished tasks
        // are wanted for the calendar marks.
        presenter.postData("meiyi-web/api/getUnfinishedToDoTaskDate.ed", new RequestParams()
                        .putSid()
                        .put("date", date)
                        .get(), UnfinishedDateVo.class
        );
    }

    private void processData(UntreatedVo resultVo) {
        // Page 1 replaces the data, sets the page count and ends the pull-down refresh; later
        // pages append and call loadMoreComplete so the adapter can ask for the next page.
        if (mPage == 1) {
            // The calendar icon shows one image when the full result has any task and another when
            // it has none.
            ivCalendar.setImageResource(resultVo.total > 0 ? R.drawable.upcoming_tasks1 : R.drawable.upcoming_tasks2);
            totalpage = CommonTools.getTotalPage(resultVo.total, 10);
            mAdapter.setNewData(resultVo.taskList);
            // The empty view is set only after a page 1 with no rows.
            if (mAdapter.getData().size() == 0) {
                mAdapter.setEmptyView(getEmptyView());
            }
            mNestedRefreshLayout.refreshFinish();
        } else {
            mAdapter.addData(resultVo.taskList);
            mAdapter.loadMoreComplete();
        }
    }

    private View getEmptyView(){
        return getHelperView(null, R.layout.common_empty, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                // Stretches the empty layout to fill its parent in both directions.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                );
                helper.getView(R.id.linear_empty).setLayoutParams(layoutParams);
            }
        });
    }

    @OnClick({R.id.tv_service, R.id.tv_visit, R.id.tv_clock, R.id.lay_date})
    public void onViewClicked(View view) {
        // Each tab sets childType and calls processTask, which reloads page 1 and clears the date
        // filter.
        switch (view.getId()) {
            case R.id.tv_service://服务日志
                childType = "servicelog";
                processTask();
                break;
            case R.id.tv_visit://回访
                childType = "review";
                processTask();
                break;
            case R.id.tv_clock://闹钟
                childType = "alarm";
                processTask();
                break;
            case R.id.lay_date://选择日期
                // With a date already chosen, its year and month parts build the month string
                // sent; otherwise the current month formatted as yyyy-MM is sent.
                if (!TextUtils.isEmpty(taskDate)) {
                    String[] split = taskDate.split("-");
                    String date = TimeManger.getInstance().getNowCustomTime(String.format("%1$s-%2$s", split[0], split[1]));
                    getUnfinishedDateList(date);
                } else {
                    getUnfinishedDateList(TimeManger.getInstance().getNowCustomTime("yyyy-MM"));
                }
                break;
        }
    }

    //切换选中样式
    private void processTask() {
        // Exactly one tab turns red, the one matching childType, and the other two use the minor
        // text color.
        tvService.setTextColor(UIUtils.getColor(childType.equals("servicelog") ? R.color.colorRed : R.color.textMinor));
        tvVisit.setTextColor(UIUtils.getColor(childType.equals("review") ? R.color.colorRed : R.color.textMinor));
        tvClock.setTextColor(UIUtils.getColor(childType.equals("alarm") ? R.color.colorRed : R.color.textMinor));
        onRefresh();
    }


    //时间组件
    private void showCalendarDialog(List<String> list, String nowDate) {
        // The dialog stores its CalendarView in the field so later date responses update the same
        // view, and it preselects nowDate or today; either must split on dashes into year, month
        // and day.
        new TaskTimeDialog(_mActivity) {
            @Override
            public void help(ViewHelper helper) {
                super.help(helper);
                calendarView = (CalendarView) helper.getView(R.id.calendarView);
                TextView tvTime = helper.getView(R.id.tv_time);
                // The title starts from the calendar's current year and month and follows each
                // month change below.
                tvTime.setText(calendarView.getCurYear() + "年" + calendarView.getCurMonth() + "月");
                String selectDate = TextUtils.isEmpty(nowDate) ? TimeManger.getInstance().getNowCustomTime("yyyy-MM-dd") : nowDate;
                String[] date = selectDate.split("-");
                int year = Integer.valueOf(date[0]);
                int month = Integer.valueOf(date[1]);
                int day = Integer.valueOf(date[2]);
                calendarView.scrollToCalendar(year, month, day, true);
                //color
                setCalendarView(list, calendarView);
                //滚动月份
                calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
                    @Override
                    public void onMonthChange(int year, int month) {
                        // Each month scroll requests the marks for that month; callbacks with a
                        // year of 0 or less are ignored.
                        if (year > 0) {
                            tvTime.setText(year + "年" + month + "月");
                            getUnfinishedDateList(String.format("%1$s%2$s%3$s", year, "-", month));
                        }
                    }
                });
                //当前日期
                String nowDate = TimeManger.getInstance().getNowCustomTime("yyyy-MM-dd");
                String[] dateSpl = nowDate.split("-");
                int cur_year = Integer.valueOf(dateSpl[0]);
                int cur_month = Integer.valueOf(dateSpl[1]);
                int cur_day = Integer.valueOf(dateSpl[2]);

                // Any day after today is intercepted and cannot be picked. Confirm writes the
                // selected day to taskDate as year-month-day without padding.
                calendarView.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
                    @Override
                    public boolean onCalendarIntercept(Calendar calendar) {
                        //当前日期之后的都是灰色
                        if (calendar.getYear() > cur_year) {
                            return true;
                        }
                        int month = calendar.getMonth();
                        // In the current year a later month, or the same month with a later day,
                        // is blocked; for example with today on month 6 day 10, month 6 day 11 is
                        // blocked while month 5 day 30 is allowed.
                        if (calendar.getYear() == cur_year && (month > cur_month || (month == cur_month && calendar.getDay() > cur_day))) {
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {

                    }
                });

                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.iv_left:
                                calendarView.scrollToPre();
                                break;
                            case R.id.iv_right:
                                calendarView.scrollToNext();
                                break;
                            case R.id.btnCancel:
                                // Clearing calendarView after dismissing makes the next date
                                // response open a new dialog instead of updating a closed one.
                                dismiss();
                                calendarView = null;
                                break;
                            case R.id.btnConfirm:
                                Calendar selected = calendarView.getSelectedCalendar();
                                // The order matters: taskDate is set first so the label and the
                                // page 1 request from refreshDate both use the new day.
                                taskDate = String.format("%1$s-%2$s-%3$s", selected.getYear(), selected.getMonth(), selected.getDay());
                                calendarView = null;
                                setSelectDate(taskDate);
                                refreshDate();
                                dismiss();
                                break;
                        }
                    }
                }, R.id.iv_left, R.id.iv_right, R.id.btnConfirm, R.id.btnCancel);
            }
        }.show();
    }

    /**
     * Marks every date in list on the calendar; a null or empty list leaves the existing marks
     * untouched, and each entry must split on dashes into year, month and day.
     */
    public void setCalendarView(List<String> list, CalendarView calendarView) {
        if (list != null) {
            if (list.size() > 0) {
                Map<String, Calendar> map = new HashMap<>();
                for (String date : list) {
                    String[] split = date.split("-");
                    // Each mark is keyed by the toString of a Calendar equal to the value, built
                    // twice with the same arguments.
                    map.put(getSchemeCalendar(Integer.valueOf(split[0]), Integer.valueOf(split[1]), Integer.valueOf(split[2]), 0xFFE32762, "未").toString(),
                            getSchemeCalendar(Integer.valueOf(split[0]), Integer.valueOf(split[1]), Integer.valueOf(split[2]), 0xFFE32762, "未"));
                }
                calendarView.setSchemeDate(map);
            }
        }
    }

    /**
     * 获取日期颜色标记类
     */
    private Calendar getSchemeCalendar(int intentYear, int intentMoth, int intentDay, int intentColor, String intentStr) {
        // Builds a calendar for one day with a mark color and mark text.
        Calendar calendar = new Calendar();
        calendar.setYear(intentYear);
        calendar.setMonth(intentMoth);
        calendar.setDay(intentDay);
        calendar.setSchemeColor(intentColor);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(intentStr);
        return calendar;
    }

    //发送短信
    private void sendSMS(String number) {
        // Opens the SMS app only when a dial activity resolves and the number passes
        // PhoneNumberUtils.isGlobalPhoneNumber; otherwise nothing happens.
        if (isEmulator()) {
            if (PhoneNumberUtils.isGlobalPhoneNumber(number)) {
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number)));
            }
        }
    }


    //拨打电话
    private void takePhone(String number) {
        // Opens the dialer with the number filled in rather than placing the call; nothing happens
        // when no dial activity resolves.
        if (isEmulator()) {
            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            dialIntent.setData(Uri.parse("tel:" + number));
            startActivity(dialIntent);
        }
    }

    /**
     * 刷新任务列表
     */
    public void refreshDate() {
        // Unlike onRefresh this keeps taskDate, so the chosen date filter stays on page 1.
        mPage = 0;
        getList(++mPage);
    }

    private void setSelectDate(String taskDate) {
        tvDate.setText(taskDate);
    }

    /**
     * 检测手机上是否有可用的拨号程序
     */
    public boolean isEmulator() {
        Intent intent = new Intent();
        intent.setData(Uri.parse("tel:" + "123456"));
        intent.setAction(Intent.ACTION_DIAL);
        return intent.resolveActivity(_mActivity.getPackageManager()) != null;
    }
}
