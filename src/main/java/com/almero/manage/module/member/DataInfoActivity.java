/*
 * Shows one member's profile and lets staff edit it one field at a time, sending each change to
 * the server. initView fills the labels from the member object passed in the launch intent.
 * Tapping a field opens a dialog or picker, which stores the new value in a pending field, sets
 * mType and posts it to the shared customer-update endpoint. showContentView routes each reply by
 * URL: a customer update calls updateMember, which uses mType to refresh only the edited label, an
 * avatar upload shows the local cropped image, and a grade-list reply is cached and opens the
 * grade chooser.
 */
package com.almero.manage.module.member;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.easyder.wrapper.base.view.WrapperPickerActivity;
import com.easyder.wrapper.core.manager.ImageManager;
import com.easyder.wrapper.core.model.BaseVo;
import com.joooonho.SelectableRoundedImageView;
import com.luck.picture.lib.entity.LocalMedia;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.home.vo.MemberVo;
import com.almero.manage.module.member.adapter.GradeAdapter;
import com.almero.manage.module.member.vo.GradeAllListVo;
import com.almero.manage.utils.OperateUtil;
import com.almero.manage.utils.RequestParams;
import com.almero.manage.widget.DateSelector;

import java.io.File;
import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.usage.TitleView;

/**
 * Extends the picker activity so that avatar selection and cropping come back through
 * obtainMediaResult; every server call goes through the shared presenter, and replies arrive in
 * showContentView.
 */
public class DataInfoActivity extends WrapperPickerActivity<CommonPresenter> {

