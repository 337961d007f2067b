/*
 * Lets the user withdraw an amount no larger than an available balance. loadData requests an order
 * number and balance, and showContentView stores the reply, after which setData copies its balance
 * into mIncomeAmount and fills the labels. A text watcher on the amount field cuts input to two
 * decimals and enables the extract button only for a nonzero amount at most mIncomeAmount. Tapping
 * extract posts the amount with the stored order number, and the success reply sets result code 1
 * and closes the screen.
 */
package com.almero.manage.module.basic.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.basic.vo.RevenuExtractionOrderNoVo;
import com.almero.manage.utils.DoubleUtil;
import com.almero.manage.utils.RequestParams;
import com.almero.manage.widget.SimpleTextWatcher;

import me.winds.widget.usage.TitleView;

public class IncomeExtractionActivity extends WrapperStatusActivity<CommonPresenter> {
    /**
     * Compared with mType in initView to choose which balance row starts visible.
     */
    private static final int ACCOUNT_BALANCE = 0;
    private static final int INTEGRAL = 1;
    @BindView(R.id.tv_we_integral)
    TextView mTvWeIntegral;
    @BindView(R.id.ll_we_integral)
    LinearLayout llWeIntegral;
    @BindView(R.id.ll_we_ccount_balance)
    LinearLayout llWeCcountBalance;
    @BindView(R.id.et_input_phone_number)
    EditText etInputPhoneNumber;
    @BindView(R.id.tv_extract_amount)
    TextView tvExtractAmount;
    @BindView(R.id.tv_extract_all)
    TextView tvExtractAll;
    @BindView(R.id.tv_extract)
    TextView tvExtract;
    @BindView(R.id.tv_we_ccount_balance)
    TextView mTvWeCountBalance;
    //提取总金额
    private double mIncomeAmount = 10;

    /**
     * Set from the order-number reply; the extract tap is ignored while it is null, and its
     * orderno goes out with the withdrawal.
     */
    private RevenuExtractionOrderNoVo mRevenuExtractionOrderNoVo;
/**
 * Last amount parsed from the input field, checked against mIncomeAmount to enable the button.
 */
private double  UserEditNamber;
    private int mType;

    public static Intent getIntent(Context context) {
        return new Intent(context, IncomeExtractionActivity.class);
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.f_returns_extract));
        // With mType 0 the integral row shows and the balance row hides; setData may later show
        // the balance row instead.
        llWeIntegral.setVisibility(mType == ACCOUNT_BALANCE ? View.VISIBLE : View.GONE);
        llWeCcountBalance.setVisibility(mType == ACCOUNT_BALANCE ? View.GONE : View.VISIBLE);
        etInputPhoneNumber.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // keep at most two decimal places
                if (s.toString().indexOf(".") != -1 && s.toString().length() - s.toString().indexOf(".") > 3) {
                    // Example: for "12.345" the dot is at index 2 and the length is 6, and 6 - 2 =
                    // 4 > 3, so text from index 5 on is deleted, leaving "12.34"; the delete fires
                    // this watcher again with the shorter text.
                    s.delete(s.toString().indexOf(".") + 3, s.toString().length());
                } else if (s.toString().equals(".")) {
                    // A lone dot is cleared, not parsed, since Double.valueOf(".") would throw.
                    etInputPhoneNumber.setText("");
                    return;

                } else if (s.toString().equals("0")) {
                    // "0" disables the button and returns early.
                    tvExtract.setEnabled(false);
                    return;
                } else {
                    if (s.length() != 0) {
                        // Text such as "1." parses to 1.0, while an empty field counts as 0.
                        UserEditNamber = Double.valueOf(etInputPhoneNumber.getText().toString());
                    } else {
                        UserEditNamber = 0.0;
                    }
                    // Example: with mIncomeAmount 10, "10" enables the button, while "10.01" and
                    // "0.0" disable it.
                    if (UserEditNamber <= Double.valueOf(mIncomeAmount) && UserEditNamber != 0.0) {
                        tvExtract.setEnabled(true);
                    } else {
                        tvExtract.setEnabled(false);
                    }
                }
            }
        });

    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_wincome_extraction;
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // The first request runs without the dialog; the extract tap turns it back on.
        presenter.setNeedDialog(false);
        // The request carries only what putSid adds, and the reply is parsed as
        // RevenuExtractionOrderNoVo, which showContentView matches by class.
        presenter.postData("meiyi-web/api/revenuExtractionOrderNo.ed", new RequestParams().putSid().get(), RevenuExtractionOrderNoVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo info) {
        super.showContentView(url, info);
        // The order-number reply is matched by its class and the add-order reply by its URL,
        // because the latter is parsed as plain BaseVo.
        if (info instanceof RevenuExtractionOrderNoVo) {
            mRevenuExtractionOrderNoVo = (RevenuExtractionOrderNoVo) info;
            setData();
        } else if (url.contains("meiyi-web/api/revenuExtractionAddOrder.ed")) {
            showToast(getString(R.string.f_extraction_success));
            // Result code 1 lets the caller tell a finished withdrawal from a plain back press.
            setResult(1);
            finish();
        }
    }

    @OnClick({R.id.tv_extract_all, R.id.tv_extract})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_extract_all:
                // Fills the field with the whole balance; setText fires the text watcher, which
                // re-checks the button.
                etInputPhoneNumber.setText(DoubleUtil.formatTwo(mIncomeAmount));
                break;
            case R.id.tv_extract:
                // Without an order number the withdrawal cannot be sent, so the tap does nothing.
                if (mRevenuExtractionOrderNoVo == null) {
                    break;
                }
                presenter.setNeedDialog(true);
                // The field's raw text goes under "commismoney" and the stored order number under
                // "orderno"; showContentView handles the reply by URL.
                presenter.postData("meiyi-web/api/revenuExtractionAddOrder.ed", new RequestParams().putSid().put("commismoney", etInputPhoneNumber.getText().toString()).put("orderno", mRevenuExtractionOrderNoVo.orderno).get(), BaseVo.class);
                break;
        }

    }

    private void setData() {
        // The server's balance replaces the starting 10 and becomes the upper limit the text
        // watcher checks.
        mIncomeAmount = mRevenuExtractionOrderNoVo.balance;
        // If the server's value text contains the account-balance string, the balance row replaces
        // the integral row; otherwise only the integral label changes and visibility stays as
        // initView set it.
        if (mRevenuExtractionOrderNoVo.value.contains(getString(R.string.f_account_balance))) {
            llWeIntegral.setVisibility(View.GONE);
            llWeCcountBalance.setVisibility(View.VISIBLE);
            mTvWeCountBalance.setText(String.format("(%s)", mRevenuExtractionOrderNoVo.value));
        } else {
            mTvWeIntegral.setText(String.format("(%s)", mRevenuExtractionOrderNoVo.value));
        }
        // Joins the can-extract text, the balance from DoubleUtil.decimalToString and the points
        // suffix with no separators.
        tvExtractAmount.setText(String.format("%1$s%2$s%3$s", getString(R.string.f_can_extracted), DoubleUtil.decimalToString(mIncomeAmount), getString(R.string.f_points)));

    }
}
