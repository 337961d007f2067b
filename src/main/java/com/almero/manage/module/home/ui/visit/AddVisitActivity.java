/*
 * Builds the form for adding either a customer follow-up visit log (type 0) or a customer service
 * log (any other type), then posts it to the server. The type comes from the launching intent, and
 * type 1 hides the review-mode and next-date rows. A customer must be picked through the member
 * screen before the form can be submitted or an order chosen. Picked images sit in a grid adapter
 * that starts with one empty entry. When images are present they are uploaded first, and the log
 * request is sent from showContentView once the upload returns; either log response closes the
 * screen with RESULT_OK.
 */
package com.almero.manage.module.home.ui.visit;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.almero.manage.R;
import com.almero.manage.module.home.ui.visit.adapter.AddImageAdapter;
import com.almero.manage.module.home.ui.visit.adapter.VisitTypeAdapter;
import com.almero.manage.module.home.ui.visit.vo.UploadImageVo;
import com.almero.manage.module.home.vo.VisitJournalVo;
import com.almero.manage.module.member.MemberManagerActivity;
import com.almero.manage.utils.RequestParams;
import com.almero.manage.widget.DateSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.winds.widget.usage.TitleView;
import me.winds.widget.usage.wheel.WheelView;

/**
 * @对象描述：新增
 */

public class AddVisitActivity extends WrapperPickerActivity<MvpBasePresenter> {
    /**
     * Filled with the picked member's name; the service log also sends it as customername.
     */
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * Set by the date picker to year-month only, without the day.
     */
    private String selectDate;

