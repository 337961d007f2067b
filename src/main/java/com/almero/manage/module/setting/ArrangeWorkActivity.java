/*
 * Shows one employee's work schedule for a seven-day window and lets permitted users change it.
 * The window, kept in start and end, begins at today and moves a week at a time; each refreshData
 * call stores it and refetches the schedule for the current empno. Tapping a scheduled entry saves
 * its id, loads the shift list and posts the picked shift. The add button posts dates built by the
 * adapter, and the employee row loads staff and swaps empno. All replies come back through
 * showContentView, which dispatches on the request URL; both schedule writes end with a refresh of
 * the same window.
 */
package com.almero.manage.module.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.listener.OnViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.easyder.wrapper.base.view.WrapperSwipeActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.CommonTools;
import com.easyder.wrapper.utils.UIUtils;
import com.almero.manage.R;
import com.almero.manage.WrapperApplication;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.me.vo.EmployeeVo;
import com.almero.manage.module.order.ChooseStaffDialog;
import com.almero.manage.module.order.adapter.ChooseStaffAdapter;
import com.almero.manage.module.order.vo.SelectTechnicianVo;
import com.almero.manage.module.setting.adapter.ArrangeWorkAdapter;
import com.almero.manage.module.setting.adapter.ChooseArrangeAdapter;
import com.almero.manage.module.setting.vo.ArrangeCountVo;
import com.almero.manage.module.setting.vo.ArrangeListVo;
import com.almero.manage.utils.RequestParams;
import com.almero.manage.utils.TimeManger;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.usage.TitleView;

/**
 * 排班设置
 */
