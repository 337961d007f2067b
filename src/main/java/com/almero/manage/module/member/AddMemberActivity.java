/*
 * Screen for adding a member or editing an existing one. The int extra "code" picks the mode: when
 * it is missing, memberCode is -1 and the screen adds a member. Any value above -1 means edit: the
 * screen fills its fields from a serialized DataBean and sends that value as customercode. Every
 * server reply comes into showContentView, which chooses a handler by the request path. A
 * successful addcustomer reply returns RESULT_OK with the phone number and closes the screen.
 * Sources are requested on load, while the staff list is fetched only when the staff row is first
 * tapped.
 */
package com.almero.manage.module.member;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.view.WrapperSwipeActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.CommonTools;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.member.adapter.ChannelAdapter;
import com.almero.manage.module.member.vo.CardOrderVo;
import com.almero.manage.module.member.vo.MemberManageVo;
import com.almero.manage.module.order.ChooseStaffDialog;
import com.almero.manage.module.order.adapter.ChooseStaffAdapter;
import com.almero.manage.module.order.vo.SelectTechnicianVo;
import com.almero.manage.utils.RequestParams;
import com.almero.manage.widget.DateSelector;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.winds.widget.usage.TitleView;

/**
 * 会员管理
 */

public class AddMemberActivity extends WrapperSwipeActivity<CommonPresenter> {