    /**
     * initView reads the "type" extra, and a missing extra falls back to 0, which is visit-log
     * mode.
     */
    public static Intent getIntent(Context context, int type) {
        Intent intent = new Intent(context, AddVisitActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    /**
     * 0 means a visit log and 1 a service log for title and row visibility; at submit time, 0
     * posts a visit log and every other value posts a service log.
     */
    private int mType;
    /**
     * Request codes that onActivityResult uses to tell the member picker's result from the order
     * picker's.
     */
    private final int TYPE_REQUEST_MEMBER = 1;
    private final int TYPE_REQUEST_ORDER = 2;
    /**
     * Its data always includes the seeded empty entry, so a size above 1 means at least one picked
     * image.
     */
    private AddImageAdapter mAdapter = null;

    @Override
    protected int getViewLayout() {
        return R.layout.activity_add_visit;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        mType = intent.getIntExtra("type", 0);
        // Only the visit log sends review mode and next date, so type 1 hides both rows and
        // relabels the service-type field.
        titleView.setTitle(mActivity.getString(mType == 1 ? R.string.f_visit_add_title : R.string.f_visit_add_title1));
        layVisitType.setVisibility(mType == 1 ? View.GONE : View.VISIBLE);
        layVisitTime.setVisibility(mType == 1 ? View.GONE : View.VISIBLE);
        tvServeType.setText(mActivity.getString(mType == 1 ? R.string.f_visit_add_lab5 : R.string.f_visit_add_lab1));

        mAdapter = new AddImageAdapter();
        // Five image cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 5));
        recyclerView.setAdapter(mAdapter);
        List<String> list = new ArrayList<>();
        // Seed entry; the submit and add-image checks both count it.
        list.add("");
        mAdapter.setNewData(list);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_add_image:
                        // A pick starts only while the list holds fewer than six entries, seed
                        // included, and each pick takes one image with square crop.
                        if (mAdapter != null)
                            if (mAdapter.getData().size() < 6)
                                showPictureSelector(1, true, true, true, false);
                        break;
                    case R.id.iv_delete:
                        mAdapter.deleteItem(position);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Routes each server response by URL: both log endpoints finish the screen with RESULT_OK,
     * while the upload response carries the stored image URLs that are then attached to the log.
     */
    @Override
    public void showContentView(String url, BaseVo vo) {
        if (url.contains("meiyi-web/api/addCustomerServiceLog.ed")) {
            setResult(RESULT_OK);
            finish();
        } else if (url.contains("meiyi-web/api/addCustomerReview.ed")) {
            setResult(RESULT_OK);
            finish();
        } else if (url.contains("meiyi-web/api/attachmentUpload.ed")) {
            UploadImageVo uploadImageVo = (UploadImageVo) vo;
            StringBuffer buffer = new StringBuffer();
            // Joins the URLs with ';' after each one, e.g. ["a","b"] gives "a;b;", and the
            // substring below trims it to "a;b".
            for (int i = 0; i < uploadImageVo.urls.size(); i++) {
                buffer.append(uploadImageVo.urls.get(i)).append(";");
            }
            String urlString = buffer.toString().substring(0, buffer.toString().length() - 1);
            // The form fields are read again here because the log is posted only after the upload
            // completes, using the same branch as the submit handler.
            if (mType == 0) {
                String reviewMode = tvType.getText().toString().trim();
                String nextDate = tvTime.getText().toString().trim();
                addVisitLog(mCode, urlString, etContent.getText().toString().trim(), reviewMode, TextUtils.isEmpty(nextDate) ? null : nextDate);
            } else {
                addServiceLog(mCode, tvName.getText().toString().trim(), urlString, etContent.getText().toString().trim());
            }
        }
    }

    /**
     * -1 means no customer has been picked; submit and the order picker both refuse to continue
     * while it stays -1.
     */
    private int mCode = -1;
    /**
     * -1 means no order state, and the service log then leaves out ordertype.
     */
    private int mOrderState = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and results without data leave the form unchanged.
        if (resultCode == RESULT_OK) {
            if (data != null)
                switch (requestCode) {
                    case TYPE_REQUEST_MEMBER:
                        // A result without "code" resets to -1, which blocks submit again.
                        mCode = data.getIntExtra("code", -1);
                        String memberName = data.getStringExtra("name");
                        tvName.setText(memberName);
                        break;
                    case TYPE_REQUEST_ORDER:
                        String orderNo = data.getStringExtra("orderNo");
                        tvOrder.setText(orderNo);
                        mOrderState = data.getIntExtra("orderState", -1);
                        break;
                    default:
                        break;
                }
        }
    }

    @OnClick({R.id.tv_add_image, R.id.lay_visit_time, R.id.lay_order, R.id.lay_visit, R.id.lay_visit_type, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lay_visit_type:
                showSelectAreaDialog();
                break;

            case R.id.lay_visit_time:
                showDatePicker(tvTime);
                break;
            case R.id.tv_add:
                // Checks run in order: content, then customer, then review mode for visit logs;
                // the first failure shows a toast and stops.
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast(mActivity.getString(R.string.f_visit_add_lab10));
                    return;
                }
                if (mCode == -1) {
                    showToast(mActivity.getString(R.string.f_visit_add_lab7));
                    return;
                }
                if (mType == 0) {
                    String reviewMode = tvType.getText().toString().trim();
                    String nextDate = tvTime.getText().toString().trim();
                    if (TextUtils.isEmpty(reviewMode)) {
                        showToast(mActivity.getString(R.string.f_visit_add_lab12));
                        return;
                    }
                    // Images are uploaded first and the visit log is posted from showContentView;
                    // without images it is posted now with null images.
                    if (mAdapter != null && mAdapter.getData().size() > 1) {
                        uploadeImage(mAdapter.getImageUrl());
                    } else {
                        addVisitLog(mCode, null, content, reviewMode, TextUtils.isEmpty(nextDate) ? null : nextDate);
                    }
                } else {
                    // Same split for the service log: upload first when images exist, otherwise
                    // post directly.
                    if (mAdapter != null && mAdapter.getData().size() > 1) {
                        uploadeImage(mAdapter.getImageUrl());
                    } else {
                        addServiceLog(mCode, tvName.getText().toString().trim(), null, content);
                    }
                }
                break;
            case R.id.lay_visit:
                startActivityForResult(MemberManagerActivity.getIntent(mActivity, 1), TYPE_REQUEST_MEMBER);
                break;
            case R.id.lay_order:
                // The order list is loaded for the chosen customer, so one must be picked first.
                if (mCode == -1) {
                    showToast(mActivity.getString(R.string.f_visit_add_lab7));
                    return;
                }
                startActivityForResult(RelationOrderActivity.getIntent(mActivity, mCode), TYPE_REQUEST_ORDER);
                break;
        }
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_add_image)
    TextView tvAddImage;

    /**
     * Only the first selection is used, and its cropped path is stored because showPictureSelector
     * is called here with cropping on.
     */
    @Override
    public void obtainMediaResult(List<LocalMedia> selectList) {
        if (selectList != null && !selectList.isEmpty()) {
            LocalMedia localMedia = selectList.get(0);
            mAdapter.addItem(localMedia.getCutPath());
        }
    }

    /**
     * 新建服务日志
     */
    private void addServiceLog(int customerCode, String customerName, String images, String
            logContent) {
        // Runs without a loading dialog; orderno is left out when the order field is blank, and
        // ordertype when no order state was returned.
        presenter.setNeedDialog(false);
        presenter.postData("meiyi-web/api/addCustomerServiceLog.ed",
                new RequestParams()
                        .putSid()
                        .put("customercode", customerCode)
                        .put("customername", customerName)
                        .putWithoutEmpty("images", images)
                        .put("logcontext", logContent)
                        .putWithoutEmpty("orderno", TextUtils.isEmpty(tvOrder.getText().toString().trim()) ? null : tvOrder.getText().toString().trim())
                        .putWithoutEmpty("ordertype", mOrderState != -1 ? String.valueOf(mOrderState) : null)
                        .get(), VisitJournalVo.class);
    }

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_order)
    TextView tvOrder;

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    /**
     * 新建回访日志
     */
    private void addVisitLog(int customerCode, String images, String reviewResult,
                             String reviewMode, String nextReviewDate) {
        // A null next date or empty images value is dropped from the request by putWithoutEmpty,
        // as is a blank order number.
        presenter.setNeedDialog(false);
        presenter.postData("meiyi-web/api/addCustomerReview.ed",
                new RequestParams()
                        .putSid()
                        .put("customercode", customerCode)
                        .putWithoutEmpty("images", images)
                        .put("reviewresult", reviewResult)
                        .putWithoutEmpty("orderno", TextUtils.isEmpty(tvOrder.getText().toString().trim()) ? null : tvOrder.getText().toString().trim())
                        .putWithoutEmpty("reviewmode", reviewMode)
                        .putWithoutEmpty("nextreviewdate", nextReviewDate)
                        .get(), VisitJournalVo.class);
    }

