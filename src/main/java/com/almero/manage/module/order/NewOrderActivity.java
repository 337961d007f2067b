/*
 * Builds a new appointment order, or edits an existing one, by filling one shared `item` bean from
 * the user's choices of member, service projects, technician and arrival time. Each choice either
 * sends a request through `presenter.postData` or opens another screen for a result. Server
 * replies come back to `showContentView`, which picks a branch by the request path and then opens
 * a picker dialog or writes the data into `item`. Once both a technician and projects are chosen,
 * a service-duration request runs and its value is stored too. Confirm checks the shown texts,
 * then submits through the create or edit endpoint; on success it posts `OrderChanged` and closes.
 */
package com.almero.manage.module.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.easyder.wrapper.base.view.WrapperSwipeActivity;
import com.easyder.wrapper.core.manager.ImageManager;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.CommonTools;
import com.joooonho.SelectableRoundedImageView;
import com.almero.manage.R;
import com.almero.manage.WrapperApplication;
import com.almero.manage.module.basic.event.OrderChanged;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.home.ui.MemberModeDialog;
import com.almero.manage.module.home.vo.MemberVo;
import com.almero.manage.module.me.vo.EmployeeVo;
import com.almero.manage.module.member.AddMemberActivity;
import com.almero.manage.module.member.MemberManagerActivity;
import com.almero.manage.module.order.adapter.ServiceProjectAdapter;
import com.almero.manage.module.order.adapter.TechnicianAdapter;
import com.almero.manage.module.order.vo.AppointListVo;
import com.almero.manage.module.order.vo.ServiceProjectVo;
import com.almero.manage.module.order.vo.ServiceTimeVo;
import com.almero.manage.module.order.vo.TechnicianVo;
import com.almero.manage.module.order.vo.TimeRangeVo;
import com.almero.manage.utils.RequestParams;

import java.io.Serializable;
import java.util.List;

import me.winds.widget.usage.TitleView;

import org.greenrobot.eventbus.EventBus;

/**
 * 新建预约单
 */
public class NewOrderActivity extends WrapperSwipeActivity<CommonPresenter> {

    /**
     * Request codes that tell `onActivityResult` whether a result came from the member screens or
     * from the time-range screen.
     */
    private static final int REQUEST_MEMBER = 100, REQUEST_DATE = 101;

    /**
     * Create mode: no bean and `isEdit` false, so `initView` starts from an empty bean.
     */
    public static Intent getIntent(Context context) {
        return getIntent(context, null, false);
    }

    /**
     * The bean travels as a Serializable extra under "item". With `isEdit` true the screen
     * prefills from it and submits through the edit endpoint.
     */
    public static Intent getIntent(Context context, AppointListVo.RowsBean bean, boolean isEdit) {
        return new Intent(context, NewOrderActivity.class).putExtra("item", (Serializable) bean).putExtra("isEdit", isEdit);
    }

