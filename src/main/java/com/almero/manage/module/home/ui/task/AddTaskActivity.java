/*
 * Screen for recording one of three kinds of task log: a service log, a review record or an alarm
 * completion, chosen by the "type" extra. initView reads the extras, shows or hides rows through
 * setShowType and sets up the image grid. The add button checks the input, then either posts the
 * log at once or first uploads the picked images. The upload reply arrives in showContentView,
 * which joins the returned URLs and posts the matching log, so a log with images takes two
 * requests in turn. mType, mCode, mTaskId and mOrderState are shared by the click handler, the
 * result callbacks and the post helpers, and a successful log post ends the screen with RESULT_OK.
 */
package com.almero.manage.module.home.ui.task;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.presenter.MvpBasePresenter;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.easyder.wrapper.base.view.WrapperPickerActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.LogUtils;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.almero.manage.R;
import com.almero.manage.module.home.ui.visit.VisitTypeDialog;
import com.almero.manage.module.home.ui.visit.adapter.AddImageAdapter;
import com.almero.manage.module.home.ui.visit.adapter.VisitTypeAdapter;
import com.almero.manage.module.home.ui.visit.vo.UploadImageVo;
import com.almero.manage.module.member.MemberCenterActivity;
import com.almero.manage.module.order.SoldNoteDetailsActivity;
import com.almero.manage.utils.RequestParams;
import com.almero.manage.widget.DateSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.winds.widget.usage.TitleView;
import me.winds.widget.usage.wheel.WheelView;

/**
 * 类描述：添加任务服务日志
 */