    @BindView(R.id.tv_member_name)
    EditText tvMemberName;
    @BindView(R.id.tv_member_phone)
    EditText tvMemberPhone;
    @BindView(R.id.tv_member_birthday)
    TextView tvMemberBirthday;
    @BindView(R.id.tv_member_channel)
    TextView tvMemberChannel;
    @BindView(R.id.tv_select_staff)
    TextView tvSelectStaff;
    @BindView(R.id.tv_note)
    EditText tvNote;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_promotion_code)
    TextView tvPromotionCode;
    @BindView(R.id.et_card_num)
    EditText etCardNum;

    /**
     * Cached staff list. Once it is set, tapping the staff row reopens the chooser without a new
     * request, and the checked flags toggled earlier stay on the same items.
     */
    private SelectTechnicianVo selectTechnicianVo;
    /**
     * Cached source list. Its data field is one comma-separated string.
     */
    private CardOrderVo cardOrderVo;
    /**
     * Set when the form is submitted so the success branch of showContentView can return the
     * number in the result.
     */
    private String memberPhone;
    /**
     * The referrer id sent as referrals. In edit mode it comes from the bean, after a confirmed
     * choice from getCheckDataID, and it stays null in add mode until a choice is made.
     */
    private String mCashier;
    /**
     * -1 in add mode; in edit mode it holds the code passed in the intent.
     */
    private int memberCode;

    @Override
    protected int getViewLayout() {
        return R.layout.activity_add_member;
    }

    /**
     * Passes no extras, so initView reads -1 and the screen opens in add mode.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, AddMemberActivity.class);
    }

    /**
     * The bean is read back with getSerializableExtra in initView, and code switches the screen
     * into edit mode. For example, code 0 counts as edit because the test is > -1.
     */
    public static Intent getIntent(Context context, int code, MemberManageVo.DataBean bean) {
        return new Intent(context, AddMemberActivity.class).
                putExtra("code", code).putExtra("bean", bean);
    }


    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {

        // getIntExtra returns the default -1 when the extra is absent, and that value is what
        // marks add mode.
        memberCode = intent.getIntExtra("code", -1);
        titleView.setTitle(mActivity.getString(memberCode > -1 ? R.string.f_member_edit : R.string.f_member_add_mark));
        tvAdd.setText(mActivity.getString(memberCode > -1 ? R.string.f_label_lab5 : R.string.f_add_member_lab8));
        if (memberCode > -1) {
            // If the bean extra is null, memeberData leaves the fields empty, but the screen stays
            // in edit mode with the title and button set for editing.
            memeberData((MemberManageVo.DataBean) intent.getSerializableExtra("bean"));
        }
    }

    /**
     * 详情
     *
     * @param dataBean
     */
    private void memeberData(MemberManageVo.DataBean dataBean) {
        if (dataBean != null) {
            this.tvMemberName.setText(dataBean.customername);
            this.tvMemberPhone.setText(dataBean.tel);
            this.tvMemberBirthday.setText(dataBean.birthday);
            this.tvMemberChannel.setText(dataBean.source);
            this.tvSelectStaff.setText(dataBean.referralsname);
            // Keeps the existing referrer, so saving without reopening the staff chooser sends it
            // back unchanged.
            mCashier = dataBean.referrals;
        }
    }


    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // The reply is handled by processCardOrder, which writes the first source into the channel
        // field once it arrives.
        getSource();
    }

    @Override
    public void showContentView(String what, BaseVo vo) {
        // Routing uses contains on the request path. A reply for a path matching none of the three
        // branches is ignored.
        if (what.contains("meiyi-web/api/getemployeebysid.ed")) {
            selectTechnicianVo = (SelectTechnicianVo) vo;
            showChooseDialog(selectTechnicianVo);
        } else if (what.contains("meiyi-web/api/getsources.ed")) {
            processCardOrder((CardOrderVo) vo);
        } else if (what.contains("meiyi-web/api/addcustomer.ed")) {
            // Here getIntent is the inherited Activity method, meaning the intent that launched
            // this screen, not the static factory above. The "tel" extra is added to it before it
            // is returned.
            getIntent().putExtra("tel", memberPhone);
            setResult(Activity.RESULT_OK, getIntent());
            finish();
        }
    }

    private void processCardOrder(CardOrderVo vo) {
        cardOrderVo = vo;
        // For example, data "A,B" puts "A" in the channel field. A null or empty data string
        // leaves the field unchanged, because TextUtils.isEmpty also treats null as empty.
        if (!TextUtils.isEmpty(cardOrderVo.data)) {
            String[] source = cardOrderVo.data.split(",");
            tvMemberChannel.setText(source[0]);
        }
    }

    @OnClick({R.id.lay_member_birthday, R.id.lay_member_channel, R.id.lay_select_staff, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lay_member_birthday://生日

                showDatePicker();
                break;
            case R.id.lay_member_channel:
                // If no source reply has arrived yet, the tap triggers a new request. That reply
                // only fills the field and does not open the dialog, so a second tap is needed.
                if (cardOrderVo != null && cardOrderVo.data != null) {
                    showChannelDialog(cardOrderVo);
                } else {
                    getSource();
                }
                break;
            case R.id.lay_select_staff://收银员
                // Without a cached list, getTechnicianList is called, and its reply opens the
                // chooser directly through showContentView.
                if (selectTechnicianVo != null) {
                    showChooseDialog(selectTechnicianVo);
                } else {
                    getTechnicianList();
                }
                break;
            case R.id.tv_add://添加
                // Name, phone, birthday and channel are checked in that order. The first empty one
                // shows its toast and stops the submit. The promotion code and card number are
                // optional.
                String memberName = tvMemberName.getText().toString().trim();
                if (TextUtils.isEmpty(memberName)) {
                    showToast(mActivity.getString(R.string.f_add_member_lab1));
                    return;
                }
                memberPhone = tvMemberPhone.getText().toString().trim();
                if (TextUtils.isEmpty(memberPhone)) {
                    showToast(mActivity.getString(R.string.f_add_member_lab3));
                    return;
                }
                String birthday = tvMemberBirthday.getText().toString().trim();
                if (TextUtils.isEmpty(birthday)) {
                    showToast(mActivity.getString(R.string.f_member_toast));
                    return;
                }
                String memberChannel = tvMemberChannel.getText().toString().trim();
                if (TextUtils.isEmpty(memberChannel)) {
                    showToast(mActivity.getString(R.string.f_member_toast1));
                    return;
                }
                String promotion_code = tvPromotionCode.getText().toString().trim();
                String etCardN = etCardNum.getText().toString().trim();
                // mCashier may still be null here when no referrer was picked in add mode.
                addMember(memberName, memberPhone, birthday, memberChannel, mCashier, promotion_code, etCardN);
                break;
        }
    }

    /**
     * 获取技师列表
     */
    private void getTechnicianList() {
        presenter.setNeedDialog(true);
        // The reply is parsed as SelectTechnicianVo and arrives in showContentView.
        presenter.postData("meiyi-web/api/getemployeebysid.ed", new RequestParams().putSid().get(), SelectTechnicianVo.class);
    }

    /**
     * 获取来源
     */
    private void getSource() {
        presenter.setNeedDialog(true);
        // The reply is parsed as CardOrderVo, and showContentView routes it to processCardOrder.
        presenter.postData("meiyi-web/api/getsources.ed", new RequestParams().putSid().get(), CardOrderVo.class);
    }

    /**
     * 添加新会员
     *
     * @param name         会员姓名
     * @param mobile       手机号码
     * @param birthday     出生日期
     * @param source       会员来源
     * @param referrals    推荐人 - 收银员
     * @param promotion_code 推荐码
     * @param card_order    会员卡号
     */
    private void addMember(String name, String mobile, String birthday, String source, String referrals, String promotion_code, String card_order) {
        presenter.setNeedDialog(true);

        // customercode is an Integer only in edit mode and null in add mode, which is how the same
        // request path serves both adding and editing. sex is always sent as 0. The remark is sent
        // untrimmed, unlike the other text inputs.
        presenter.postData("meiyi-web/api/addcustomer.ed", new RequestParams()
                .put("customername", name)
                .put("tel", mobile)
                .putWithoutEmpty("customercode", memberCode > -1 ? Integer.valueOf(memberCode) : null)
                .put("birthday", birthday)
                .put("source", source)
                .putWithoutEmpty("referrals", referrals)
                .putWithoutEmpty("customernum", card_order)
                .put("sex", 0)
                .put("parentrecomm", promotion_code)
                .putWithoutEmpty("remark", tvNote.getText().toString())
                .putSid().get(), BaseVo.class);

    }


    /**
     * 时间选择
     */
    private void showDatePicker() {
        AddMemberActivity activity = this;
        new DateSelector(mActivity).addHelperAbsCallback((dialog, dialog1, vh) ->
                vh.setOnClickListener(v -> {
                    // Both buttons dismiss the dialog, but only tv_confirm copies the selected
                    // date into the birthday field.
                    if (v.getId()==R.id.tv_confirm){
                        activity.tvMemberBirthday.setText(((DateSelector)dialog).getSelectedDate());
                    }
                    dialog1.dismiss();
                },R.id.tv_cancel,R.id.tv_confirm)).show();
    }


    /**
     * 显示生日选择器
     */
    private void showBirthSelector() {
        // The picker opens on today's date taken from Calendar.
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months count from 0, so 1 is added; month index 2 becomes 3.
                int tempMonth = monthOfYear + 1;

                String monthname = String.valueOf(tempMonth);
                // Pads single digits with a leading zero, so month 3 and day 5 become "03" and
                // "05", giving yyyyMMdd digits.
                if (tempMonth < 10) {
                    monthname = String.format("0%1$s", tempMonth);
                }

                String dayname = String.valueOf(dayOfMonth);
                if (dayOfMonth < 10) {
                    dayname = String.format("0%1$s", dayOfMonth);
                }

                try {
                    // Both values are eight-digit yyyyMMdd numbers, so a later day always gives a
                    // larger integer. A birthday after today shows a toast and leaves the field
                    // unchanged.
                    if (Integer.parseInt(String.format("%1$s%2$s%3$s", year, monthname, dayname)) >
                            Integer.parseInt(CommonTools.getFormatTime("yyyyMMdd"))) {
                        showToast(getString(R.string.f_birthday_greater_than_current_date));
                        return;
                    }
                } catch (Exception e) {
                    // unparsable date: accept the selection as is
                }
                // Reached when the date is not after today, or when parsing failed. The field gets
                // the form year-MM-dd.
                tvMemberBirthday.setText(String.format("%1$s-%2$s-%3$s", year, monthname, dayname));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }


    /**
     * 选择收银员
     */
    private void showChooseDialog(SelectTechnicianVo vo) {
        new ChooseStaffDialog(mActivity) {
            @Override
            public void help(ViewHelper viewHelper) {
                super.help(viewHelper);
                RecyclerView mRecyclerView = (RecyclerView) viewHelper.getView(R.id.mRecyclerView);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(AddMemberActivity.this.mActivity));
                // The adapter is built on vo.data, so toggled checked flags live on the cached
                // items and are still set when the dialog reopens.
                ChooseStaffAdapter mAdapter = new ChooseStaffAdapter(vo.data);
                mRecyclerView.setAdapter(mAdapter);
                // Each tap flips one item's checked flag, so several items can be checked at once.
                // notifyDataSetChanged then redraws every row.
                mAdapter.setOnItemClickListener((adapter, view, position) -> {
                    ((SelectTechnicianVo.DataBean) mAdapter.getItem(position)).checked =
                            !((SelectTechnicianVo.DataBean) mAdapter.getItem(position)).checked;
                    mAdapter.notifyDataSetChanged();
                });
                viewHelper.setOnClickListener(v -> {
                    switch (v.getId()) {
                        case R.id.tv_confirm:
                            // The label gets the checked items' display text from getCheckData,
                            // while mCashier gets the ids from getCheckDataID; the ids are what
                            // addMember sends as referrals.
                            tvSelectStaff.setText(mAdapter.getCheckData());
                            mCashier = mAdapter.getCheckDataID();
                            dismiss();
                            break;
                        case R.id.tv_back:
                            dismiss();
                            break;
                    }
                }, R.id.tv_back, R.id.tv_confirm);
            }
        }.show();
    }

    /**
     * 选择来源
     */
    private void showChannelDialog(CardOrderVo vo) {
        new ChannelDialog(mActivity) {
            @Override
            public void help(ViewHelper viewHelper) {
                super.help(viewHelper);
                RecyclerView mRecyclerView = (RecyclerView) viewHelper.getView(R.id.mRecyclerView);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(AddMemberActivity.this.mActivity));
                ChannelAdapter adapter = new ChannelAdapter();
                mRecyclerView.setAdapter(adapter);
                // The list is rebuilt from the comma-separated string on every opening. For
                // example, "A,B" gives two rows.
                String[] mData = vo.data.split(",");
                List<String> mList = new ArrayList<>();
                for (int i = 0; i < mData.length; i++) {
                    mList.add(mData[i]);
                }
                adapter.setNewData(mList);
                // Preselects the row matching the current channel text, but only when the field is
                // not empty and the list has rows.
                if (!TextUtils.isEmpty(tvMemberChannel.getText().toString().trim())
                        && adapter.getData().size() > 0) {
                    adapter.setSelectItem(adapter.getItemPostion(tvMemberChannel.getText().toString().trim()));
                }
                adapter.setOnItemClickListener((adapter1, view, position) -> adapter.setSelectItem(position));

                viewHelper.setOnClickListener(v -> {
                    switch (v.getId()) {
                        case R.id.tv_confirm:
                            // With no row selected, confirm returns early and the dialog stays
                            // open.
                            if (adapter.getPosition()==-1){
                                return;
                            }
                            tvMemberChannel.setText(adapter.getSelectItem());
                            dismiss();
                            break;
                        case R.id.tv_back:
                            dismiss();
                            break;
                    }
                }, R.id.tv_back, R.id.tv_confirm);
            }
        }.show();
    }
}