    @BindView(R.id.tv_select_member)
    TextView tvSelectMember;
    @BindView(R.id.rl_member)
    RelativeLayout rlMember;
    @BindView(R.id.iv_header)
    SelectableRoundedImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_project)
    TextView tvProject;
    @BindView(R.id.tv_technician)
    TextView tvTechnician;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_service_time)
    TextView tvServiceTime;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * The order being built. Every selection writes into it and both submit methods read from it.
     * After `initView` it is never null.
     */
    private AppointListVo.RowsBean item;
    private boolean isEdit;
    /**
     * The logged-in employee, read once in `initView`. Its `deptcode` and `empno` scope the
     * time-range request, and its `deptcode` scopes the technician list.
     */
    private EmployeeVo employeeVo;

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // Turns off divider drawing on the root container for this screen.
        getRootView().setShowDividers(0);

        // This is null when the activity was started through `getIntent(Context)`. `isEdit` falls
        // back to false when the extra is absent.
        item = (AppointListVo.RowsBean) intent.getSerializableExtra("item");
        isEdit = intent.getBooleanExtra("isEdit", false);
        tvTitle.setText(isEdit ? "修改预约单" : getString(R.string.a_new_add_order));
        tvConfirm.setText(getString(isEdit ? R.string.f_pay_reset_lab5 : R.string.a_confirm_create));

        employeeVo = WrapperApplication.getEmployeeVo();
        // A passed-in bean prefills every view. Otherwise an empty bean is created, so later field
        // writes and the confirm check always have an object to work on.
        if (item != null) {
            setViewShow();
        } else {
            item = new AppointListVo.RowsBean();
        }
    }

    /**
     * Nothing is fetched up front; every request starts from a click.
     */
    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_new_order;
    }

    @Override
    protected boolean isUseTitle() {
        // The base class title bar is not used; the layout's own title, back and right icons take
        // its place.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so earlier selections stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_MEMBER:
                    // The member screens return only a phone number. The full member details
                    // arrive later through `getMember` and `processMember`. An empty number still
                    // overwrites `item.tel` but sends no lookup.
                    item.tel = data.getStringExtra("tel");
                    if (!TextUtils.isEmpty(item.tel)) {
                        getMember(item.tel);
                    }
                    break;
                case REQUEST_DATE:
                    // The returned date string is shown as it is and stored as the appointment
                    // time. The confirm check later reads it back from `tvTime`.
                    String date = data.getStringExtra("date");
                    tvTime.setText(date);
                    item.appointmenttime = date;
                    break;
            }
        }

    }

    @Override
    public void showContentView(String tag, BaseVo data) {
        // Each tag is the request path given to `postData`, so each branch casts the data to the
        // class that its request asked for.
        if (tag.contains("meiyi-web/api/customerdetail.ed")) {
            processMember((MemberVo) data);
        } else if (tag.contains("meiyi-web/api/appointmentitem.ed")) {
            serviceProjectDialog(((ServiceProjectVo) data).rows);
        } else if (tag.contains("meiyi-web/api/getAppointMentTimeRange.ed")) {
            arriveTimeDialog((TimeRangeVo) data);
        } else if (tag.contains("meiyi-web/api/appointmentorderselectemp.ed")) {
            processTechnician((TechnicianVo) data);
        } else if (tag.contains("meiyi-web/api/appointmentorderadd.ed")) {
            // On this screen, the reply from this endpoint is used only for the computed service
            // duration (see `calculateServiceTime`). For example, a duration of 90 is shown as
            // "90分钟" and also stored in the bean for submission.
            ServiceTimeVo serviceTimeVo =  (ServiceTimeVo) data;
            tvServiceTime.setText(serviceTimeVo.order.servicetimelong+"分钟");
            item.servicetimelong=serviceTimeVo.order.servicetimelong;
        } else if (tag.contains("meiyi-web/api/appointmentordersubmit.ed")||tag.contains("meiyi-web/api/editApointmentorder.ed")) {
            showToast(isEdit ? "编辑预约订单成功" : "新建预约订单成功");
            EventBus.getDefault().post(new OrderChanged(20004));
            finish();
        }
    }

    //根据手机号查询会员详情
    private void getMember(String tel) {
        // Every request sets the presenter's dialog flag just before posting.
        // `calculateServiceTime` is the only one that sets it to false.
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/customerdetail.ed", new RequestParams().putSid().
                put("tel", tel).
                get(), MemberVo.class);
    }

    //查询服务项目
    private void getServiceProject() {
        presenter.setNeedDialog(true);
        // No filter is sent beyond the session id. The reply opens `serviceProjectDialog`.
        presenter.postData("meiyi-web/api/appointmentitem.ed", new RequestParams().putSid().
                get(), ServiceProjectVo.class);
    }

    //获取到店时间段
    private void getTimeRange() {
        // The reply is not shown here; `arriveTimeDialog` hands it to `TimeRangeActivity`.
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/getAppointMentTimeRange.ed", new RequestParams().
                put("deptcode", employeeVo.employee.deptcode).
                put("empno",employeeVo.employee.empno).
                putSid().
                get(), TimeRangeVo.class);
    }

    //查询门店的技师列表
    private void getChooseTechnician(int deptCode) {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/appointmentorderselectemp.ed", new RequestParams().
                putSid().
                put("deptcode", deptCode).
                get(), TechnicianVo.class);
    }

    //计算服务时长
    private void calculateServiceTime(String techNo,String itemCodes) {
        // This is called after a technician is picked and after projects are confirmed, and it
        // sends only when both values are non-empty. So the second of the two choices triggers it.
        // Example: projects first, with `empno` still empty, sends nothing; picking a technician
        // afterwards sends the request.
        if (!TextUtils.isEmpty(techNo)&&!TextUtils.isEmpty(itemCodes)){
            presenter.setNeedDialog(false);
            presenter.postData("meiyi-web/api/appointmentorderadd.ed", new RequestParams().
                    put("empno", techNo).
                    put("itemcodes", itemCodes).
                    putSid().
                    get(), ServiceTimeVo.class);
        }
    }

    //新建预约订单
    private void newAppointOrder() {
        presenter.setNeedDialog(true);
        // Sends the full customer, technician, project and time data. Only `remark` goes through
        // `putWithoutEmpty`; every other field uses `put`.
        presenter.postData("meiyi-web/api/appointmentordersubmit.ed", new RequestParams().
                putSid().
                put("appointmenttime", item.appointmenttime).
                put("customercode", item.customercode).
                put("customername", item.customername).
                put("tel", item.tel).
                put("empname", item.empname).
                put("empno", item.empno).
                put("itemcodes", item.itemcodes).
                put("itemnames", item.itemnames).
                putWithoutEmpty("remark", item.remark).
                put("servicetimelong", item.servicetimelong).
                get(), BaseVo.class);
    }

    //修改预约订单
    private void editAppointOrder() {
        presenter.setNeedDialog(true);
        // `orderno` identifies the order and is sent with `put`; every other field goes through
        // `putWithoutEmpty`. Customer code, name and tel are not part of this request.
        presenter.postData("meiyi-web/api/editApointmentorder.ed", new RequestParams().
                putSid().
                putWithoutEmpty("appointmenttime", item.appointmenttime).
                putWithoutEmpty("empname", item.empname).
                putWithoutEmpty("empno", item.empno).
                putWithoutEmpty("itemcodes", item.itemcodes).
                putWithoutEmpty("itemnames", item.itemnames).
                putWithoutEmpty("remark", item.remark).
                putWithoutEmpty("servicetimelong", item.servicetimelong).
                put("orderno", item.orderno).
                get(), BaseVo.class);
    }

    /**
     * Copies the looked-up member into the bean, then redraws every view. In create mode the
     * project, technician and time views are therefore refilled from bean fields that are still
     * unset.
     */
    private void processMember(MemberVo vo) {
        item.icourl = vo.baseinfo.icourl;
        item.tel = vo.baseinfo.tel;
        item.customername = vo.baseinfo.customername;
        item.customercode = vo.baseinfo.customercode;
        setViewShow();
    }

    /**
     * Shows the returned employees in a 650×800 centred dialog. Tapping a row stores that
     * technician, shows the name, tries the duration calculation and closes the dialog.
     */
    private void processTechnician(final TechnicianVo dataVo) {
        new WrapperDialog(mActivity) {

            @Override
            protected void setDialogParams(Dialog dialog) {
                setDialogAbsParams(dialog, 650, 800, Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
                RecyclerView mRecyclerView = (RecyclerView) helper.getView(R.id.mRecyclerView);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                final TechnicianAdapter technicianAdapter = new TechnicianAdapter(dataVo.employees);
                mRecyclerView.setAdapter(technicianAdapter);
                technicianAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        TechnicianVo.EmployeesBean bean = (TechnicianVo.EmployeesBean) technicianAdapter.getItem(position);
                        item.empno = bean.empno;
                        item.empname = bean.empname;
                        tvTechnician.setText(item.empname);
                        calculateServiceTime(item.empno,item.itemcodes);
                        dismiss();
                    }
                });
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_choose_technician;
            }
        }.show();
    }

    private void setViewShow() {
        // The default head image is used both as placeholder and on load error.
        ImageManager.load(mActivity, ivHeader, item.icourl, R.drawable.default_head, R.drawable.default_head);
        // The phone number is shown through `CommonTools.getEncryptTel` rather than raw; the bean
        // keeps the raw value for submission.
        tvTel.setText(CommonTools.getEncryptTel(item.tel));
        tvName.setText(item.customername);
        // Swaps the "select member" prompt for the member card.
        rlMember.setVisibility(View.VISIBLE);
        tvSelectMember.setVisibility(View.GONE);
        tvProject.setText(item.itemnames);
        tvTechnician.setText(item.empname);
        tvTime.setText(item.appointmenttime);
        tvServiceTime.setText(item.servicetimelong+"分钟");
        etRemark.setText(item.remark);
    }

    @OnClick({R.id.iv_left, R.id.iv_right, R.id.ll_member, R.id.ll_project, R.id.ll_technician, R.id.ll_time, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
                startActivity(OrderSetActivity.getIntent(mActivity));
                break;
            case R.id.ll_member:
                changeMemberModeDialog();
                break;
            case R.id.ll_project:
                getServiceProject();
                break;
            case R.id.ll_technician:
                // The technician list is limited to the logged-in employee's department.
                getChooseTechnician(employeeVo.employee.deptcode);
                break;
            case R.id.ll_time:
                getTimeRange();
                break;
            case R.id.tv_confirm:
                // Checks run in order (member, project, technician, time), and the first failure
                // shows a toast and stops. Apart from the member check, they read the on-screen
                // texts rather than the bean. A text that contains the `f_add_member_lab5` string
                // counts as not yet chosen.
                if (item == null || TextUtils.isEmpty(item.customername)) {
                    showToast("请选择预约会员");
                    return;
                }
                String project = tvProject.getText().toString().trim();
                if (TextUtils.isEmpty(project) || project.contains(getString(R.string.f_add_member_lab5))) {
                    showToast("请选择服务项目");
                    return;
                }
                String technician = tvTechnician.getText().toString().trim();
                if (TextUtils.isEmpty(technician) || technician.contains(getString(R.string.f_add_member_lab5))) {
                    showToast("请选择服务技师");
                    return;
                }
                String time = tvTime.getText().toString().trim();
                if (TextUtils.isEmpty(time) || time.contains(getString(R.string.f_add_member_lab5))) {
                    showToast("请选择到店时间");
                    return;
                }

                // The remark is copied into the bean only here, so edits to the field are not seen
                // by the bean until confirm.
                item.remark = etRemark.getText().toString().trim();

                // Both endpoints reach the same success branch in `showContentView`.
                if (isEdit) {
                    editAppointOrder();
                }else {
                    newAppointOrder();
                }
                break;
        }
    }

    /**
     * Member picker with two ways forward. Confirm with a phone number opens
     * `MemberManagerActivity` in mode 3; the other button opens `AddMemberActivity`. Both return
     * through `REQUEST_MEMBER`.
     */
    private void changeMemberModeDialog() {
        new MemberModeDialog(mActivity).setHelperCallback(new WrapperDialog.HelperCallback() {
            @Override
            public void help(final Dialog dialog, ViewHelper helper) {
                // Relabels the second button with the `f_member_add_mark` text.
                helper.setText(R.id.tv_visitor_order, getString(R.string.f_member_add_mark));
                final EditText etPhone = (EditText) helper.getView(R.id.et_phone);
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.tv_confirm:
                                String phone = etPhone.getText().toString().trim();
                                // An empty phone returns before `dismiss`, so the dialog stays
                                // open for another try.
                                if (TextUtils.isEmpty(phone)) {
                                    showToast(getString(R.string.f_input_phone_tip));
                                    return;
                                }
                                startActivityForResult(MemberManagerActivity.getIntent(mActivity, 3, phone), REQUEST_MEMBER);
                                break;
                            case R.id.tv_visitor_order:
                                startActivityForResult(AddMemberActivity.getIntent(mActivity), REQUEST_MEMBER);
                                break;
                        }
                        dialog.dismiss();
                    }
                }, R.id.tv_confirm, R.id.tv_visitor_order);
            }
        }).show();
    }

    /**
     * Project picker in a 650×840 centred dialog. Row taps only change the adapter's selection,
     * and nothing reaches the bean until confirm.
     */
    private void serviceProjectDialog(final List<ServiceProjectVo.RowsBean> rows) {
        new WrapperDialog(mActivity) {

            @Override
            protected void setDialogParams(Dialog dialog) {
                setDialogAbsParams(dialog, 650, 840, Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
                RecyclerView mRecyclerView = (RecyclerView) helper.getView(R.id.mRecyclerView);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                final ServiceProjectAdapter projectAdapter = new ServiceProjectAdapter(rows);
                mRecyclerView.setAdapter(projectAdapter);
                projectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        projectAdapter.setSelect(position);
                    }
                });
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.tv_confirm:
                                // Codes and names come from the adapter in whatever format it
                                // builds. The names are what the confirm check later reads from
                                // `tvProject`.
                                item.itemcodes = projectAdapter.getSelectCode();
                                item.itemnames=projectAdapter.getSelectStr();
                                tvProject.setText(item.itemnames);
                                calculateServiceTime(item.empno,item.itemcodes);
                                break;
                        }
                        // Runs for both cancel and confirm; cancel leaves the bean untouched.
                        dismiss();
                    }
                }, R.id.tv_cancel, R.id.tv_confirm);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_service_project;
            }
        }.show();
    }

    private void arriveTimeDialog(TimeRangeVo vo) {
        // The chosen time comes back as the "date" extra under `REQUEST_DATE`.
        startActivityForResult(TimeRangeActivity.getIntent(mActivity, vo), REQUEST_DATE);
    }

    public interface TimeRangeListener {
        void onTimeRange(String time);
    }

}