    /**
     * Edit kinds stored in mType. The values only need to be distinct, because they are compared
     * solely in the updateMember switch.
     */
    private static final int TYPE_NAME = 1;
    private static final int TYPE_SEX = 2;
    private static final int TYPE_BIRTHDAY_YEAR = 3;
    private static final int TYPE_REMARK = 4;
    private static final int TYPE_GRADE = 5;
    private static final int TYPE_CARD_NUM = 6;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.tvBirthday)
    TextView tvBirthday;
    @BindView(R.id.ivAvatar)
    SelectableRoundedImageView ivAvatar;
    @BindView(R.id.llAvatar)
    LinearLayout llAvatar;
    @BindView(R.id.tv_card_num)
    TextView tvCardNum;
    @BindView(R.id.tv_shop)
    TextView tvShop;
    @BindView(R.id.tv_note)
    TextView tvNote;
    //姓名
    @BindView(R.id.tvName)
    TextView tvName;

    /**
     * Kind of the most recent edit, zero until the first one. Every field update shares one
     * endpoint and one reply branch, so this single value picks the label to refresh. A second
     * edit sent before the first reply arrives replaces it.
     */
    private int mType;
    private String mName;
    private int mSex;
    private String mNote;
    private String mBirthday;
    /**
     * Year part of the birthday, kept apart from mBirthday; when it is empty the label shows
     * mBirthday alone.
     */
    private String mBirthdayyear;
    /**
     * Member read from the intent. Its customercode keys every update request; edits do not write
     * back into it, so the dialogs that read from it see the values the screen opened with.
     */
    private MemberVo.BaseinfoBean memberVo;
    private String cardNum;
    /**
     * The sex and grade dialogs are kept for reuse once built; the name, remark and card-number
     * dialogs are created anew on each tap.
     */
    private WrapperDialog sexDialog;
    private WrapperDialog gradeDialog;
    private GradeAllListVo.GradeListBean gradeListBean;
    /**
     * Local path of the cropped avatar, set before the upload so that the success branch can show
     * the file without fetching it from the server.
     */
    private String mHeadPath;
    /**
     * The member goes in under the key "memberVo", the same key initView reads back with
     * getSerializableExtra, so the bean must be Serializable and present.
     */
    public static Intent getIntent(Context context, MemberVo.BaseinfoBean memberVo) {
        Intent intent = new Intent(context, DataInfoActivity.class);
        intent.putExtra("memberVo", memberVo);
        return intent;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_datainfo;
    }

    /**
     * Nothing is loaded on start: the profile comes from the intent and the grade list is fetched
     * only when first needed.
     */
    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @BindView(R.id.tv_member_lever)
    TextView tvMemberLever;
    @BindView(R.id.tv_goods_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_project_discount)
    TextView tvProjectDiscount;
    @BindView(R.id.tv_card_discount)
    TextView tvCardDiscount;

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.f_member_edit));
        memberVo = (MemberVo.BaseinfoBean) intent.getSerializableExtra("memberVo");
        ImageManager.load(mActivity, ivAvatar, memberVo.icourl,
                R.drawable.default_head, R.drawable.default_head);
        tvName.setText(memberVo.customername);
        tvNote.setText(memberVo.remark);
        tvCardNum.setText(memberVo.customernum);
        // Sex code 1 shows the male label; any other value shows the female one.
        tvSex.setText(getString(memberVo.sex == 1 ? R.string.f_male : R.string.f_female));
        if (!TextUtils.isEmpty(memberVo.birthdayyear)) {
            // With a year present the two parts are joined by a dash, e.g. year "1990" and
            // birthday "05-12" give "1990-05-12"; without a year only the birthday value shows.
            tvBirthday.setText(String.format("%1$s-%2$s", memberVo.birthdayyear, memberVo.birthday));
        } else {
            tvBirthday.setText(memberVo.birthday);
        }
        tvShop.setText(memberVo.deptname);
        tvMemberLever.setText(memberVo.gradename);
        // Discount rates are multiplied by ten and printed with one decimal before the discount
        // word, e.g. 0.85 gives "8.5".
        tvDiscount.setText(String.format("%1$.1f%2$s", 10 * memberVo.discounted, getString(R.string.f_discount)));
        tvProjectDiscount.setText(String.format("%1$.1f%2$s", 10 * memberVo.itemdiscounted, getString(R.string.f_discount)));
        tvCardDiscount.setText(String.format("%1$.1f%2$s", 10 * memberVo.carddiscounted, getString(R.string.f_discount)));
        // For the retail role only the goods discount row stays visible; the project and card
        // discount rows are hidden.
        if (OperateUtil.getInstance().isRetailRole()) {
            findViewById(R.id.ll_project_discount).setVisibility(View.GONE);
            findViewById(R.id.ll_card_discount).setVisibility(View.GONE);
        }
    }

    @Override
    public void showContentView(String url, BaseVo data) {
        // Replies are told apart by a substring of the request URL, so each endpoint path here
        // must match the one passed to postData.
        if (url.contains("meiyi-web/api/uploadheadpic.ed")) {
            showToast(getString(R.string.f_update_header_success));
            ImageManager.load(mActivity, mHeadPath, ivAvatar);
        } else if (url.contains("meiyi-web/api/addcustomer.ed")) {
            //修改了会员信息后
            updateMember();
        } else if (url.contains("meiyi-web/api/gradealllist.ed")) {
            // The list is cached so that later taps on the level row open the dialog without
            // fetching again; the dialog opens only if the reply carries a list.
            gradeAllListVo = (GradeAllListVo) data;
            if (gradeAllListVo.gradeList != null) showGradeDialog();
        }
    }

    /**
     * Stays null until the first grade-list reply; onViewClicked uses that null to decide between
     * fetching and showing.
     */
    private GradeAllListVo gradeAllListVo;


    @OnClick({R.id.tv_note, R.id.ll_card_num, R.id.llAvatar, R.id.ivAvatar, R.id.tvName, R.id.tvSex, R.id.tvBirthday, R.id.ll_member_lever})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llAvatar:
            case R.id.ivAvatar:
                // The picked image comes back through obtainMediaResult, which starts the upload.
                showPictureSelector(1, true, true, true, true);
                break;
            case R.id.tvName:
                //修改姓名
                showNameDialog();
                break;
            case R.id.tv_note:
                //修改备注
                showNoteDialog();
                break;
            case R.id.tvSex:
                showSexDialog();
                break;
            case R.id.tvBirthday:
                showDatePicker();
                break;
            case R.id.ll_member_lever:
                //会员等级
                if (gradeAllListVo == null) {
                    // On the first tap the chooser opens only after the reply reaches
                    // showContentView, not here.
                    getMemberGrade();
                } else {
                    showGradeDialog();
                }
                break;
            case R.id.ll_card_num:
                showCardNumDialog();
                break;
        }
    }

    @Override
    public void obtainMediaResult(List<LocalMedia> selectList) {
        // A cancelled or empty selection sends nothing and leaves the avatar unchanged.
        if (selectList == null || selectList.isEmpty())
            return;
        LocalMedia localMedia = selectList.get(0);
        // The cropped path is used both as the file to upload and as the image shown after
        // success.
        mHeadPath = localMedia.getCutPath();

        // Sends the image file with the member's code and the session id; the reply is handled by
        // the upload branch of showContentView.
        presenter.postData("meiyi-web/api/uploadheadpic.ed", new RequestParams()
                .put("headimg", new File(localMedia.getCutPath()))
                .put("customercode", memberVo.customercode).putSid().get(), BaseVo.class);

    }

    @Override
    public void onBackPressedSupport() {
        // Always reports RESULT_OK, whether or not anything was edited, so the launching screen
        // can treat every return as a possible change.
        setResult(RESULT_OK);
        super.onBackPressedSupport();
    }

    /**
     * Copies the pending value for the kind in mType onto its label. The grade case reads
     * gradeListBean, set when a row is tapped. With mType still zero, no branch matches and
     * nothing changes.
     */
    private void updateMember() {
        switch (mType) {
            case TYPE_NAME:
                tvName.setText(mName);
                break;
            case TYPE_REMARK:
                tvNote.setText(mNote);
                break;
            case TYPE_SEX:
                tvSex.setText(getString(mSex == 1 ? R.string.f_male : R.string.f_female));
                break;
            case TYPE_BIRTHDAY_YEAR:
                if (!TextUtils.isEmpty(mBirthdayyear)) {
                    tvBirthday.setText(String.format("%1$s-%2$s", mBirthdayyear, mBirthday));
                } else {
                    tvBirthday.setText(mBirthday);
                }
                break;
            case TYPE_GRADE:
                tvMemberLever.setText(gradeListBean.gradename);
                break;
            case TYPE_CARD_NUM:
                tvCardNum.setText(cardNum);
                break;
        }
    }

    /**
     * Does not set mType; both sex click handlers set TYPE_SEX and mSex before calling it.
     */
    private void updateSex() {
        presenter.postData("meiyi-web/api/addcustomer.ed", new RequestParams().put("sex", mSex).put
                ("customercode", memberVo.customercode).putSid().get(), BaseVo.class);
    }

    /**
     * Unlike the other senders it sets mType itself, because the date picker callback only fills
     * the two birthday fields.
     */
    private void updateBirth() {
        mType = TYPE_BIRTHDAY_YEAR;
        presenter.postData("meiyi-web/api/addcustomer.ed", new RequestParams().put("birthday", mBirthday)
                .put("birthdayyear", mBirthdayyear).put("customercode",
                        memberVo.customercode).putSid().get(), BaseVo.class);
    }

    /**
     * Sends only the grade code; the label is later filled from the same bean's gradename once the
     * server replies.
     */
    private void updateGrade() {
        presenter.postData("meiyi-web/api/addcustomer.ed", new RequestParams().put("gradecode", gradeListBean.gradecode)
                .put("customercode", memberVo.customercode).putSid().get(), BaseVo.class);
    }

    /**
     * Needs only the session id; the reply is cached and shown by the grade-list branch of
     * showContentView.
     */
    private void getMemberGrade() {
        presenter.postData("meiyi-web/api/gradealllist.ed", new RequestParams().putSid().get(), GradeAllListVo.class);
    }

    private void showDatePicker() {
        new DateSelector(mActivity, 1).addHelperAbsCallback(new WrapperDialog.HelperAbsCallback() {
            @Override
            public void help(final WrapperDialog wrapper, final Dialog dialog, ViewHelper helper) {
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both buttons close the picker, but only confirm reads the chosen date
                        // and sends it.
                        if (v.getId() == R.id.tv_confirm) {
                            mBirthday = ((DateSelector) wrapper).getSelectedDateV2();
                            // The year is read separately from the date, and updateBirth sends
                            // both as separate parameters.
                            mBirthdayyear = ((DateSelector) wrapper).getYears();
                            updateBirth();
                        }
                        dialog.dismiss();
                    }
                }, R.id.tv_cancel, R.id.tv_confirm);
            }
        }).show();
    }

    private void showNoteDialog() {
        new WrapperDialog(this) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                Window window = dialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                // Width comes from AutoUtils screen scaling; the height wraps the content and the
                // dialog sits centred.
                params.width = AutoUtils.getPercentWidthSize(654);
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setGravity(Gravity.CENTER);
                window.setAttributes(params);
                // Touching outside does not close the remark dialog, so only its two buttons
                // dismiss it.
                dialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void help(ViewHelper helper) {
                TextView tvTitle = helper.getView(R.id.tvTitle);
                final EditText etUserName = helper.getView(R.id.etUserName);
                helper.setOnClickListener(R.id.btnCancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                tvTitle.setText(getString(R.string.f_modify_the_remark));
                etUserName.setHint(getString(R.string.f_input_note));
                // Pre-filled with the remark the member had when the screen opened.
                if (memberVo != null) {
                    etUserName.setText(memberVo.remark);
                }
                helper.setOnClickListener(R.id.btnConfirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty input sends nothing and shows a toast, so a remark cannot be
                        // cleared through this dialog.
                        if (!TextUtils.isEmpty(etUserName.getText().toString())) {
                            presenter.postData("meiyi-web/api/addcustomer.ed", new RequestParams().put
                                    ("remark", etUserName.getText().toString()).put("customercode",
                                    memberVo.customercode).putSid().get(), BaseVo.class);
                            // Kind and text are recorded with the request so that updateMember,
                            // run from showContentView on the reply, puts this text on the label.
                            mType = TYPE_REMARK;
                            mNote = etUserName.getText().toString();
                            dismiss();
                        } else {
                            showToast(getString(R.string.f_name_not_empty));
                        }
                    }
                });
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_username;
            }
        }.show();
    }

    private void showNameDialog() {
        new WrapperDialog(this) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                Window window = dialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = AutoUtils.getPercentWidthSize(654);
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setGravity(Gravity.CENTER);
                window.setAttributes(params);
                dialog.setCanceledOnTouchOutside(true);
            }

            @Override
            public void help(ViewHelper helper) {
                // Unlike the remark dialog, the name field starts empty, with only a hint.
                final EditText etUserName = helper.getView(R.id.etUserName);
                helper.setOnClickListener(R.id.btnCancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                etUserName.setHint(getString(R.string.f_input_change_name));
                helper.setOnClickListener(R.id.btnConfirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty input is rejected with a toast and no request is sent.
                        if (!TextUtils.isEmpty(etUserName.getText().toString())) {
                            presenter.postData("meiyi-web/api/addcustomer.ed", new RequestParams().put
                                    ("customername", etUserName.getText().toString()).put("customercode",
                                    memberVo.customercode).putSid().get(), BaseVo.class);
                            mType = TYPE_NAME;
                            mName = etUserName.getText().toString();
                            dismiss();
                        } else {
                            showToast(getString(R.string.f_name_not_empty));
                        }
                    }
                });
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_username;
            }
        }.show();
    }

    private void showSexDialog() {
        // Built on the first tap only; later taps show the stored dialog again.
        if (sexDialog == null) {
            sexDialog = new WrapperDialog(this) {
                @Override
                protected void setDialogParams(Dialog dialog) {
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.width = AutoUtils.getPercentWidthSize(654);
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    window.setGravity(Gravity.CENTER);
                    window.setAttributes(params);
                    dialog.setCanceledOnTouchOutside(true);
                }

                @Override
                public void help(ViewHelper helper) {
                    final ImageView ivBoy = helper.getView(R.id.ivBoy);
                    final ImageView ivGirl = helper.getView(R.id.ivGirl);
                    // The check mark starts from the member's sex code as loaded from the intent:
                    // 1 marks boy, anything else marks girl.
                    if (memberVo.sex == 1) {
                        ivBoy.setVisibility(View.VISIBLE);
                        ivGirl.setVisibility(View.GONE);
                    } else {
                        ivBoy.setVisibility(View.GONE);
                        ivGirl.setVisibility(View.VISIBLE);
                    }
                    helper.setOnClickListener(R.id.tvBoy, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ivBoy.setVisibility(View.VISIBLE);
                            ivGirl.setVisibility(View.GONE);
                            mType = TYPE_SEX;
                            // Codes match initView's mapping: 1 for male, 0 for female. The choice
                            // is sent at once and the dialog closes without a confirm step.
                            mSex = 1;
                            updateSex();
                            dismiss();
                        }
                    });
                    helper.setOnClickListener(R.id.tvGirl, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ivBoy.setVisibility(View.GONE);
                            ivGirl.setVisibility(View.VISIBLE);
                            mType = TYPE_SEX;
                            mSex = 0;
                            updateSex();
                            dismiss();
                        }
                    });
                }

                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_sex;
                }
            }.show();
        } else {
            sexDialog.show();
        }
    }

    /**
     * Only called once gradeAllListVo has been loaded, either from its reply or from a tap after
     * the cache is filled.
     */
    private void showGradeDialog() {
        if (gradeDialog == null) {
            gradeDialog = new WrapperDialog(this) {
                @Override
                protected void setDialogParams(Dialog dialog) {
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.width = AutoUtils.getPercentWidthSize(654);
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    window.setGravity(Gravity.CENTER);
                    window.setAttributes(params);
                    dialog.setCanceledOnTouchOutside(true);
                }

                @Override
                public void help(ViewHelper helper) {
                    RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);
                    final GradeAdapter adapter = new GradeAdapter();
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                    mRecyclerView.setAdapter(adapter);
                    // The adapter receives the cached list when this dialog is built.
                    adapter.setNewData(gradeAllListVo.gradeList);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                            // Marks the tapped row first so that getGrade returns that row's bean,
                            // which is kept for updateGrade and updateMember.
                            adapter.setSeleted(position);
                            mType = TYPE_GRADE;
                            gradeListBean = adapter.getGrade();
                            updateGrade();
                            dismiss();
                        }
                    });
                }

                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_grade;
                }
            }.show();
        } else {
            gradeDialog.show();
        }
    }

    private void showCardNumDialog() {
        new WrapperDialog(this) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                // Applies the same size, height and centring as the other dialogs through the
                // dialog's own helper overload.
                setDialogParams(dialog, AutoUtils.getPercentWidthSize(654), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                dialog.setCanceledOnTouchOutside(true);
            }

            @Override
            public void help(ViewHelper helper) {
                helper.setText(R.id.tvTitle, "修改会员卡号");
                final EditText etUserName = helper.getView(R.id.etUserName);
                etUserName.setHint("请输入会员卡号");
                // One listener serves both buttons and tells them apart by view id.
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.btnCancel:
                                dismiss();
                                break;
                            case R.id.btnConfirm:
                                // Empty input shows a toast and sends nothing; the dialog stays
                                // open.
                                if (!TextUtils.isEmpty(etUserName.getText().toString())) {
                                    presenter.postData("meiyi-web/api/addcustomer.ed", new RequestParams().put
                                            ("customernum", etUserName.getText().toString()).put("customercode",
                                            memberVo.customercode).putSid().get(), BaseVo.class);
                                    mType = TYPE_CARD_NUM;
                                    // The number is held until the reply arrives, when
                                    // updateMember copies it onto the card label.
                                    cardNum = etUserName.getText().toString();
                                    dismiss();
                                } else {
                                    showToast(getString(R.string.f_name_not_empty));
                                }
                                break;
                        }
                    }
                }, R.id.btnCancel, R.id.btnConfirm);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_username;
            }
        }.show();
    }
}