    /**
     * 图片上传
     */
    private void uploadeImage(ArrayList<File> list) {
        // The upload shows a loading dialog, unlike the two log posts.
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/attachmentUpload.ed",
                new RequestParams()
                        .putSid()
                        .put("files", list)
                        .get(), UploadImageVo.class);
    }

    @Override
    public void showPictureSelector(int maxSelectNum, boolean useCamara, boolean hasAddButton, boolean b1, boolean b2) {
        // useCamara switches the selection mode between 1 and 2, and hasAddButton is passed to
        // isCamera; the names are kept as given.
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(mActivity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(maxSelectNum)
                .imageSpanCount(4)
                .minSelectNum(1)
                .selectionMode(useCamara ? 1 : 2)
                .isCamera(hasAddButton);

        // b1 turns on 1:1 cropping with the bottom controls visible, and b2 turns on a circular
        // dimmed layer.
        if (b1)
            pictureSelectionModel.enableCrop(b1).hideBottomControls(false).circleDimmedLayer(b2).withAspectRatio(1, 1);
        pictureSelectionModel.forResult(188);
    }

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.lay_visit_type)
    LinearLayout layVisitType;
    @BindView(R.id.tv_serve_type)
    TextView tvServeType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.lay_visit_time)
    LinearLayout layVisitTime;

    /**
     * 选择回访方式
     */
    private void showSelectAreaDialog() {
        // Offers three fixed review modes; tapping one writes it into tvType, which submit
        // requires for visit logs, and closes the dialog.
        new VisitTypeDialog(mActivity) {
            @Override
            public void help(ViewHelper helper) {
                super.help(helper);
                helper.setText(R.id.tv_title, mActivity.getString(R.string.f_visit_add_lab9));
                RecyclerView mRecyclerView = (RecyclerView) helper.getView(R.id.mRecyclerView);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                VisitTypeAdapter adapter = new VisitTypeAdapter();
                mRecyclerView.setAdapter(adapter);
                List<String> datas = new ArrayList<>();
                datas.add("微信");
                datas.add("电话");
                datas.add("短信");
                adapter.setNewData(datas);
                helper.setText(R.id.tv_back, mActivity.getString(R.string.f_cancel));
                helper.setText(R.id.tv_confirm, mActivity.getString(R.string.f_estract_next));
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                        adapter.setSelectItem(position);
                        tvType.setText(adapter.getData().get(position));
                        dismiss();
                    }
                });
            }
        }
                .show();
    }

    /**
     * Confirm rejects any date before today and keeps the dialog open; an accepted date is written
     * as year-month-day into the given field, which later becomes nextreviewdate.
     */
    private void showDatePicker(TextView tvSelectedDate) {
        new DateSelector(mActivity)
                .addHelperAbsCallback(new WrapperDialog.HelperAbsCallback() {
                    @Override
                    public void help(WrapperDialog helper, final Dialog dialog, final ViewHelper mhelper) {
                        mhelper.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Cancel skips this block and only dismisses the dialog.
                                if (view.getId() == R.id.tv_confirm) {
                                    WheelView wv_year = mhelper.getView(R.id.wv_year);
                                    WheelView wv_month = mhelper.getView(R.id.wv_month);
                                    WheelView wv_day = mhelper.getView(R.id.wv_day);
                                    Calendar calendar = Calendar.getInstance();
                                    int year = calendar.get(Calendar.YEAR);
                                    // Calendar.MONTH counts from 0, so 1 is added to compare with
                                    // the month wheel's value.
                                    int month = calendar.get(Calendar.MONTH) + 1;
                                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                                    int selectYear = Integer.valueOf(wv_year.getSeletedItem());
                                    int selectMonth = Integer.valueOf(wv_month.getSeletedItem());
                                    int selectDay = Integer.valueOf(wv_day.getSeletedItem());
                                    // Compares year, then month, then day; e.g. the current year
                                    // with a month below the current one is rejected at the second
                                    // test, and the return skips dismiss so the dialog stays open.
                                    if (year > selectYear) {
                                        showToast(mActivity.getString(R.string.f_visit_next_time_toast));
                                        return;
                                    } else if (selectYear == year && month > selectMonth) {
                                        showToast(mActivity.getString(R.string.f_visit_next_time_toast));
                                        return;
                                    } else if (selectYear == year && selectMonth == month && day > selectDay) {
                                        showToast(mActivity.getString(R.string.f_visit_next_time_toast));
                                        return;
                                    }
                                    selectDate = String.format("%1$s-%2$s", wv_year.getSeletedItem(), wv_month.getSeletedItem());
                                    tvSelectedDate.setText(String.format("%1$s-%2$s-%3$s", wv_year.getSeletedItem(), wv_month.getSeletedItem(), wv_day.getSeletedItem()));
                                }
                                dialog.dismiss();
                            }
                        }, R.id.tv_cancel, R.id.tv_confirm);
                    }
                })
                .show();
    }
}
