/*
 * Lets staff record a top-up for a customer. The screen collects an amount, from preset buttons or
 * typed text, a payment method, and optionally the employees to credit. It then posts the recharge
 * and returns the new balance to the caller. loadData first requests an order number, which
 * showContentView stores in mOrderNo; submitData later sends that value, so mOrderNo stays null
 * until the reply arrives. A positive vipcode switches both requests to the stored-card endpoints
 * and sends the method as "paytype"; otherwise the amount goes under a per-method key. The two
 * scan-based methods open ZXingActivity first and submit from onActivityResult with the scanned
 * code.
 */
package com.almero.manage.module.member;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.core.scheduler.Task;
import com.easyder.wrapper.core.scheduler.TaskScheduler;
import com.almero.manage.AppConfig;
import com.almero.manage.R;
import com.almero.manage.WrapperApplication;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.member.adapter.RechargeAmountAdapter;
import com.almero.manage.module.member.vo.RechargeOrderNoVo;
import com.almero.manage.module.member.vo.RechargeVo;
import com.almero.manage.module.order.ChooseStaffDialog;
import com.almero.manage.module.order.adapter.ChooseStaffAdapter;
import com.almero.manage.module.order.vo.SelectTechnicianVo;
import com.almero.manage.utils.RequestParams;
import com.almero.manage.widget.SimpleTextWatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.usage.TitleView;

public class RechargeActivity extends WrapperMvpActivity<CommonPresenter> {

    /**
     * Payment-method keys held in payType and compared in onViewClicked and submitData; the two
     * personal keys are also used directly as request parameter names when vipcode is not
     * positive.
     */
    public static final String PAY_WITH_CASH       = "cash";
    public static final String PAY_WITH_WE_CHAT    = "wechatpay";
    public static final String PAY_WITH_ALI_PAY    = "alipay";
    public static final String PAY_WITH_UNION_PAY  = "unionpay";
    public static final String PERSONAL_ALIPAY     = "palipaymoney";
    public static final String PERSONAL_WECHAT     = "pwechatmoney";

    @BindView(R.id.mRecyclerView)
    RecyclerView    mRecyclerView;
    @BindView(R.id.etAmount)
    EditText        etAmount;
    @BindView(R.id.ivCash)
    ImageView       ivCash;
    @BindView(R.id.ivWechat)
    ImageView       ivWechat;
    @BindView(R.id.ivAlipay)
    ImageView       ivAlipay;
    @BindView(R.id.ivUnion)
    ImageView       ivUnion;
    @BindView(R.id.tv_employ)
    TextView        tvEmploy;
    @BindView(R.id.iv_personal_alipay)
    ImageView       ivPersonalAlipay;
    @BindView(R.id.iv_personal_wechat)
    ImageView       ivPersonalWechat;

    /**
     * Stored-card code from the intent, -1 when absent; any value above 0 selects the stored-card
     * endpoints in getOrderNo and submitData and the paytype field.
     */
    private int vipcode;

    private RechargeAmountAdapter mAdapter;
    /**
     * Customer code from the intent (0 when absent), sent as customercode with every recharge.
     */
    private int                   mCustomCode;
    /**
     * Order number from the order-number reply, sent as orderno; null until that reply has been
     * handled in showContentView.
     */
    private String                mOrderNo;
    /**
     * Raw text of etAmount captured when the recharge button is pressed; it is sent unparsed as
     * rechargemoney and also returned on back press.
     */
    private String                mAmount;
    /**
     * Code returned by the scanner activity under "result", sent as authcode for the scan-based
     * methods when vipcode is not positive.
     */
    private String                mAuthcode;
    /**
     * Employee list from the first request; tv_choose reuses it, so the list is fetched at most
     * once per screen and checked flags survive reopening the chooser.
     */
    private SelectTechnicianVo          selectTechnicianVo;
    /**
     * Ids of the employees confirmed in the chooser, sent through putWithoutEmpty as achieemps.
     */
    private String                mCashier;

