/*
 * Runs sign-in. A tap on tv_login validates the account and password. An 11-character account then
 * asks the server for its shops; any other account logs in directly with an empty masterid.
 * showContentView dispatches each response by URL. A shop list with more than one row opens a
 * picker whose choice sets masterid; otherwise the single shop's masterid, or null, is used. A
 * login response stores the employee, remembers the account and opens MainActivity. The fields
 * account, password and masterid are shared state that checkParam and the shop steps fill before
 * requestLogin reads them.
 */
package com.almero.manage.module.me.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.easyder.wrapper.base.view.WrapperMvpFragment;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.PreferenceUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.almero.manage.ApiConfig;
import com.almero.manage.R;
import com.almero.manage.WrapperApplication;
import com.almero.manage.module.basic.MainActivity;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.me.adapter.ShopAdapter;
import com.almero.manage.module.me.vo.EmployeeVo;
import com.almero.manage.module.me.vo.ShopVo;
import com.almero.manage.utils.RequestParams;
import com.almero.manage.widget.PackageUtils;

import java.util.List;

/**
 * 登录
 */
public class LoginFragment extends WrapperMvpFragment<CommonPresenter> {


    @BindView(R.id.status_view)
    View status_view;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_pass)
    EditText etPass;

    /**
     * Filled by checkParam as a side effect; requestLogin reads these fields, not the text views.
     */
    private String account;
    private String password;
    /**
     * Set on every path just before requestLogin: a picked or single shop's masterid, null when no
     * shops come back, or an empty string for accounts that are not 11 characters long.
     */
    private String masterid;
    /**
     * Timestamps of the last six logo taps, oldest first, used by showApkInfoDialog.
     */
    long[] times = new long[6];

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reapplied each time the fragment becomes visible, so the layout moves with the keyboard
        // and the status bar uses dark text.
        ImmersionBar.with(_mActivity).keyboardEnable(true).statusBarDarkFont(true).init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(_mActivity).statusBarView(status_view).init();
        // Prefills the account saved under the "account" preference, which both
        // processLoginSuccess here and RegisterActivity write.
        etAccount.setText(PreferenceUtils.getPreference(_mActivity, "account", null));
    }

    @Override
    public void showContentView(String netAddress, BaseVo baseVo) {
        // Responses are told apart by URL substring, so these paths must match the ones posted in
        // requestLogin and getShops.
        if (netAddress.contains("meiyi-web/api/login.ed"))
            processLoginSuccess((EmployeeVo) baseVo);
        else if (netAddress.contains("meiyi-web/api/getshops.ed"))
            processShops((ShopVo) baseVo);
    }

    @Override
    public void onDestroyView() {
        // ImmersionBar is torn down before the view itself is destroyed.
        ImmersionBar.with(_mActivity).destroy();
        super.onDestroyView();
    }

    /**
     * 登录
     */
    private void requestLogin() {
        presenter.setNeedDialog(true);
        // masterid goes through putWithoutEmpty, while the other fields use put.
        presenter.postData("meiyi-web/api/login.ed", new RequestParams()
                        .put("", account)
                        .put("password", password)
                        .put("source", "android")
                        .put("deviceid", WrapperApplication.PUSH_ID)
                        .putWithoutEmpty("masterid", masterid)
                        .get(),
                EmployeeVo.class);
    }

    private void getShops(String account) {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/getshops.ed", new RequestParams()
                        .put("", account)
                        .get(),
                ShopVo.class);
    }

    /**
     * 处理登录成功
     */
    private void processLoginSuccess(EmployeeVo employeeVo) {
        WrapperApplication.setEmployeeVo(employeeVo);
        // The trimmed account text is saved so initView can prefill it next time.
        PreferenceUtils.putPreference(_mActivity, "account", etAccount.getText().toString().trim());
        startActivity(MainActivity.getNewIntent(_mActivity));
        // Finishing the host activity means Back from MainActivity does not return to this login
        // screen.
        getActivity().finish();
    }

    private void processShops(ShopVo shopVo) {
        // More than one shop means the user must pick. For example, three rows open shopDialog,
        // and login waits for a tap.
        if (shopVo != null && shopVo.rows != null && shopVo.rows.size() > 1)
            shopDialog(shopVo.rows);
        else {
            masterid = shopVo != null && shopVo.rows != null && !shopVo.rows.isEmpty() ? shopVo.rows.get(0).masterid : null;
            // Rereads account and password, so any edits made while the shop request was in flight
            // are what gets sent.
            checkParam();
            requestLogin();
        }
    }

    private boolean checkParam() {
        // The checks run in order and stop at the first empty field with its toast. The text is
        // trimmed, so a field of only spaces counts as empty.
        account = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            showToast(getString(R.string.f_login_tip1));
            return false;
        }
        password = etPass.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.f_login_tip2));
            return false;
        }
        return true;
    }

    @OnClick({R.id.tv_login, R.id.iv_logo, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                if (!checkParam())
                    return;
                // An 11-character account first fetches its shops so a masterid can be chosen; any
                // other length logs in at once.
                if (account.length() == 11)
                    getShops(account);
                else {
                    masterid = "";
                    requestLogin();
                }
                break;
            case R.id.tv_register:
                startActivity(RegisterActivity.getIntent(_mActivity));
                break;
            case R.id.iv_logo:
                showApkInfoDialog();
                break;
        }
    }

    private void showApkInfoDialog() {
        // Shifts the six timestamps left by one and appends this tap, so times[0] becomes the tap
        // five before this one.
        System.arraycopy(times, 1, times, 0, times.length - 1);
        times[times.length - 1] = SystemClock.uptimeMillis();
        // Six taps within 1200 ms open the dialog. For example, taps 200 ms apart ending at t
        // leave times[0] at t-1000, which is above t-1200. The array is then cleared, so another
        // six taps are needed.
        if (times[0] > (SystemClock.uptimeMillis() - 1200)) {
            times = new long[6];
            new AlertDialog.Builder(_mActivity)
                    .setMessage(String.format("",
                            PackageUtils.getVersionCode(), PackageUtils.getVersionName(), ApiConfig.HOST, ""))
                    .setCancelable(false)
                    .setNegativeButton(getString(R.string.f_close), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_login;
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    /**
     * 选择门店
     */
    private void shopDialog(List<ShopVo.RowsBean> list) {
        new WrapperDialog(_mActivity) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                // Fixed 655 by 800 size, centred.
                setDialogAbsParams(dialog, 655, 800, Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
                helper.setText(R.id.tv_title, "");
                final RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recyclerView);
                // The rows come straight from the getShops response.
                final ShopAdapter listAdapter = new ShopAdapter(list);
                recyclerView.setLayoutManager(new LinearLayoutManager(LoginFragment.this._mActivity));
                recyclerView.setAdapter(listAdapter);
                listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ShopVo.RowsBean item = listAdapter.getItem(position);
                        // The chosen shop's masterid is stored before requestLogin reads it, and
                        // the dialog closes after the request starts.
                        masterid = item.masterid;
                        requestLogin();
                        dismiss();
                    }
                });

            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_count_time;
            }
        }.show();
    }
}
