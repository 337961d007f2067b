/*
 * Shows one member's profile (avatar, grade, balance, card, ticket and coupon counts, points and
 * tags) and launches the member's related screens and actions. Every server call goes through the
 * presenter with a URL, and every reply returns through showContentView, which branches on that
 * URL. The member detail reply fills memberVo, which most actions need before they run. Some
 * actions take two steps: the tag editor opens only after all tags arrive, and the give-or-deduct
 * dialog opens only after an order number is fetched. Each change that succeeds triggers a fresh
 * detail or tag request.
 */
package com.almero.manage.module.member;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.easyder.wrapper.base.view.WrapperSwipeActivity;
import com.easyder.wrapper.core.manager.ImageManager;
import com.easyder.wrapper.core.model.BaseVo;
import com.joooonho.SelectableRoundedImageView;
import com.almero.manage.Helper;
import com.almero.manage.R;
import com.almero.manage.WrapperApplication;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.basic.ui.RichTextActivity;
import com.almero.manage.module.basic.vo.RuleVo;
import com.almero.manage.module.home.ui.visit.VisitActivity;
import com.almero.manage.module.home.v2.HomeActivity_v2;
import com.almero.manage.module.home.vo.MemberVo;
import com.almero.manage.module.home.vo.OrderNoVo;
import com.almero.manage.module.member.adapter.CustomLabelAdapter;
import com.almero.manage.module.member.adapter.LabelAdapter;
import com.almero.manage.module.member.adapter.MemberLabelAdapter;
import com.almero.manage.module.member.vo.AddTagVo;
import com.almero.manage.module.member.vo.MemberTagVo;
import com.almero.manage.utils.OperateUtil;
import com.almero.manage.utils.RequestParams;
import com.almero.manage.utils.rv_until.FlowLayoutManager;
import com.almero.manage.utils.rv_until.SpaceItemDecoration;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.usage.TitleView;

/**
 * Activity whose CommonPresenter performs every request below and whose replies are routed back
 * into showContentView.
 */
public class MemberCenterActivity extends WrapperSwipeActivity<CommonPresenter> {
    /**
     * Request codes for startActivityForResult; onActivityResult handles all three the same way,
     * reloading member detail when the launched screen returns RESULT_OK.
     */
    private static final int TYPE_EDIT_MEMBER = 1;
    private static final int TYPE_EDIT_RECHARGE = 2;
    private static final int TYPE_EDIT_INTEGRAL = 3;


    /**
     * Set only in onNewIntent from the "refresh" extra; when true, the back button reports
     * RESULT_OK to the caller before closing.
     */
    private boolean mRefresh;

    /**
     * 列表类型，为0时将会员信息保存到本地
     */
    private int mType;

    /**
     * 会员ID
     */
    private int mCode;