    /**
     * Plain recharge: vipcode -1 makes the activity use the non-stored-card endpoints.
     */
    public static Intent getIntent(Context context, int customCode) {
        return getIntent(context, customCode, -1);
    }

    /**
     * The extras are read back in initView under the same keys "customcode" and "vipcode".
     */
    public static Intent getIntent(Context context, int customCode, int vipCode) {
        Intent intent = new Intent(context, RechargeActivity.class);
        intent.putExtra("customcode", customCode);
        intent.putExtra("vipcode", vipCode);
        return intent;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleBar, Intent intent) {
        titleBar.setTitle(getString(R.string.f_member_lab1));
        vipcode = intent.getIntExtra("vipcode", -1);
        mCustomCode = intent.getIntExtra("customcode", 0);

        // Keeps the staff label visible only while it holds text; it changes when the chooser's
        // confirm button sets it.
        tvEmploy.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (!TextUtils.isEmpty(s) && s.length() > 0) {
                    tvEmploy.setVisibility(View.VISIBLE);
                } else {
                    tvEmploy.setVisibility(View.GONE);
                }
            }
        });

        mAdapter = new RechargeAmountAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setAdapter(mAdapter);
        // Spaces the 4-column grid with a 12 px right gap except in the last column and a 12 px
        // bottom gap except on the last row. With 8 items, item 4 has position 4, 4 % 4 == 0 so no
        // right gap, and 8 - 4 = 4 so bottom 12; item 5 has 8 - 5 = 3 < 4 so bottom 0.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view) + 1;
                int bottom = mAdapter.getItemCount() - position < 4 ? 0 : 12;
                if (position % 4 == 0) {
                    outRect.set(0, 0, 0, bottom);
                } else {
                    outRect.set(0, 0, 12, bottom);
                }
            }
        });
        // Preset amounts; tapping one writes its value into etAmount, which is what btnRecharge
        // reads, so presets and typed amounts follow one path.
        List<Integer> list = new ArrayList<>();
        list.add(100);
        list.add(200);
        list.add(300);
        list.add(500);
        list.add(1000);
        list.add(1500);
        list.add(2000);
        list.add(3000);
        mAdapter.setNewData(list);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                etAmount.setText(String.valueOf(list.get(position)));
            }
        });
        // Cash is the default method, so payType is never null when onViewClicked or submitData
        // compares it.
        payType = PAY_WITH_CASH;
    }


    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // The order number is fetched as soon as the screen loads, without a loading dialog, so it
        // is normally present before the user submits.
        getOrderNo();
    }

    @Override
    public void showContentView(String url, BaseVo data) {
        // Routes every reply by URL substring: both order-number endpoints share RechargeOrderNoVo
        // and both recharge endpoints share RechargeVo. The employee reply is cached and shown
        // immediately.
        if (url.contains("meiyi-web/api/rechargeorderno.ed") || url.contains("meiyi-web/api/storedcardrechargeorderno.ed")) {
            mOrderNo = ((RechargeOrderNoVo) data).orderNo;
        } else if (url.contains("meiyi-web/api/recharge.ed")) {
            processRecharge((RechargeVo) data);
        } else if (url.contains("meiyi-web/api/storedcardrecharge.ed")) {
            processRecharge((RechargeVo) data);
        } else if (url.contains("meiyi-web/api/getemployeebysid.ed")) {
            selectTechnicianVo = (SelectTechnicianVo) data;
            showChooseDialog(selectTechnicianVo);
        }

    }

    /**
     * Reuses the launching intent to hand the new balance back with RESULT_OK, then closes the
     * screen.
     */
    private void processRecharge(RechargeVo data) {
        showToast(getString(R.string.f_recharge_success));
        Intent intent = getIntent();
        intent.putExtra("balance", data.getSumbalance());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns 0 for text that is not a number, so the recharge check rejects it the same way as a
     * zero amount; "abc" and "0.0" both give 0.
     */
    private double parseAmount(String amount) {
        try {
            return Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Chooses the stored-card order-number endpoint when vipcode is positive; only the sid is
     * sent.
     */
    private void getOrderNo() {
        presenter.setNeedDialog(false);
        presenter.postData(vipcode > 0 ? "meiyi-web/api/storedcardrechargeorderno.ed"
                : "meiyi-web/api/rechargeorderno.ed", new RequestParams().putSid().get(), RechargeOrderNoVo.class);
    }

    /**
     * Builds the request in two parts: a method-specific field first, then fields common to all
     * methods. With a positive vipcode only paytype is set, naming the method. Otherwise cash,
     * union and the personal methods send mAmount under their own key, while the two scan methods
     * send the scanned authcode instead.
     */
    private void submitData() {
        RequestParams params = new RequestParams();
        if (payType.equals(PAY_WITH_CASH)) {//现金支付
            if (vipcode > 0) {
                params.put("paytype", "cash");
            } else {
                params.put("cash", mAmount);
            }
        } else if (payType.equals(PAY_WITH_WE_CHAT)) {//扫描支付（微信)
            if (vipcode > 0) {
                params.put("paytype", "wechatpay");
            } else {
                params.put("authcode", mAuthcode);
            }
        } else if (payType.equals(PAY_WITH_ALI_PAY)) {//扫描支付（支付宝)
            if (vipcode > 0) {
                params.put("paytype", "alipay");

            } else {
                params.put("authcode", mAuthcode);
            }
        } else if (payType.equals(PAY_WITH_ALI_PAY)) {//支付宝支付
            if (vipcode > 0) {
                params.put("paytype", "alipay");
            } else {
                params.put("money", mAmount);
            }
        } else if (payType.equals(PAY_WITH_WE_CHAT)) {//微信支付
            if (vipcode > 0) {
                params.put("paytype", "wechatpay");
            } else {
                params.put("money", mAmount);
            }
        } else if (payType.equals(PAY_WITH_UNION_PAY)) {//刷卡支付
            if (vipcode > 0) {
                params.put("paytype", "union");
            } else {
                params.put("union", mAmount);
            }
        } else if (payType.equals(PERSONAL_ALIPAY)) {//个人支付宝
            if (vipcode > 0) {
                params.put("paytype", "palipay");
            } else {
                params.put(PERSONAL_ALIPAY, mAmount);
            }
        } else if (payType.equals(PERSONAL_WECHAT)) {
            if (vipcode > 0) {
                params.put("paytype", "pwechat");
            } else {
                params.put(PERSONAL_WECHAT, mAmount);
            }
        }


        // Amount, order number, customer and source go with every method; the employee ids and
        // vipcode go through putWithoutEmpty.
        params.putWithoutEmpty("achieemps", mCashier)
                .put("orderno", mOrderNo)
                .put("customercode", mCustomCode)
                .put("ordersource", "android")
                .put("rechargemoney", mAmount)
                .putWithoutEmpty("vipcode", vipcode)
                .putSid();
        // Uses the same vipcode test as getOrderNo, so the order number and the recharge always
        // come from a matching pair of endpoints.
        String url = vipcode > 0 ? "meiyi-web/api/storedcardrecharge.ed" : "meiyi-web/api/recharge.ed";
        presenter.postData(url, params.get(), RechargeVo.class);

    }

    /**
     * Each method row clears every check mark with resetSelect, shows its own mark and stores its
     * key in payType. The recharge button validates the amount and either submits directly or goes
     * through the scanner first.
     */
    @OnClick({R.id.llCash, R.id.llWechat, R.id.llAlipay, R.id.llUnion, R.id.btnRecharge, R.id.ll_personal_alipay, R.id.ll_personal_wechat, R.id.tv_choose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_choose:
                if (selectTechnicianVo != null) {
                    showChooseDialog(selectTechnicianVo);
                } else {
                    getTechnicianList();
                }
                break;
            case R.id.llCash:
                resetSelect();
                ivCash.setVisibility(View.VISIBLE);
                payType = PAY_WITH_CASH;
                break;
            case R.id.llWechat:
                // When the application flag scanpay is false, this row opens an explanation dialog
                // and returns before resetSelect, so the current method and check mark stay as
                // they were.
                if (!WrapperApplication.scanpay) {
                    showNoSupportDialog();
                    return;
                }
                resetSelect();
                ivWechat.setVisibility(View.VISIBLE);
                payType = PAY_WITH_WE_CHAT;
                break;
            case R.id.llAlipay:
                resetSelect();
                ivAlipay.setVisibility(View.VISIBLE);
                payType = PAY_WITH_ALI_PAY;
                break;
            case R.id.llUnion:
                resetSelect();
                ivUnion.setVisibility(View.VISIBLE);
                payType = PAY_WITH_UNION_PAY;
                break;
            case R.id.ll_personal_alipay:
                resetSelect();
                this.ivPersonalAlipay.setVisibility(View.VISIBLE);
                payType = PERSONAL_ALIPAY;
                break;
            case R.id.ll_personal_wechat:
                resetSelect();
                this.ivPersonalWechat.setVisibility(View.VISIBLE);
                payType = PERSONAL_WECHAT;
                break;
            case R.id.btnRecharge:
                // Checks run in order: empty text, then a value that parses to 0, including
                // non-numeric text, then the scan branch. Only cash, union and the two personal
                // methods reach submitData from here.
                mAmount = etAmount.getText().toString();

                if (TextUtils.isEmpty(mAmount)) {
                    showToast(this.getString(R.string.f_please_input_recharge_money));
                    return;
                } else if (parseAmount(mAmount) == 0) {
                    showToast(this.getString(R.string.f_recharge_necessary_greater_than_0));
                    return;
                } else if (payType == PAY_WITH_ALI_PAY || payType == PAY_WITH_WE_CHAT) {
                    startActivityForResult(ZXingActivity.getIntent(mActivity), SCAN_RESULT);
                    return;
                }
                submitData();
                break;
        }
    }

    /**
     * Current payment-method key, always one of the constants declared above.
     */
    private String  payType;
    /**
     * Request code for the scanner activity, matched in onActivityResult.
     */
    public  final int SCAN_RESULT = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or a missing result sends nothing; the user has to press the recharge
        // button again.
        if (requestCode == SCAN_RESULT && resultCode == RESULT_OK && data != null) {
            mAuthcode = data.getStringExtra("result");
            submitData();
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Back press also reports RESULT_OK, carrying the last amount text captured, or null if
        // the recharge button was never pressed.
        setResult(RESULT_OK, new Intent().putExtra("amount", mAmount));
        super.onBackPressedSupport();
    }

    /**
     * Unlike the order-number request, this one shows a loading dialog; its reply opens the
     * chooser through showContentView.
     */
    private void getTechnicianList() {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/getemployeebysid.ed", new RequestParams().putSid().get(), SelectTechnicianVo.class);

    }

    /**
     * Hides all six check marks so that only the one the caller shows afterwards stays visible.
     */
    private void resetSelect() {
        ivCash.setVisibility(View.GONE);
        ivWechat.setVisibility(View.GONE);
        ivAlipay.setVisibility(View.GONE);
        ivUnion.setVisibility(View.GONE);
        ivPersonalAlipay.setVisibility(View.GONE);
        ivPersonalWechat.setVisibility(View.GONE);
    }

    /**
     * Lists the employees in data. Taps toggle each bean's checked flag in place, so choices
     * persist in the cached selectTechnicianVo when the chooser is reopened. Confirm copies the
     * adapter's checked names to tvEmploy and their ids to mCashier; back dismisses without
     * changing either.
     */
    private void showChooseDialog(final SelectTechnicianVo data) {
        new ChooseStaffDialog(mActivity) {
            @Override
            public void help(ViewHelper helper) {
                super.help(helper);

                RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                final ChooseStaffAdapter mAdapter = new ChooseStaffAdapter(data.data);
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        SelectTechnicianVo.DataBean bean = (SelectTechnicianVo.DataBean) mAdapter.getItem(position);
                        bean.checked = !bean.checked;
                        mAdapter.notifyDataSetChanged();
                    }
                });
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_back:
                                dismiss();
                                break;
                            case R.id.tv_confirm:
                                tvEmploy.setText(mAdapter.getCheckData());
                                mCashier = mAdapter.getCheckDataID();
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_back, R.id.tv_confirm);
            }
        }.show();
    }

    /**
     * Fixed 600 by 600 centred dialog; both buttons dismiss it, and confirm also opens
     * contactDialog first.
     */
    private void showNoSupportDialog() {
        new WrapperDialog(mActivity) {

            @Override
            protected void setDialogParams(Dialog dialog) {
                setDialogAbsParams(dialog, 600, 600, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_no_support;
            }

            @Override
            public void help(ViewHelper helper) {
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.btn_confirm) {
                            contactDialog();
                        }
                        dismiss();
                    }
                }, R.id.btn_cancel, R.id.btn_confirm);
            }
        }.show();
    }

    /**
     * Bottom dialog 820 units tall that greets the shop by name and offers a button to save the
     * service QR code image.
     */
    private void contactDialog() {
        new WrapperDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_contact_agent;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {
                setDialogParams(dialog, WindowManager.LayoutParams.MATCH_PARENT,
                        AutoUtils.getPercentHeightSize(820), Gravity.BOTTOM);
            }

            @Override
            public void help(ViewHelper helper) {
                // The shop name fills the middle placeholder inside a coloured font tag, which
                // Html.fromHtml turns into styled text between the two fixed phrases.
                helper.setText(R.id.tv_content, Html.fromHtml(String.format("%1$s<font color ='#E3314F'>%2$s</font>%3$s", "哈喽~", WrapperApplication.shopName, "，我是您的专属顾问，加一下我的微信，一对一咨询获取解决方案~")));
                helper.setOnClickListener(R.id.btn_save, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveImage(R.drawable.service_qrcode);
                    }
                });
            }
        }.show();
    }

    /**
     * 保存图片
     *
     * @param drawable 图片资源ID
     */
    private void saveImage(final int drawable) {

        // Writes the file on TaskScheduler's background thread. onSuccess receives 1 when the
        // image is saved and 0 on any exception or on a drawable that cannot be decoded.
        TaskScheduler.execute(new Task<Integer>() {
            @Override
            public Integer doInBackground() throws InterruptedException {
                try {
                    File appDir = new File(AppConfig.DEFAULT_IMAGE_PATH);
                    // mkdir creates only the last directory level; the file name is the current
                    // time in milliseconds, so repeated saves do not overwrite each other.
                    if (!appDir.exists()) appDir.mkdir();
                    String filename = System.currentTimeMillis() + ".jpg";

                    File file = new File(appDir, filename);
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawable);
                    if (null != bitmap) {
                        FileOutputStream fos = new FileOutputStream(file);
                        // The finally block closes the stream even if compressing fails. The saved
                        // file is then inserted into the media store and announced to the media
                        // scanner so gallery apps can list it.
                        try {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                        } finally {
                            fos.close();
                        }
                        MediaStore.Images.Media.insertImage(mActivity.getContentResolver(),
                                file.getAbsolutePath(), filename, null);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                                .fromFile(new File(file.getPath()))));
                        return 1;
                    }
                } catch (Exception e) {
                }
                return 0;
            }

            @Override
            public void onSuccess(Integer integer) {
                // Stops any loading indicator, then maps the 0 or 1 result to a failure or success
                // toast.
                onStopLoading();
                switch (integer) {
                    case 0:
                        showToast(mActivity.getString(R.string.f_img_save_fail));
                        break;
                    case 1:
                        showToast(mActivity.getString(R.string.f_img_save_success));
                        break;
                }
            }
        });


    }
}
