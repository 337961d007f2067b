/*
 * Registers a new shop. tv_code requests a verification code for the phone; on success the handler
 * runs a 59-second countdown on tvCode. btn_register validates the form and posts the
 * registration. showContentView dispatches responses by URL. A successful registration opens a
 * dialog whose button stores the returned employee, saves the phone as the login account and opens
 * MainActivity. Industry is picked from a list or typed in a dialog, and it is the only optional
 * field.
 */
package com.almero.manage.module.me.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.easyder.wrapper.base.view.WrapperSwipeActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.CommonTools;
import com.easyder.wrapper.utils.PreferenceUtils;
import com.almero.manage.R;
import com.almero.manage.WrapperApplication;
import com.almero.manage.module.basic.MainActivity;
import com.almero.manage.module.basic.presenter.CustomerPresenter;
import com.almero.manage.module.goods.adapter.SelectKindAdapter;
import com.almero.manage.module.goods.vo.KindVo;
import com.almero.manage.module.me.vo.EmployeeVo;
import com.almero.manage.utils.OperateUtil;
import com.almero.manage.utils.RequestParams;

import me.winds.widget.usage.TitleView;

public class RegisterActivity extends WrapperSwipeActivity<CustomerPresenter> {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_industry)
    TextView tvIndustry;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_code)
    TextView tvCode;
    /**
     * A countdown driven by the message's what. Each value above zero disables tvCode, shows the
     * count and reposts the value minus one a second later; zero re-enables tvCode. Starting from
     * 59, it shows 59 down to 1 over about 59 seconds.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what <= 0) {
                tvCode.setEnabled(true);
                tvCode.setText("");
                // Clears anything still pending once the countdown ends.
                handler.removeCallbacksAndMessages(null);
            } else {
                tvCode.setEnabled(false);
                tvCode.setText(String.format("", msg.what, "", ""));
                // --msg.what decrements before the send, so the next message carries the lower
                // count.
                handler.sendEmptyMessageDelayed(--msg.what, 1000);
            }
        }
    };

    public static Intent getIntent(Context context) {
        return new Intent(context, RegisterActivity.class);
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle("");
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String netAddress, BaseVo baseVo) {
        if (netAddress.contains("meiyi-web/api/sendRegisterVerifyCode.ed")) {
            // The countdown starts only after the server accepts the code request.
            handler.sendEmptyMessage(59);
        } else if (netAddress.contains("meiyi-web/api/registerShopForCashier.ed")) {
            // The registration response is kept until the user taps the dialog's button; nothing
            // is stored before then.
            registerSuccessDialog((EmployeeVo) baseVo);
        }
    }

    /**
     * 注册
     */
    private void requestRegister(String name, String industry, String mobile, String verifycode, String password) {
        presenter.setNeedDialog(true);
        // Only a clipboard that holds a shop id (all digits) is taken as the referral.
        String shareMasterId = CommonTools.getClipboardContent(mActivity);
        // industry comes from tvIndustry and can be blank, because goCommit never checks it; it
        // goes through putWithoutEmpty, while shopsname, mobile, verifycode and password use put.
        presenter.postData("meiyi-web/api/registerShopForCashier.ed", new RequestParams()
                .put("shopsname", name)
                .putWithoutEmpty("industry", industry)
                .putWithoutEmpty("sharemasterid", CommonTools.isNumeric(shareMasterId) ? shareMasterId : null)
                .put("", mobile)
                .put("verifycode", verifycode)
                .put("password", password)
                .get(), EmployeeVo.class);
    }

    private void getCode(String mobile) {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/sendRegisterVerifyCode.ed", new RequestParams()
                        .put("", mobile)
                        .get(),
                BaseVo.class);
    }

    @OnClick({R.id.tv_industry, R.id.tv_code, R.id.btn_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_industry:
                selectKindDialog();
                break;
            case R.id.tv_code:
                // Repeated taps during a countdown are blocked by the handler disabling tvCode,
                // not by a check here.
                String mobile = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    showToast("请输入手机号");
                    return;
                }
                getCode(mobile);
                break;
            case R.id.btn_register:
                goCommit();
                break;
        }
    }

    private void goCommit() {
        // Checks name, mobile, code and password in that order and stops at the first empty one
        // with a toast; industry is read but not required.
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入商家名称");
            return;
        }
        String industry = tvIndustry.getText().toString().trim();
        String mobile = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入登录手机号");
            return;
        }
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast("");
            return;
        }
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            showToast("");
            return;
        }
        requestRegister(name, industry, mobile, code, password);

    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Drops pending countdown messages so none run after the activity is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    /**
     * 处理登录成功
     */
    private void processLoginSuccess(EmployeeVo employeeVo) {
        WrapperApplication.setEmployeeVo(employeeVo);
        // Saves the registration phone under "account", the key LoginFragment prefills from.
        PreferenceUtils.putPreference(mActivity, "account", etPhone.getText().toString().trim());
        startActivity(MainActivity.getNewIntent(mActivity));
        finish();
    }

    /**
     * 注册成功
     */
    private void registerSuccessDialog(final EmployeeVo employeeVo) {
        new WrapperDialog(mActivity) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                setDialogAbsParams(dialog, 574, 433, Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {

                helper.setOnClickListener(R.id.tv_go, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Login happens only on this tap: the captured registration response is
                        // stored as the employee and MainActivity opens.
                        RegisterActivity.this.processLoginSuccess(employeeVo);
                        dismiss();
                    }
                });
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_register_success;
            }
        }.show();
    }

    /**
     * 选择行业
     */
    private void selectKindDialog() {
        new WrapperDialog(mActivity) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                setDialogAbsParams(dialog, 700, 800, Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
                // The dialog opens in list mode, with the add link shown and the name input and
                // add button hidden; tapping ll_add switches to input mode.
                setBtnShow(helper, true);
                helper.setText(R.id.tv_title, "");
                helper.setText(R.id.tv_add, "");
                helper.setHint(R.id.et_name, "请输入行业名称");
                // This etName is the dialog's industry input; it shadows the activity's shop-name
                // field of the same name.
                final EditText etName = (EditText) helper.getView(R.id.et_name);
                RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.mRecyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(RegisterActivity.this.mActivity));
                // Rows come from OperateUtil.getIndustry(); a tapped row is marked selected, and
                // its groupname goes into tvIndustry.
                final SelectKindAdapter kindAdapter = new SelectKindAdapter(OperateUtil.getIndustry());
                recyclerView.setAdapter(kindAdapter);
                kindAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        kindAdapter.setSelected(position);
                        KindVo.DataBean item = (KindVo.DataBean) kindAdapter.getItem(position);
                        tvIndustry.setText(item.groupname);
                        dismiss();
                    }
                });
                // One listener serves the close icon, the add link and the add button, which are
                // registered by the trailing ids.
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.iv_close:
                                dismiss();
                                break;
                            case R.id.btn_add:
                                // A typed name becomes the industry as free text, as long as it is
                                // not blank after trimming.
                                String name = etName.getText().toString().trim();
                                if (TextUtils.isEmpty(name)) {
                                    RegisterActivity.this.showToast("请输入行业的名称");
                                    return;
                                }
                                tvIndustry.setText(name);
                                dismiss();
                                break;
                            case R.id.ll_add:
                                setBtnShow(helper, false);
                                break;
                        }
                    }
                }, R.id.iv_close, R.id.ll_add, R.id.btn_add);
            }

            // isadd true shows only the add link; false shows the name input and add button
            // instead.
            private void setBtnShow(ViewHelper helper, boolean isadd) {
                helper.setVisible(R.id.et_name, !isadd);
                helper.setVisible(R.id.btn_add, !isadd);
                helper.setVisible(R.id.ll_add, isadd);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_select_kind;
            }
        }.show();
    }

}