    @BindView(R.id.tv_member_type)
    TextView tvMemberType;
    @BindView(R.id.tv_card_num)
    TextView tvCardNum;
    @BindView(R.id.tv_project_bill_num)
    TextView tvProjectBillNum;
    @BindView(R.id.tv_discount_bill_num)
    TextView tvDiscountBillNum;
    @BindView(R.id.tv_integral_num)
    TextView tvIntegralNum;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_shoper_name)
    TextView tvShoperName;
    @BindView(R.id.tv_lab)
    TextView tvLab;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.lay_edit)
    RelativeLayout layEdit;

    /**
     * Shows the member's current tags as chips; its data is replaced whenever a listCustomerTag
     * reply arrives.
     */
    private MemberLabelAdapter mAdapter;

    /**
     * Created anew each time the tag dialog opens and set to null after a batch save, so later
     * addTag replies skip a closed dialog's adapters.
     */
    private LabelAdapter mLabelAdapter;
    private CustomLabelAdapter mCustomLabelAdapter;

    @BindView(R.id.iv_header)
    SelectableRoundedImageView ivHeader;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    /**
     * The member's assigned tags from listCustomerTag, used to preselect entries when the tag
     * dialog opens.
     */
    private MemberTagVo mMemberTag;
    /**
     * The full tag list from selectAllTag, passed straight into showLabelDialog.
     */
    private MemberTagVo memberTagVo;

    /**
     * Stays null until the customerdetail reply arrives; click handlers that read baseinfo check
     * it first, so taps made before loading do nothing.
     */
    MemberVo memberVo = null;

    /**
     * code becomes mCode, the customercode sent with member requests; type 0, also the default
     * when absent, makes the detail reply get saved locally.
     */
    public static Intent getIntent(Context context, int code, String name, int type) {
        return new Intent(context, MemberCenterActivity.class)
                .putExtra("code", code)
                .putExtra("name", name)
                .putExtra("type", type);
    }

    /**
     * With CLEAR_TOP plus SINGLE_TOP, an instance already in the task is brought forward and gets
     * onNewIntent instead of being recreated, which here triggers a reload.
     */
    public static Intent getIntent(Context context, boolean refresh) {
        return new Intent(context, MemberCenterActivity.class)
                .putExtra("refresh", refresh)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_member_center;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        String name = intent.getStringExtra("name");
        // Defaults to 0 if the extra is missing, and that value would then be sent as
        // customercode.
        mCode = intent.getIntExtra("code", 0);
        setMultiTitle(titleView, name);
        //如果能直接获取到，就直接设置到页面上
        processMemberData(memberVo);
        // memberVo still holds only its null initializer at this point, so the processMemberData
        // call above returns at once; the views are filled when the detail reply arrives.
        mType = intent.getIntExtra("type", 0);

        mAdapter = new MemberLabelAdapter();
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        // Chip gap of 2 percent-width units; FlowLayoutManager wraps tags onto new rows.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(AutoUtils.getPercentWidthSize(2)));
        mRecyclerView.setLayoutManager(flowLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // Retail-role users lose the open-card, visit, card and project-ticket entries; hidden
        // views cannot be tapped, so their click cases never fire.
        if (OperateUtil.getInstance().isRetailRole()) {
            findViewById(R.id.tv_open_card).setVisibility(View.GONE);
            findViewById(R.id.lay_member_visit).setVisibility(View.GONE);
            findViewById(R.id.lay_card).setVisibility(View.GONE);
            findViewById(R.id.lay_project_bill).setVisibility(View.GONE);
        }
    }

    @Override
    protected View.OnClickListener onBackClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller is told something changed only after a refresh intent arrived;
                // otherwise the result is left unset.
                if (mRefresh) {
                    setResult(RESULT_OK);
                }
                onBackPressedSupport();
            }
        };
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // On first load both requests go out; the detail reply then asks for tags again in
        // showContentView, so tags are fetched twice.
        if (memberVo == null) {
            getMemberData();
            getMemberTag();
        }
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        // Routing uses a substring match on the URL, and each branch casts vo to the class that
        // was passed to postData for that endpoint.
        if (url.contains("meiyi-web/api/customerdetail.ed")) {
            memberVo = (MemberVo) vo;
            if (mType == 0) {//当前会员保存到本地
                Helper.saveMemberInfo(memberVo);
            }
            // Tags are requested again, then the header and counters are redrawn from the new
            // detail.
            getMemberTag();
            processMemberData(memberVo);
        } else if (url.contains("meiyi-web/api/listCustomerTag.ed")) {
            mMemberTag = (MemberTagVo) vo;
            // Replaces the chip list wholesale with the member's current tags.
            mAdapter.setNewData(mMemberTag.data);
        } else if (url.contains("meiyi-web/api/selectAllTag.ed")) {
            memberTagVo = (MemberTagVo) vo;
            // The editor opens only when this reply arrives, so each tap on the edit row costs one
            // request and builds a new dialog.
            showLabelDialog(memberTagVo);
        } else if (url.contains("meiyi-web/api/batchSaveCustomerTag.ed")) {
            // After saving, the chips reload from the server; the dialog was already dismissed, so
            // its adapters are dropped.
            getMemberTag();
            mLabelAdapter = null;
            mCustomLabelAdapter = null;
        } else if (url.contains("meiyi-web/api/addTag.ed")) {
            AddTagVo vo1 = (AddTagVo) vo;
            // A newly created tag is built with type 1, the selected state in the dialog's toggle
            // logic, so it appears selected in the full list and is added to the chosen list.
            MemberTagVo.DataBean tagVo = new MemberTagVo.DataBean();
            tagVo.tagname = vo1.tagname;
            tagVo.tagid = vo1.tagid;
            tagVo.type = 1;
            if (mLabelAdapter != null)
                mLabelAdapter.addItem(tagVo);
            if (mCustomLabelAdapter != null)
                mCustomLabelAdapter.addItem(tagVo);
        } else if (url.contains("meiyi-web/api/pushcustomerremind.ed")) {
            // Reply to commitRemind; only a toast, no data is reloaded.
            showToast("发送到访提醒成功");
        } else if (url.contains("meiyi-web/api/getcustomergraderule.ed")) {
            RuleVo vo1 = (RuleVo) vo;
            // Opens the grade rules returned for the member's gradecode as rich text.
            startActivity(RichTextActivity.getIntent(mActivity, vo1.content, "会员等级规则"));
        } else if (url.contains("meiyi-web/api/getManualAddMinusOrderNo.ed")) {
            OrderNoVo vo1 = (OrderNoVo) vo;
            // The order number is now known, so the give-or-deduct dialog opens;
            // ischeckpaypassword decides whether a password is required.
            sendDialog(vo1.orderno, vo1.ischeckpaypassword);
        } else if (url.contains("meiyi-web/api/addManualGiveMoneyOrder.ed")
                || url.contains("meiyi-web/api/subManualMinusMoneyOrder.ed")) {
            // Both give and deduct replies reload member detail so the balance shown is updated.
            getMemberData();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Overwritten by every new intent and false when the extra is absent, so only the latest
        // intent decides the back result.
        mRefresh = intent.getBooleanExtra("refresh", false);
        if (mRefresh) {
            getMemberData();
        }
    }

    @OnClick({R.id.tv_member_type, R.id.tv_open_card, R.id.lay_member_visit, R.id.lay_edit, R.id.lay_card,
            R.id.lay_project_bill, R.id.lay_discount_bill, R.id.lay_integral, R.id.tv_order, R.id.tv_send,
            R.id.tv_recharge, R.id.lay_member_order, R.id.rl_balance, R.id.rl_remind})
    public void onViewClicked(View view) {
        // The first group reads memberVo.baseinfo, so it is silently ignored until detail loads;
        // grade rules check for null themselves, while tag editing and visits need only mCode.
        switch (view.getId()) {
            case R.id.tv_order:
            case R.id.tv_send:
            case R.id.tv_recharge:
            case R.id.rl_balance:
            case R.id.tv_open_card:
            case R.id.lay_member_order:
            case R.id.rl_remind:
            case R.id.lay_card:
            case R.id.lay_project_bill:
            case R.id.lay_discount_bill:
            case R.id.lay_integral:
                if (memberVo != null)
                    onCheckClick(view);
                break;
            case R.id.tv_member_type:
                getRightIntroduce();
                break;
            case R.id.lay_edit:
                getAllTag();
                break;
            case R.id.lay_member_visit:
                // Visits open with mode 0 and mCode, so this works before member detail has
                // loaded.
                startActivity(VisitActivity.getIntent(mActivity, 0, mCode));
                break;
            default:
                break;
        }
    }

    /**
     * Precondition: memberVo and its baseinfo are non-null; onViewClicked checks this before
     * calling, and other callers must do the same.
     */
    public void onCheckClick(View view) {
        switch (view.getId()) {
            case R.id.tv_order:
                // Starts an order on the home screen for this member's phone number.
                startActivity(HomeActivity_v2.getIntent(mActivity, memberVo.baseinfo.tel));
                break;
            case R.id.tv_send:
                // Only requests an order number; the dialog itself opens when the reply reaches
                // showContentView.
                getSendNo();
                break;
            case R.id.tv_recharge:
                // On RESULT_OK, returning from recharge reloads the balance through
                // onActivityResult.
                startActivityForResult(RechargeActivity.getIntent(mActivity, memberVo.baseinfo.customercode),
                        TYPE_EDIT_RECHARGE);
                break;
            case R.id.rl_balance://会员余额趋势
                startActivity(RechargeDetailActivity.getIntent(mActivity, memberVo.baseinfo.customercode));
                break;
            case R.id.tv_open_card:
                startActivity(OpenCardActivity.getIntent(mActivity, memberVo.baseinfo.customercode));
                break;
            case R.id.lay_member_order:
                startActivity(MemberOrderActivity.getIntent(mActivity, memberVo.baseinfo.customercode));
                break;
            case R.id.rl_remind:
                showRemindDialog(memberVo.baseinfo.customercode);
                break;
            case R.id.lay_card:
                startActivity(MemberCardActivity.getIntent(mActivity, memberVo.baseinfo.customercode));
                break;
            case R.id.lay_project_bill:
                // The same ticket screen serves both rows; 1 selects project tickets and 2 selects
                // discount tickets, with the member's phone passed along.
                startActivity(ProjectTicketActivity.getIntent(mActivity,
                        memberVo.baseinfo.customercode, 1, memberVo.baseinfo.tel));
                break;
            case R.id.lay_discount_bill:
                startActivity(ProjectTicketActivity.getIntent(mActivity,
                        memberVo.baseinfo.customercode, 2, memberVo.baseinfo.tel));
                break;
            case R.id.lay_integral://可以兑换
                // When isRegister() is true, points exchange is blocked and only a toast is shown.
                if (WrapperApplication.isRegister()) {
                    showToast("该功能需要使用我们的升级版，点击申请，我们会联系你");
                } else {
                    // score is a String parsed by Integer.valueOf, which throws
                    // NumberFormatException for text that is not a plain integer, such as "12.5"
                    // or an empty string.
                    startActivityForResult(MemberIntegralActivity.getIntent(mActivity, Integer.valueOf(memberVo.baseinfo.score),
                            memberVo.baseinfo.customercode), TYPE_EDIT_INTEGRAL);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dialog for manually giving or deducting balance against orderNo; the send/deduct toggle
     * picks which endpoint sendBalance calls.
     */
    private void sendDialog(String orderNo, boolean checkPassword) {
        new WrapperDialog(mActivity) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                // Fixed width of 700 percent-width units, height wraps the content, centred.
                setDialogParams(dialog, AutoUtils.getPercentWidthSize(700), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_send;
            }

            @Override
            public void help(final ViewHelper helper) {
                // The password row is shown only when the server asked for a payment-password
                // check.
                helper.setVisible(R.id.ll_password, checkPassword);
                // The dialog opens in give mode; the two toggles below keep exactly one of send
                // and deduct selected.
                helper.getView(R.id.dtv_send).setSelected(true);
                helper.getView(R.id.dtv_deduct).setSelected(false);
                helper.setOnClickListener(view -> {
                    switch (view.getId()) {
                        case R.id.tv_confirm:
                            // The amount is only checked for being non-empty and is sent as raw
                            // text, with no numeric check here.
                            String orderNum = ((EditText) helper.getView(R.id.et_amount)).getText().toString().trim();
                            if (TextUtils.isEmpty(orderNum)) {
                                MemberCenterActivity.this.showToast("请输入金额");
                                return;
                            }

                            // Stays null when no password is required and is passed to
                            // putWithoutEmpty in sendBalance.
                            String token = null;
                            if (checkPassword) {
                                token = ((EditText) helper.getView(R.id.et_password)).getText().toString().trim();
                                if (TextUtils.isEmpty(token)) {
                                    MemberCenterActivity.this.showToast("请输入密码");
                                    return;
                                }
                            }
                            String orderRemark = ((EditText) helper.getView(R.id.et_remark)).getText().toString().trim();
                            if (TextUtils.isEmpty(orderRemark)) {
                                MemberCenterActivity.this.showToast("请输入备注");
                                return;
                            }
                            // Selected "send" means give money; otherwise the deduct endpoint is
                            // used.
                            boolean send = helper.getView(R.id.dtv_send).isSelected();
                            sendBalance(orderNum, orderNo, orderRemark, memberVo.baseinfo.tel, send, token);
                            // The dialog closes once the request is sent, before any reply;
                            // success shows up through the detail reload.
                            dismiss();
                            break;
                        case R.id.iv_close:
                            dismiss();
                            break;
                        case R.id.dtv_send:
                            helper.getView(R.id.dtv_send).setSelected(true);
                            helper.getView(R.id.dtv_deduct).setSelected(false);
                            break;
                        case R.id.dtv_deduct:
                            helper.getView(R.id.dtv_send).setSelected(false);
                            helper.getView(R.id.dtv_deduct).setSelected(true);
                            break;
                        default:
                            break;
                    }
                }, R.id.tv_confirm, R.id.iv_close, R.id.dtv_send, R.id.dtv_deduct);
            }
        }.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns from any of the three screens leave the current data
        // untouched.
        switch (requestCode) {
            case TYPE_EDIT_MEMBER:
            case TYPE_EDIT_RECHARGE:
            case TYPE_EDIT_INTEGRAL:
                if (resultCode == Activity.RESULT_OK)
                    getMemberData();
                break;
            default:
                break;
        }
    }

    /**
     * 会员详情
     */
    private void getMemberData() {
        // Of the request methods, only this one guards against a null presenter; the others call
        // it directly.
        if (presenter == null) return;
        presenter.setNeedDialog(true);
        // Reply lands in showContentView, which stores memberVo, may save it locally, refetches
        // tags and redraws.
        presenter.postData("meiyi-web/api/customerdetail.ed",
                new RequestParams()
                        .putSid()
                        .put("customercode", mCode)
                        .get(), MemberVo.class);
    }

    /*会员标签*/
    private void getMemberTag() {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/listCustomerTag.ed",
                new RequestParams()
                        .putSid()
                        .put("customercode", mCode)
                        .get(),
                MemberTagVo.class);
    }

    /*获取全部标签*/
    private void getAllTag() {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/selectAllTag.ed",
                new RequestParams()
                        .putSid()
                        .get(),
                MemberTagVo.class);
    }

    /*批量保存用户指定标签*/
    private void insertMemberTag(String tagId) {
        presenter.setNeedDialog(true);
        // tagids is the full string from CustomLabelAdapter.getTagId, sent as one batch for this
        // member.
        presenter.postData("meiyi-web/api/batchSaveCustomerTag.ed",
                new RequestParams()
                        .putSid()
                        .put("customercode", mCode)
                        .put("tagids", tagId)
                        .get(),
                MemberTagVo.class);
    }

    /**
     * 提交提醒到访信息
     */
    final void commitRemind(int customerCode, String title, String itemName, String content, String remark) {
        presenter.setNeedDialog(true);
        // The remark value is sent under the key "attention"; the reply only triggers a toast.
        presenter.postData("meiyi-web/api/pushcustomerremind.ed",
                new RequestParams()
                        .putSid()
                        .put("customercode", customerCode)
                        .put("title", title)
                        .put("itemname", itemName)
                        .put("attention", remark)
                        .put("content", content)
                        .get(), BaseVo.class);
    }

    /**
     * 获取会员等级规则
     */
    private void getRightIntroduce() {
        // The rule lookup needs the member's gradecode, so before detail loads the tap does
        // nothing.
        if (memberVo == null) return;
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/getcustomergraderule.ed",
                new RequestParams()
                        .put("gradecode", memberVo.baseinfo.gradecode)
                        .putSid()
                        .get(),
                RuleVo.class);
    }

    private void setMultiTitle(TitleView titleView, String name) {//不显示分隔线
        // Hides the root layout's dividers and restyles the title bar with a red background, back
        // icon and profile icon.
        getRootView().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        titleView.setTitle(name);
        titleView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorRed));
        titleView.setImageResource(R.id.iv_title_left, R.drawable.app_back);
        titleView.setImageResource(R.id.iv_title_right, R.drawable.personal_center1);
        // The profile icon opens the member data screen with baseinfo; a RESULT_OK return arrives
        // as TYPE_EDIT_MEMBER and reloads detail.
        titleView.setChildClickListener(R.id.iv_title_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (memberVo != null)
                    startActivityForResult(DataInfoActivity.getIntent(mActivity, memberVo.baseinfo), TYPE_EDIT_MEMBER);
            }
        });
    }

    /**
     * 添加自定义标签
     */
    private void addTag(String tagName) {
        presenter.setNeedDialog(true);
        // The reply adds the new tag, already selected, to whichever dialog adapters still exist.
        presenter.postData("meiyi-web/api/addTag.ed",
                new RequestParams()
                        .putSid()
                        .put("customercode", mCode)
                        .put("tagname", tagName)
                        .get(),
                AddTagVo.class);
    }

    /**
     * 赠送或扣除余额
     */
    final void sendBalance(String giveMoney, String orderNo, String remark, String tel, boolean send, String token) {
        presenter.setNeedDialog(true);
        // One parameter set serves both directions; only the endpoint differs by the send flag.
        String url = send ? "meiyi-web/api/addManualGiveMoneyOrder.ed"
                : "meiyi-web/api/subManualMinusMoneyOrder.ed";
        presenter.postData(url,
                new RequestParams()
                        .putSid()
                        .put("giveMoney", giveMoney)
                        .put("orderNo", orderNo)
                        .put("remark", remark)
                        .put("tel", tel)
                        .putWithoutEmpty("token", token)
                        .get(),
                BaseVo.class);
    }

    /**
     * 获取订单编号
     */
    private void getSendNo() {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/getManualAddMinusOrderNo.ed",
                new RequestParams()
                        .putSid()
                        .get(),
                OrderNoVo.class);
    }

    /**
     * 页面数据
     */
    private void processMemberData(MemberVo memberVo) {
        // Guard for the call in initView, which happens before any data exists.
        if (memberVo == null) return;
        getRootView().setDividerDrawable(null);
        ImageManager.load(mActivity, ivHeader, memberVo.baseinfo.icourl, R.drawable.default_head, R.drawable.default_head);
        // sex 1 picks order6 and any other value picks order5.
        ivSex.setImageResource(memberVo.baseinfo.sex == 1 ? R.drawable.order6 : R.drawable.order5);
        // Balance text gets a ￥ prefix through %1$s, so a newbalance of "35.00" shows as ￥35.00.
        tvBalance.setText(String.format("￥%1$s", memberVo.baseinfo.newbalance));
        // The store name is set only when employee info exists; otherwise the layout's default
        // text stays.
        if (WrapperApplication.getEmployeeVo() != null)
            tvShoperName.setText(memberVo.baseinfo.deptname);
        tvMemberType.setText(memberVo.baseinfo.gradename);
        // Card count is valid cards plus stored-value cards, so validcount 2 and storedcardcount 3
        // display as 5.
        tvCardNum.setText(String.valueOf(memberVo.validcard.validcount + memberVo.storedcard.storedcardcount));
        // If customeritem is null, the project-ticket count keeps its previous text instead of
        // showing 0.
        if (memberVo.customeritem != null)
            tvProjectBillNum.setText(String.valueOf(memberVo.customeritem.size()));
        tvDiscountBillNum.setText(String.valueOf(memberVo.coupon.couponcount));
        // score is set as text directly, with no formatting.
        tvIntegralNum.setText(memberVo.baseinfo.score);
    }

    /**
     * 编辑标签
     */
    private void showLabelDialog(final MemberTagVo memberTagVo) {
        // Every opening rebuilds both adapters and stores them in the activity's fields, so
        // replies and listeners always act on the latest dialog.
        new EditLabelDialog(mActivity) {
            @Override
            public void help(ViewHelper helper) {
                super.help(helper);
                //初始化所有标签
                RecyclerView selectRv = helper.getView(R.id.recylcerview_select);
                mLabelAdapter = new LabelAdapter(memberTagVo.data, mActivity);
                selectRv.addItemDecoration(new SpaceItemDecoration(AutoUtils.getPercentWidthSize(10)));
                selectRv.setLayoutManager(new FlowLayoutManager());
                selectRv.setAdapter(mLabelAdapter);
                // Entries matching the member's current tags start selected; with no current tags
                // nothing is preselected.
                if (mMemberTag != null && mMemberTag.data.size() > 0) {//设置默认选中的
                    mLabelAdapter.setListState(mMemberTag.data);
                }
                //初始化已经设置到用户的标签
                RecyclerView addRv = helper.getView(R.id.recylcerview_add);
                // The lower list starts from whatever the full list marked as selected, so both
                // lists begin in sync.
                mCustomLabelAdapter = new CustomLabelAdapter(mActivity, mLabelAdapter.getSelectList());
                addRv.addItemDecoration(new SpaceItemDecoration(AutoUtils.getPercentWidthSize(10)));
                addRv.setLayoutManager(new FlowLayoutManager());
                addRv.setAdapter(mCustomLabelAdapter);
                //选中标签
                mLabelAdapter.setSelectClickListener(new LabelAdapter.OnSelectListener() {
                    @Override
                    public void selectItem(int post) {
                        // Tapping toggles type between 0 and 1 and mirrors the change by adding to
                        // or removing from the chosen list.
                        if (mLabelAdapter.getItem(post).type == 0) {
                            mLabelAdapter.setSelect(post, 1);
                            mCustomLabelAdapter.addItem(mLabelAdapter.getItem(post));
                        } else {
                            mLabelAdapter.setSelect(post, 0);
                            mCustomLabelAdapter.removeItem(mLabelAdapter.getItem(post));
                        }
                    }
                });
                //移除标签
                mCustomLabelAdapter.setRemoveClickListener(new CustomLabelAdapter.OnRemoveListener() {
                    @Override
                    public void removeItem(MemberTagVo.DataBean dataBean) {
                        // Removing a chip from the chosen list also clears its selection in the
                        // full list through updateType.
                        mLabelAdapter.updateType(dataBean);
                        mCustomLabelAdapter.removeItem(dataBean);
                    }
                });
                final EditText etContext = helper.getView(R.id.et_label);
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_add:
                                String tag = etContext.getText().toString().trim();
                                if (TextUtils.isEmpty(tag)) {
                                    MemberCenterActivity.this.showToast(mActivity.getString(R.string.f_label_lab6));
                                    return;
                                }
                                // Names for which isTag returns false are rejected with a toast
                                // and no request is sent.
                                if (mLabelAdapter != null && !mLabelAdapter.isTag(tag)) {
                                    MemberCenterActivity.this.showToast(mActivity.getString(R.string.f_member_tab_lab));
                                    return;
                                }
                                addTag(tag);
                                // The input clears right away; the new tag shows only when the
                                // addTag reply arrives.
                                etContext.setText("");
                                break;
                            case R.id.tv_save:
                                // Saving needs a non-empty tag id string, so with nothing chosen
                                // the tap does nothing and the dialog stays open.
                                if (mCustomLabelAdapter != null && !TextUtils.isEmpty(mCustomLabelAdapter.getTagId())) {
                                    insertMemberTag(mCustomLabelAdapter.getTagId());
                                    dismiss();
                                }
                                break;
                        }
                    }
                }, R.id.tv_add, R.id.tv_save);
            }
        }.show();
    }

    /**
     * 提醒到访对话框
     */
    private void showRemindDialog(int customerCode) {
        // Full-width dialog that collects a visit reminder for the given customer code.
        new WrapperDialog(mActivity) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_remind;
            }

            @Override
            public void help(ViewHelper helper) {
                helper.setOnClickListener(R.id.btn_send, view -> {
                    String title = ((EditText) helper.getView(R.id.et_title)).getText().toString().trim();
                    String itemName = ((EditText) helper.getView(R.id.et_name)).getText().toString().trim();
                    String content = ((EditText) helper.getView(R.id.et_content)).getText().toString().trim();
                    String remark = ((EditText) helper.getView(R.id.et_remark)).getText().toString().trim();
                    // All four fields are required after trimming; if any is blank, a toast is
                    // shown and the dialog stays open.
                    if (TextUtils.isEmpty(title) || TextUtils.isEmpty(itemName) || TextUtils.isEmpty(content) || TextUtils.isEmpty(remark)) {
                        MemberCenterActivity.this.showToast("请填写完整信息");
                    } else {
                        // Sends the reminder and closes at once; the success toast appears when
                        // the reply arrives.
                        commitRemind(customerCode, title, itemName, content, remark);
                        dismiss();
                    }
                });
            }
        }.show();
    }
}