public class AddTaskActivity extends WrapperPickerActivity<MvpBasePresenter> {
    /**
     * Heading text set per mode in setShowType; the servicelog and alarm modes use the same
     * string.
     */
    @BindView(R.id.tv_serve_type)
    TextView tvServeType;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_type)
    TextView tvType;
    /**
     * Row holding the visit type; it is shown only in review mode or for an unknown type.
     */
    @BindView(R.id.lay_visit_type)
    LinearLayout layVisitType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.lay_visit_time)
    LinearLayout layVisitTime;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_add_image)
    TextView tvAddImage;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_name_right)
    TextView tvNameRight;
    @BindView(R.id.tv_order_right)
    TextView tvOrderRight;
    @BindView(R.id.lay_visit)
    LinearLayout layVisit;
    @BindView(R.id.lay_order)
    LinearLayout layVisitOrder;

    /**
     * Image grid adapter. It starts with one empty-string entry, and the submit paths treat a data
     * size above one as images being attached.
     */
    private AddImageAdapter mAdapter = null;
    /**
     * Member code sent as customercode. It starts at -1, then initView overwrites it from the
     * "code" extra (0 when absent) and a member result overwrites it again (-1 when absent).
     * Non-alarm submits are refused only when it equals -1.
     */
    private int mCode = -1;

    /**
     * Request codes matched in onActivityResult: a member result carries "code" and "name", an
     * order result carries "orderNo" and "orderState".
     */
    private final int TYPE_REQUEST_MEMBER = 1;
    private final int TYPE_REQUEST_ORDER = 2;

    private String mType;
    /**
     * Stays 0 unless an order result sets it. The post helpers send ordertype whenever it is not
     * -1, so the default goes out as "0".
     */
    private int mOrderState;//订单状态
    private String memberName;
    private String memberOrderNo;
    /**
     * Year-month string from the last accepted date pick.
     */
    private String selectDate;
    /**
     * Task id from the "taskId" extra (0 when absent), sent as taskid in all three log requests.
     */
    private int mTaskId;

    @Override
    protected int getViewLayout() {
        return R.layout.activity_add_visit;
    }

    /**
     * Builds the launch intent; its keys must match the ones read in initView. type is
     * "servicelog", "review" or "alarm". Any other value leaves every row visible and submits as a
     * service log.
     */
    public static Intent getIntent(Context context, String type, int vipCode, String customerName, String orderNo, int taskId) {
        return new Intent(context, AddTaskActivity.class)
                .putExtra("type", type)
                .putExtra("code", vipCode)
                .putExtra("name", customerName)
                .putExtra("orderNo", orderNo)
                .putExtra("taskId", taskId);
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView tvTitle, Intent intent) {

        tvNameRight.setVisibility(View.GONE);
        tvOrderRight.setVisibility(View.GONE);

        // Precondition: the type extra must be non-null, because setShowType switches on it and a
        // String switch dereferences its value.
        mType = intent.getStringExtra("type");
        mCode = intent.getIntExtra("code", 0);
        memberName = intent.getStringExtra("name");
        memberOrderNo = intent.getStringExtra("orderNo");
        mTaskId = intent.getIntExtra("taskId", 0);
        tvOrder.setTextColor(ContextCompat.getColor(mActivity, R.color.colorRed));
        tvName.setTextColor(ContextCompat.getColor(mActivity, R.color.colorRed));
        // Name and order start from the intent values, shown in red; onActivityResult can replace
        // both later.
        tvName.setText(memberName);
        tvOrder.setText(memberOrderNo);

        tvTitle.setTitle(mActivity.getString(R.string.f_add_task_title));

        setShowType(mType);

        // Five-column grid holding the one empty-string entry until an image is picked.
        mAdapter = new AddImageAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 5));
        recyclerView.setAdapter(mAdapter);
        List<String> data = new ArrayList<>();
        data.add("");
        mAdapter.setNewData(data);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks inside grid cells. Delete removes that entry. The add cell opens
                // the picker only while the data holds fewer than six entries, and that count
                // includes the starting entry.
                switch (view.getId()) {
                    case R.id.iv_delete:
                        mAdapter.deleteItem(position);
                        break;
                    case R.id.tv_add_image:
                        if (mAdapter != null && mAdapter.getData().size() < 6) {
                            // Asks for one image in single-select mode, with the camera allowed, a
                            // square crop and no circular mask; the pick comes back through
                            // obtainMediaResult.
                            showPictureSelector(1, true, true, true, false);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Nothing is fetched when the screen opens; all data comes from the extras and from user
     * input.
     */
    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    /**
     * Receives each successful presenter response, dispatched by a substring of the URL. The three
     * log endpoints close the screen with RESULT_OK. The upload endpoint continues the submission
     * that onViewClicked started.
     */
    @Override
    public void showContentView(String url, BaseVo vo) {
        if (url.contains("meiyi-web/api/addCustomerServiceLog.ed")) {//服务日志
            setResult(RESULT_OK);
            finish();
        } else if (url.contains("meiyi-web/api/addCustomerReview.ed")) {//回访记录
            setResult(RESULT_OK);
            finish();
        } else if (url.contains("meiyi-web/api/finishAlarmTask.ed")) {//完成预警
            setResult(RESULT_OK);
            finish();
        } else if (url.contains("meiyi-web/api/attachmentUpload.ed")) {
            // Joins the returned URLs with ';' and drops the last separator, so [a, b] becomes
            // "a;b".
            UploadImageVo imageVo = (UploadImageVo) vo;
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < imageVo.urls.size(); i++) {
                buffer.append(imageVo.urls.get(i));
                buffer.append(";");
            }
            String Surl = buffer.toString().substring(0, buffer.toString().length() - 1);
            LogUtils.info("=======url:" + Surl);
            // Reads the form values again at this point and repeats the mode choice from
            // onViewClicked, now passing the joined URLs as images.
            if (mType.equals("review")) {
                String visitType = tvType.getText().toString().trim();   //回访方式（任务）
                String visitTime = tvTime.getText().toString().trim();
                addVisitLog(mCode, tvName.getText().toString().trim(), Surl, etContent.getText().toString().trim(),
                        visitType, TextUtils.isEmpty(visitTime) ? null : visitTime);
            } else if (mType.equals("alarm")) {//预警
                addAlarmLog(Surl, etContent.getText().toString().trim());
            } else {//服务回访记录
                addServiceLog(mCode, tvName.getText().toString().trim(), Surl, etContent.getText().toString().trim());
            }
        }
    }

    /**
     * Handles only RESULT_OK with non-null data. A member result replaces mCode and the shown
     * name. An order result replaces the shown order number and mOrderState, which decide orderno
     * and ordertype in the posts. memberName and memberOrderNo stay as they came in the intent, so
     * the lay_visit and lay_order clicks keep using them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case TYPE_REQUEST_MEMBER:
                    mCode = data.getIntExtra("code", -1);
                    tvName.setText(data.getStringExtra("name"));
                    break;
                case TYPE_REQUEST_ORDER:
                    tvOrder.setText(data.getStringExtra("orderNo"));
                    mOrderState = data.getIntExtra("orderState", -1);
                    break;
            }
        }
    }

    /**
     * Bound through AddTaskActivity_ViewBinding, which wraps each listed view in a debouncing
     * click listener.
     */
    @OnClick({R.id.lay_visit, R.id.lay_order, R.id.tv_add, R.id.lay_visit_type, R.id.lay_visit_time, R.id.tv_add_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Checks run in this order: content is required in every mode; alarm mode skips the
            // member check; other modes need mCode other than -1; review mode also needs a visit
            // type. With images attached the upload runs first and showContentView posts the log;
            // otherwise the log is posted here with null images.
            case R.id.tv_add://添加
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast(mActivity.getString(R.string.f_visit_add_lab10));
                    return;
                }
                if (mType.equals("alarm")) {//预警
                    if (mAdapter != null && mAdapter.getData().size() > 1) {
                        uploadeImage(mAdapter.getImageUrl());
                    } else {
                        addAlarmLog(null, content);
                    }
                    // Returns before the member check, since alarm completions send no customer
                    // code.
                    return;
                }
                if (mCode == -1) {
                    showToast(mActivity.getString(R.string.f_visit_add_lab7));
                    return;
                }

                if (mType.equals("review")) {
                    String visitType = tvType.getText().toString().trim();   //回访方式（任务）
                    String visitTime = tvTime.getText().toString().trim();
                    if (TextUtils.isEmpty(visitType)) {
                        showToast(mActivity.getString(R.string.f_visit_add_lab12));
                        return;
                    }

                    if (mAdapter != null && mAdapter.getData().size() > 1) {
                        uploadeImage(mAdapter.getImageUrl());
                    } else {
                        // An empty time row is sent as null so that putWithoutEmpty leaves out
                        // nextreviewdate.
                        addVisitLog(mCode, tvName.getText().toString().trim(), null, content, visitType, TextUtils.isEmpty(visitTime) ? null : visitTime);
                    }
                } else {
                    if (mAdapter != null && mAdapter.getData().size() > 1) {
                        uploadeImage(mAdapter.getImageUrl());
                    } else {
                        addServiceLog(mCode, tvName.getText().toString().trim(), null, content);
                    }
                }
                break;
            // Opens the member center only for a positive code, passing memberName from the
            // intent.
            case R.id.lay_visit:
                if (mCode > 0) {
                    startActivity(MemberCenterActivity.getIntent(mActivity, mCode, memberName, 1));
                }

                break;
            case R.id.lay_order:
                // With no order number from the intent, the order row does nothing.
                if (TextUtils.isEmpty(memberOrderNo)) {
                    return;
                }
                startActivity(SoldNoteDetailsActivity.getIntent(mActivity, memberOrderNo));
                break;
            case R.id.lay_visit_type:
                // The current type text preselects the matching option in the dialog.
                showSelectAreaDialog(tvType.getText().toString().trim());
                break;
            case R.id.lay_visit_time:
                showDatePicker(tvTime);
                break;
            // Clicks that reach here do nothing; the picker opens from the grid's child-click
            // listener.
            case R.id.tv_add_image:
                break;
        }
    }

    @Override
    public void obtainMediaResult(List<LocalMedia> result) {

        // Uses only the first item and adds its cropped path, which matches the crop turned on in
        // showPictureSelector.
        if (result != null && !result.isEmpty()) {
            LocalMedia media = result.get(0);
            mAdapter.addItem(media.getCutPath());
        }
    }


    /**
     * 服务回访记录
     */
    private void addServiceLog(int code, String customerName, String images, String content) {
        // Posts the service log. images and orderno are left out when empty, so a log with no
        // pictures or order still posts. The order text shown on screen is sent, not
        // memberOrderNo.
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/addCustomerServiceLog.ed", new RequestParams().putSid()
                .put("customercode", code)
                .put("taskid", mTaskId)  //任务id
                .put("customername", customerName)
                .putWithoutEmpty("images", images)
                .put("logcontext", content)
                .putWithoutEmpty("orderno", TextUtils.isEmpty(tvOrder.getText().toString().trim()) ? null : tvOrder.getText().toString().trim())
                .putWithoutEmpty("ordertype", mOrderState != -1 ? String.valueOf(mOrderState) : null)
                .get(), BaseVo.class);
    }

    /**
     * 回访记录
     *
     * @param code            会员编号
     * @param customerName    顾客姓名
     * @param images          图片
     * @param visitContent    回访内容
     * @param visitType       回访方式
     * @param nextVisitTime   下次回访日期
     */
    private void addVisitLog(int code, String customerName, String images, String visitContent, String visitType, String nextVisitTime) {
        // Same fields as the service log, plus review mode and next review date; the content goes
        // as reviewresult.
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/addCustomerReview.ed", new RequestParams().putSid()
                .put("customercode", code)   //会员编号
                .put("taskid", mTaskId)  //任务id
                .put("customername", customerName)
                .putWithoutEmpty("images", images)
                .put("reviewresult", visitContent)
                .putWithoutEmpty("reviewmode", visitType)
                .putWithoutEmpty("nextreviewdate", nextVisitTime)
                .putWithoutEmpty("orderno", TextUtils.isEmpty(tvOrder.getText().toString().trim()) ? null : tvOrder.getText().toString().trim())
                .putWithoutEmpty("ordertype", mOrderState != -1 ? String.valueOf(mOrderState) : null)
                .get(), BaseVo.class);
    }

    private void addAlarmLog(String images, String result) {
        // Alarm completion sends only the task id, the result text and any images, with no member
        // or order fields.
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/finishAlarmTask.ed", new RequestParams().putSid()
                .put("taskid", mTaskId)
                .put("result", result)
                .putWithoutEmpty("images", images)
                .get(), BaseVo.class);
    }

    private void uploadeImage(ArrayList<File> files) {
        // Sends every file from getImageUrl in one request. The UploadImageVo reply resumes the
        // submission in showContentView.
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/attachmentUpload.ed", new RequestParams().putSid()
                .put("files", files)
                .get(), UploadImageVo.class);
    }

    /**
     * 图片选择器
     */
    @Override
    public void showPictureSelector(int count, boolean one, boolean isCamera, boolean isEnableCrop, boolean isCircleDimmedLayer) {
        // count becomes the maximum selection, with a minimum of one; one picks single or multiple
        // selection mode.
        PictureSelectionModel model = PictureSelector.create(mActivity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(count)
                .imageSpanCount(4)
                .minSelectNum(1)
                .selectionMode(one ? PictureConfig.SINGLE : PictureConfig.MULTIPLE)
                .isCamera(isCamera);

        // Crop settings apply only when asked for, and the ratio is fixed at 1:1.
        if (isEnableCrop) {
            model.enableCrop(isEnableCrop)
                    .hideBottomControls(false)
                    .circleDimmedLayer(isCircleDimmedLayer)
                    .withAspectRatio(1, 1);
        }
        model.forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 选择回访方式
     */
    private void showSelectAreaDialog(final String tel) {
        // tel holds the current type text. The options are three fixed labels. indexOf gives -1
        // when the text matches none of them, and that value is passed to setSelectItem unchanged.
        // Tapping an item writes it to tvType and closes the dialog, so the confirm and back
        // buttons are only labelled here.
        new VisitTypeDialog(mActivity) {
            @Override
            public void help(ViewHelper helper) {
                super.help(helper);
                helper.setText(R.id.tv_title, AddTaskActivity.this.mActivity.getString(R.string.f_visit_add_lab9));
                RecyclerView mRecyclerView = (RecyclerView) helper.getView(R.id.mRecyclerView);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(AddTaskActivity.this.mActivity));
                final VisitTypeAdapter adapter = new VisitTypeAdapter();
                mRecyclerView.setAdapter(adapter);
                List<String> data = new ArrayList<>();
                data.add("微信");
                data.add("电话");
                data.add("短信");
                adapter.setNewData(data);
                if (!TextUtils.isEmpty(tel) && adapter.getData().size() > 0) {
                    adapter.setSelectItem(adapter.getData().indexOf(tel));
                }
                helper.setText(R.id.tv_back, AddTaskActivity.this.mActivity.getString(R.string.f_cancel));
                helper.setText(R.id.tv_confirm, AddTaskActivity.this.mActivity.getString(R.string.f_estract_next));
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                        adapter.setSelectItem(position);
                        tvType.setText((String) adapter.getData().get(position));
                        dismiss();
                    }
                });
            }
        }.show();
    }

    /**
     * 日历选择器
     */
    private void showDatePicker(final TextView mTextView) {
        new DateSelector(mActivity)
                .addHelperAbsCallback(new WrapperDialog.HelperAbsCallback() {
                    @Override
                    public void help(WrapperDialog wrapperDialog, final Dialog dialog, final ViewHelper helper) {
                        helper.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirm refuses dates before today. It compares the year first,
                                // then the month within the same year, then the day within the
                                // same month, and today itself passes. With today at month 5 day
                                // 10: month 4 of the same year fails the month check, month 5 day
                                // 9 fails the day check, and month 6 day 1 passes.
                                switch (v.getId()) {
                                    case R.id.tv_confirm:
                                        WheelView mWheelViewYear = (WheelView) helper.getView(R.id.wv_year);
                                        WheelView mWheelViewMonth = (WheelView) helper.getView(R.id.wv_month);
                                        WheelView mWheelViewDay = (WheelView) helper.getView(R.id.wv_day);
                                        Calendar c = Calendar.getInstance();
                                        int _year = c.get(Calendar.YEAR);
                                        int _month = c.get(Calendar.MONTH) + 1;
                                        int _day = c.get(Calendar.DAY_OF_MONTH);

                                        // Wheel items are parsed as integers for the comparison,
                                        // but the raw strings are used for display.
                                        int year = Integer.valueOf(mWheelViewYear.getSeletedItem());
                                        int month = Integer.valueOf(mWheelViewMonth.getSeletedItem());
                                        int day = Integer.valueOf(mWheelViewDay.getSeletedItem());

                                        if (_year > year) {
                                            showToast(mActivity.getString(R.string.f_visit_next_time_toast));
                                            return;
                                        } else if (year == _year) {
                                            if (_month > month) {
                                                showToast(mActivity.getString(R.string.f_visit_next_time_toast));
                                                return;
                                            }
                                        }

                                        if (year == _year && month == _month) {
                                            if (_day > day) {
                                                showToast(mActivity.getString(R.string.f_visit_next_time_toast));
                                                return;
                                            }
                                        }

                                        // selectDate keeps year-month. The text view gets
                                        // year-month-day, which review posts send as
                                        // nextreviewdate.
                                        selectDate = String.format("%1$s-%2$s", mWheelViewYear.getSeletedItem(), mWheelViewMonth.getSeletedItem());
                                        mTextView.setText(String.format("%1$s-%2$s-%3$s", mWheelViewYear.getSeletedItem(), mWheelViewMonth.getSeletedItem(), mWheelViewDay.getSeletedItem()));
                                    // Confirm falls through into this case, so both buttons reach
                                    // dismiss. A refused date returns earlier and leaves the
                                    // dialog open.
                                    case R.id.tv_cancel:
                                        break;
                                }
                                dialog.dismiss();
                            }
                        }, R.id.tv_cancel, R.id.tv_confirm);
                    }
                }).show();
    }

    /**
     * servicelog hides the type and time rows; review keeps every row. alarm also hides the member
     * and order rows, which fits alarm posts carrying no member or order.
     */
    private void setShowType(String type) {
        //根据传入的type显示对应的日志模式
        switch (type) {
            case "servicelog"://服务
                layVisitType.setVisibility(View.GONE);
                layVisitTime.setVisibility(View.GONE);
                tvServeType.setText(mActivity.getString(R.string.f_visit_add_lab5));
                break;
            case "review"://回访
                tvServeType.setText(mActivity.getString(R.string.f_visit_add_lab1));
                break;
            case "alarm"://预警
                layVisitTime.setVisibility(View.GONE);
                layVisitType.setVisibility(View.GONE);
                layVisit.setVisibility(View.GONE);
                layVisitOrder.setVisibility(View.GONE);
                tvServeType.setText(mActivity.getString(R.string.f_visit_add_lab5));

                break;
        }
    }
}