public class ArrangeWorkActivity extends WrapperSwipeActivity<CommonPresenter> {
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_employee)
    LinearLayout llEmployee;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.btn_add)
    Button btnAdd;
    /**
     * Id of the schedule entry last tapped; it is set before the shift list is fetched so that
     * changeArrange can use it when the dialog answers later.
     */
    private int id;
    /**
     * Employee whose schedule is shown; initView replaces it with the logged-in employee, and the
     * staff dialog can replace it later.
     */
    private int empno = -1;
    /**
     * Current window bounds, first set from loadData's dates and reused by navigation, adding and
     * every refresh after a write.
     */
    private String start, end;
    private ArrangeWorkAdapter workAdapter;

    public static Intent getIntent(Context context) {
        return new Intent(context, ArrangeWorkActivity.class);
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle("排班设置");
        initAdapter();
        tvClass.setText(">");
        tvClass.setTextColor(UIUtils.getColor(R.color.textMain));
        EmployeeVo employeeVo = WrapperApplication.getEmployeeVo();
        // Starts on the logged-in employee, so the first fetch shows their own schedule.
        empno = employeeVo.employee.empno;
        tvTime.setText(String.format("%1$s%2$s", "员工:", employeeVo.employee.empname));
        // Only the shoprole values shopadmin and shopowner get the add button and can switch
        // employee; an empty or other role hides the button and disables the employee row.
        if (!TextUtils.isEmpty(employeeVo.employee.shoprole) && (employeeVo.employee.shoprole.equals("shopadmin") || employeeVo.employee.shoprole.equals("shopowner"))) {
            btnAdd.setVisibility(View.VISIBLE);
            llEmployee.setEnabled(true);
        } else {
            btnAdd.setVisibility(View.GONE);
            llEmployee.setEnabled(false);
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // The window is today plus six days, seven days inclusive.
        String curData = CommonTools.getFormatTime("yyyy-MM-dd");
        String afterData = TimeManger.getAfterDay(curData, 6);
        refreshData(curData, afterData);
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        // Replies are told apart by URL substring; both schedule-writing replies refetch the
        // current window, but only the batch change shows a toast.
        if (url.contains("meiyi-web/api/empworkist.ed")) {
            //获取排班结果
            processArrangeList((ArrangeListVo) vo);
        } else if (url.contains("meiyi-web/api/workTimeRangeList.ed")) {
            //获取班次列表
            showChooseArrangeDialog((ArrangeCountVo) vo);
        } else if (url.contains("meiyi-web/api/batchAddEmpWorkTimeRange.ed")) {
            //数据提交结果
            showToast("设置成功");
            refreshData(start, end);
        } else if (url.contains("meiyi-web/api/getemployeebysid.ed")) {
            //获取员工列表
            showChooseDialog((SelectTechnicianVo) vo);
        } else if (url.contains("meiyi-web/api/addbatchEmpWorkTimeRange.ed")) {
            refreshData(start, end);
        }
    }

    private void processArrangeList(ArrangeListVo vo) {
        // Only the first data entry's ranges are listed.
        if (vo.data != null && vo.data.size() > 0) {
            ArrangeListVo.DataBean dataBean = vo.data.get(0);
            workAdapter.setNewData(dataBean.EmpWorkTimeRange);
        } else {
            // The list is cleared in place, so notifyDataSetChanged is needed for the RecyclerView
            // to drop the old rows and show the empty view.
            workAdapter.getData().clear();
            workAdapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty, new OnViewHelper() {
                @Override
                public void help(ViewHelper helper) {
                    helper.setBackgroundColor(R.id.linear_empty, UIUtils.getColor(R.color.colorBack));
                }
            }));
            workAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_arrange_work;
    }

    /**
     * 获取排班结果
     */
    private void getArrangeData() {
        // No progress dialog, so refreshes after navigation or writes stay quiet.
        presenter.setNeedDialog(false);
        presenter.getData("meiyi-web/api/empworkist.ed"
                , new RequestParams().putSid()
                        .put("sdate", start)
                        .put("edate", end)
                        .putWithoutEmpty("empno", empno).get(), ArrangeListVo.class);
    }

    /**
     * 获取所有班次
     */
    private void getArrangeCount() {
        presenter.setNeedDialog(true);
        presenter.getData("meiyi-web/api/workTimeRangeList.ed", new RequestParams().putSid().get(), ArrangeCountVo.class);
    }

    /**
     * 获取所有员工
     */
    private void getTechnicianList() {
        presenter.setNeedDialog(true);
        // Requests page 1 with 70 rows, and the staff dialog lists what that reply holds.
        presenter.postData("meiyi-web/api/getemployeebysid.ed",
                new RequestParams().put("page", 1).put("rows", 70)
                        .putSid().get(), SelectTechnicianVo.class);
    }

    /**
     * 修改排班
     */
    private void changeArrange(int classId) {
        presenter.setNeedDialog(true);
        // Sends the tapped entry id together with the chosen shift id; a shift id of 0 comes from
        // the rest row added in the dialog.
        presenter.postData("meiyi-web/api/batchAddEmpWorkTimeRange.ed",
                new RequestParams().put("id", id).put("empclasses", classId)
                        .putSid().get(), BaseVo.class);
    }

    /**
     * 新增排班
     */
    private void addArrange(String datearrr) {
        presenter.setNeedDialog(true);
        // datearrr is the adapter's date string, sent for the current empno.
        presenter.postData("meiyi-web/api/addbatchEmpWorkTimeRange.ed",
                new RequestParams().put("datearrr", datearrr)
                        .put("empnos", empno)
                        .putSid().get(), BaseVo.class);
    }

    /**
     * 刷新数据
     */
    private void refreshData(String start, String end) {
        // The fields are set before fetching because getArrangeData reads them, and later write
        // replies refresh with them.
        this.start = start;
        this.end = end;
        tvStart.setText(start);
        tvEnd.setText(end);
        getArrangeData();
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        workAdapter = new ArrangeWorkAdapter();
        mRecyclerView.setAdapter(workAdapter);
        workAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArrangeListVo.DataBean.EmpWorkTimeRangeBean rangeBean
                        = (ArrangeListVo.DataBean.EmpWorkTimeRangeBean) workAdapter.getItem(position);
                // Entries with no name are ignored, so no shift dialog opens for them and id keeps
                // its earlier value.
                if (TextUtils.isEmpty(rangeBean.name)) {
                    return;
                }
                id = rangeBean.id;
                getArrangeCount();
            }
        });
    }

    @OnClick({R.id.iv_left, R.id.iv_right, R.id.btn_add, R.id.ll_employee})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                // Stepping back one day and then six shifts both bounds by seven, so a window D to
                // D+6 becomes D-7 to D-1.
                String previewStartTime = TimeManger.getBeforeDay(start, 1);
                String previewEndTime = TimeManger.getBeforeDay(end, 1);
                String startTime = TimeManger.getBeforeDay(previewStartTime, 6);
                String endTime = TimeManger.getBeforeDay(previewEndTime, 6);
                refreshData(startTime, endTime);
                break;
            case R.id.iv_right:
                String nextStartTime = TimeManger.getAfterDay(start, 1);
                String nextEndTime = TimeManger.getAfterDay(end, 1);

                // The same arithmetic runs forward: D to D+6 becomes D+7 to D+13.
                startTime = TimeManger.getAfterDay(nextStartTime, 6);
                endTime = TimeManger.getAfterDay(nextEndTime, 6);
                refreshData(startTime, endTime);
                break;
            //添加排班
            case R.id.btn_add:
                // The adapter builds the date string from the window start; an empty result sends
                // no request.
                String checkDates = workAdapter.getAddArrange(start);
                if (TextUtils.isEmpty(checkDates)) {
                    return;
                }
                addArrange(checkDates);
                break;
            //切换员工
            case R.id.ll_employee:
                // The staff dialog opens only after the list reply arrives in showContentView.
                getTechnicianList();
                break;

        }

    }

    private void showChooseArrangeDialog(final ArrangeCountVo arrangeCount) {
        new WrapperDialog(mActivity) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                setDialogParams(dialog, AutoUtils.getPercentWidthSize(654), WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
                final ChooseArrangeAdapter arrangeAdapter = new ChooseArrangeAdapter(arrangeCount.rows);
                RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                mRecyclerView.setAdapter(arrangeAdapter);
                // A rest row with id 0 is appended after the server rows, so picking it posts
                // shift 0 for the tapped entry.
                arrangeAdapter.addData(new ArrangeCountVo.RowsBean(0, "休息"));
                arrangeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ArrangeCountVo.RowsBean rowsBean = (ArrangeCountVo.RowsBean) arrangeAdapter.getItem(position);
                        // Posts the change, then closes; the reply refreshes the window.
                        changeArrange(rowsBean.id);
                        dismiss();
                    }
                });
                helper.setOnClickListener(R.id.iv_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_choose_arrange;
            }
        }.show();
    }

    private void showChooseDialog(final SelectTechnicianVo selectTechnicianVo) {
        new ChooseStaffDialog(mActivity) {
            @Override
            public void help(ViewHelper helper) {
                // The parent's help runs before the list and buttons here are set up.
                super.help(helper);
                RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                final ChooseStaffAdapter mAdapter = new ChooseStaffAdapter(selectTechnicianVo.data);
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Tapping only marks the selection in the adapter; nothing changes until
                        // confirm.
                        mAdapter.setSelect((SelectTechnicianVo.DataBean) mAdapter.getItem(position));
                    }
                });

                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirm applies the selected employee, updates the label and refetches
                        // the same window for them; back only closes the dialog.
                        if (view.getId() == R.id.tv_confirm) {
                            empno = mAdapter.getSelectId();
                            tvTime.setText(String.format("%1$s%2$s", "员工:", mAdapter.getCheckData()));
                            refreshData(start, end);
                        }
                        dismiss();
                    }
                }, R.id.tv_back, R.id.tv_confirm);
            }
        }.show();
    }
}
