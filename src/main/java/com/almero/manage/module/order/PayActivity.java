/*
 * Runs the checkout screen for a card opening, card renewal, package card, goods or service order,
 * charging a TempPayBean whose numeric type picks the server flow. The pay button turns the
 * selected PayAdapter method into a request chain. Each reply comes back through showContentView,
 * which starts the next step. Open and renew card payments then poll the order state once a second
 * until it leaves the pending state or 60 polls pass. The card flows go to the member center when
 * done; goods and service orders show a success dialog that can print a ticket or go back home.
 */
package com.almero.manage.module.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.easyder.wrapper.base.view.WrapperSwipeActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.core.network.ResponseInfo;
import com.easyder.wrapper.core.scheduler.Task;
import com.easyder.wrapper.core.scheduler.TaskScheduler;
import com.kyanogen.signatureview.SignatureView;
import com.almero.manage.AppConfig;
import com.almero.manage.R;
import com.almero.manage.WrapperApplication;
import com.almero.manage.module.basic.MainActivity;
import com.almero.manage.module.member.MemberCenterActivity;
import com.almero.manage.module.member.RechargeActivity;
import com.almero.manage.module.member.ZXingActivity;
import com.almero.manage.module.member.vo.CardOrderVo;
import com.almero.manage.module.order.adapter.ChooseStaffAdapter;
import com.almero.manage.module.order.adapter.PayAdapter;
import com.almero.manage.module.order.vo.CardOrderV2Vo;
import com.almero.manage.module.order.vo.ChangePasswordConfigVo;
import com.almero.manage.module.order.vo.PayTypeVo;
import com.almero.manage.module.order.vo.SelectTechnicianVo;
import com.almero.manage.module.order.vo.SmallTicketVo;
import com.almero.manage.module.order.vo.TempPayBean;
import com.almero.manage.utils.RequestParams;
import com.almero.manage.utils.SaveImage;
import com.almero.manage.utils.keyBoard.PayForDialog;
import com.almero.manage.utils.keyBoard.PwdEditText;
import com.almero.manage.utils.keyBoard.PwdKeyboardView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.usage.TitleView;

import net.posprinter.posprinterface.TaskCallback;

/**
 * 确认支付
 */
public class PayActivity extends WrapperSwipeActivity<PayPresenter> {

    /**
     * Pay type strings sent as the server's paytype field; getPayType and handlePayType map the
     * adapter's 1000 to 1005 selection codes onto them.
     */
    public static final String SCANCODE = "scancode";
    public static final String WALLET = "walletpay";
    public static final String CASH = "cash";
    public static final String OPEN_CARD = "open_card";
    public static final String UNIONPAY = "unionpay";
    public static final String PWECHATPAY = "pwechatpay";
    public static final String PALIPAY = "palipay";
    public static final String RENEW_CARD = "renew_card";
    public static final String MULTI_OPEN_CARD = "open_card";
    /**
     * Request codes for startActivityForResult, told apart again in onReturnResult.
     */
    protected static final int TYPE_REQUEST_CODE_SCAN = 1;
    protected static final int TYPE_REQUEST_CODE_PWD = 3;
    private static final int TYPE_REQUEST_CODE_RECHARGE = 4;

    @BindView(R.id.ll_cashier)
    LinearLayout layoutCashier;
    @BindView(R.id.tv_employ)
    TextView tvEmploy;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Order being paid, read from the launching intent; price is overwritten with the amount typed
     * into etMoney on each pay attempt, while originPrice keeps the launch value.
     */
    TempPayBean tempPayBean;
    private PayAdapter payAdapter;
    /**
     * Member balance and password flag; stays null until getCustomerBalance answers, and
     * checkBalancePay refuses balance payment while it is null.
     */
    private CardOrderVo cardOrderVo;
    /**
     * Cached staff list, so later taps on the cashier row reopen the dialog without another
     * request.
     */
    private SelectTechnicianVo selectTechnicianVo;

    /**
     * IDs of the staff credited with the sale, as returned by ChooseStaffAdapter.getCheckDataID;
     * sent as achieemps and left out when empty where putWithoutEmpty is used.
     */
    private String mCashier;

    /**
     * Kept in fields because the card flows send them only in a later request (payCardOrder,
     * payContinueCardOrder, cashierPurchaseCard), after an earlier reply has arrived.
     */
    private String authCode, pwd, editPriceToken;

    /**
     * Posts the delayed status polls; its pending callbacks are dropped in onDestroy.
     */
    private Handler handler = new Handler();
    /**
     * Number of status polls made for the current card payment; processCardPay resets it and
     * processQueryCard gives up once it reaches 60.
     */
    private int index;

    /**
     * Latest card order state returned by a card payment or status query.
     */
    private CardOrderV2Vo cardStateVo;

    /**
     * @param tempPayBean type值:1:开卡 2:续卡 3:商品支付 4:验卡后的服务项目支付 5:多次卡开卡
     */
    public static Intent getIntent(Context context, TempPayBean tempPayBean) {
        // Records the launch price as originPrice, so openCardCheck can later tell whether the
        // cashier changed the amount.
        tempPayBean.originPrice = tempPayBean.price;
        return new Intent(context, PayActivity.class).putExtra("tempPayBean", tempPayBean);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView title, Intent intent) {
        // The bean must be read before initPayType, and the adapter must exist first because
        // initPayType fills it according to the bean's type.
        tempPayBean = (TempPayBean) intent.getSerializableExtra("tempPayBean");
        setSpecificTitle(title);
        initAdapter();
        initPayType();
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // A customerCode of -1 or below means no member is attached, so no balance is fetched and
        // balance payment stays blocked in checkBalancePay.
        if (tempPayBean.customerCode > -1) getMemberBalance();
    }

    @Override
    public void showContentView(String url, BaseVo data) {
        // Routes each successful reply by its URL to the next step of the flow; every request in
        // this class names its result class, except the signature upload, which has no branch
        // here.
        if (url.contains("meiyi-web/api/getCustomerBalance.ed")) {
            processMemberBalance(((CardOrderVo) data));
        } else if (url.contains("meiyi-web/api/getemployeebysid.ed")) {
            processTechnicianData(((SelectTechnicianVo) data));
        } else if (url.contains("meiyi-web/api/cashierPurchaseCard.ed")) {
            openCardPay();
        } else if (url.contains("meiyi-web/api/payCardOrder.ed")) {
            cardStateVo = (CardOrderV2Vo) data;
            processCardPay(false);
        } else if (url.contains("meiyi-web/api/getnewcardstate.ed")) {
            cardStateVo = (CardOrderV2Vo) data;
            processQueryCard(false);
        } else if (url.equals("meiyi-web/api/addcontinuecardordernew.ed")) {
            continueCardPay();
        } else if (url.contains("meiyi-web/api/payContinueCardOrder.ed")) {
            cardStateVo = (CardOrderV2Vo) data;
            processCardPay(true);
        } else if (url.contains("meiyi-web/api/getContinueCardOrder.ed")) {
            cardStateVo = (CardOrderV2Vo) data;
            processQueryCard(true);
        } else if (url.contains("meiyi-web/api/saleorderpayment.ed")) {
            processOrderPay();
        } else if (url.contains("meiyi-web/api/createpackagecardorder.ed")) {
            processBuyCardData(getString(R.string.f_card_pay_success));
        } else if (url.contains("meiyi-web/api/getSmallticket.ed")) {
            printTicket(((SmallTicketVo) data));
        } else if (url.contains("meiyi-web/api/verifyEditPriceToken.ed")) {
            buyMemberCard();
        } else if (url.contains("meiyi-web/api/isModifyPriceValidateOn.ed")) {
            processChangePasswordConfig(((ChangePasswordConfigVo) data));
        }
    }

    final void getSmallTicket() {
        // Called from the success dialog's print button; the reply goes to printTicket.
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/getSmallticket.ed", new RequestParams().put("orderno", tempPayBean.orderno).putSid().get(), SmallTicketVo.class);
    }

    /**
     * 获取会员卡余额
     */
    private void getMemberBalance() {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/getCustomerBalance.ed", new RequestParams().put("customercode", tempPayBean.customerCode).putSid().get(), CardOrderVo.class);
    }

    /**
     * 获取技师
     */
    private void getTechnicianList() {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/getemployeebysid.ed", new RequestParams().putSid().get(), SelectTechnicianVo.class);
    }

    /**
     * 创建商品订单支付
     */
    private void buyShopping(String authCode, String paypassword, String payType) {
        presenter.setNeedDialog(true);
        // Authorization code and wallet password are added only when non-empty, so cash, bank
        // card, WeChat and Alipay orders send just the order number and pay type.
        presenter.postData("meiyi-web/api/saleorderpayment.ed", new RequestParams().putWithoutEmpty("authcode", authCode).putWithoutEmpty("paypassword", paypassword).put("orderno", tempPayBean.orderno).put("paytype", payType).putSid().get(), BaseVo.class);
    }

    /**
     * 改价密码验证
     */
    private void verifyPassword(String password) {
        presenter.setNeedDialog(true);
        // Unlike the other calls this uses getData; on success showContentView goes on to
        // buyMemberCard, and editPriceToken, kept from the dialog, goes with it.
        presenter.getData("meiyi-web/api/verifyEditPriceToken.ed", new RequestParams().putSid().put("editPriceToken", password).get(), BaseVo.class);
    }

    /**
     * 上传签名
     */
    private void updateSignatureBitmap(Bitmap bitmap) {
        // Saves the signature to a file named after the current time down to the second, then
        // posts it as multipart field signimg; failures show a toast through onError.
        File file = SaveImage.save(mActivity, bitmap, new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date()));
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/uploadsign.ed", new RequestParams().putSid()
                .put("orderno", tempPayBean.orderno)
                .put("signimg", file).get(), null);
    }

    /**
     * 购买会员卡
     */
    private void buyMemberCard() {
        presenter.setNeedDialog(true);
        // Creates the card purchase with the possibly edited price as totalmoney; success leads to
        // openCardPay, while a failure here is not passed to the default error handling in
        // onError.
        presenter.postData("meiyi-web/api/cashierPurchaseCard.ed", new RequestParams().put("orderno", tempPayBean.orderno)//订单号
                .put("cardcodes", tempPayBean.cardcode)//卡号
                .put("customercode", tempPayBean.customerCode)//会员号
                .putWithoutEmpty("achieemps", mCashier)//业绩人
                .put("source", "android")
                .put("editPriceToken", editPriceToken)
                .put("totalmoney", tempPayBean.price)
                .putSid().get(), BaseVo.class);
    }

    /**
     * 开卡支付
     */
    private void openCardPay() {
        presenter.setNeedDialog(true);
        // Second step of opening a card: pays the order created by cashierPurchaseCard, using the
        // code and password stored by openCardCheck; the reply goes to processCardPay(false).
        presenter.postData("meiyi-web/api/payCardOrder.ed", new RequestParams().putSid()
                .put("orderno", tempPayBean.orderno)
                .put("paytype", getPayType())
                .putWithoutEmpty("authCode", authCode)
                .putWithoutEmpty("paypass", pwd)
                .get(), CardOrderV2Vo.class);
    }

    /**
     * 查询开卡状态
     */
    private void queryBuyStatus() {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/getnewcardstate.ed", new RequestParams().putSid().put("orderno", tempPayBean.orderno).get(), CardOrderV2Vo.class);
    }

    private void memberContinueCard(String authCode, String pwd) {
        // Stores the code and password for continueCardPay, which runs only after this renewal
        // order has been created on the server.
        this.authCode = authCode;
        this.pwd = pwd;
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/addcontinuecardordernew.ed", new RequestParams().put("orderno", tempPayBean.orderno)
                .putSid()
                .put("vipcode", tempPayBean.cardcode)
                .put("achieemps", mCashier)
                .put("source", "android")
                .get(), BaseVo.class);
    }

    /**
     * 续卡支付
     */
    private void continueCardPay() {
        presenter.setNeedDialog(true);
        // Pays the renewal order created by memberContinueCard; the reply goes to
        // processCardPay(true), which may start polling.
        presenter.postData("meiyi-web/api/payContinueCardOrder.ed", new RequestParams().putSid()
                .put("orderno", tempPayBean.orderno)
                .putWithoutEmpty("paypass", pwd)
                .putWithoutEmpty("authCode", authCode)
                .put("paytype", getPayType())
                .get(), CardOrderV2Vo.class);
    }

    /**
     * 查询续卡状态
     */
    private void queryRenewStatus() {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/getContinueCardOrder.ed", new RequestParams().put("orderno", tempPayBean.orderno).putSid().get(), CardOrderV2Vo.class);
    }

    /**
     * 多次卡开卡
     */
    private void buyMultiCard(String authcode) {
        presenter.setNeedDialog(true);
        // Creates and pays a package card order in one request; success shows the card success
        // message and opens the member center, with no polling.
        presenter.postData("meiyi-web/api/createpackagecardorder.ed", new RequestParams()
                .putSid()
                .put("orderno", tempPayBean.orderno)
                .put("customercode", tempPayBean.customerCode)
                .put("paytype", getPayType())
                .put("ordersource", "android")
                .put("packagecardcode", tempPayBean.packagecardcode)
                .putWithoutEmpty("achieemps", mCashier)//业绩人
                .putWithoutEmpty("scancode", authcode)//扫码支付授权码
                .get(), BaseVo.class);
    }

    /**
     * 检查是否需要密码
     */
    private void checkPasswordIsConfig() {
        presenter.setNeedDialog(true);
        // Asks whether a changed opening price needs a manager password; the reply goes to
        // processChangePasswordConfig.
        presenter.getData("meiyi-web/api/isModifyPriceValidateOn.ed", new RequestParams().putSid().get(), ChangePasswordConfigVo.class);
    }

    private void processOrderPay() {
        // Goods paid from the balance (selection 1000) first ask for a customer signature; other
        // goods payments and all service payments go straight to the success dialog.
        switch (tempPayBean.type) {
            case 3://验卡后的商品支付
                if (payAdapter.getSelectType() == 1000)
                    //余额支付的时候，提交完成支付前才需要提交签名
                    showSignatureDialog();
                else
                    showPayFinish();
                break;
            case 4://验卡后的服务项目支付
                showPayFinish();
                break;
        }
    }

    private void processMemberBalance(CardOrderVo cardOrderVo) {
        // Kept for checkBalancePay, which needs both the balance and the password flag.
        this.cardOrderVo = cardOrderVo;
        payAdapter.setBalance(this.cardOrderVo.balance);
    }

    private void processCardPay(boolean isRenew) {
        //用于卡类支付成功后的处理
        index = 0;
        CardOrderV2Vo cardOrderVo = cardStateVo;
        // State 1 means the payment is still pending, which is common for scanned codes; any other
        // state is treated as success here.
        if (cardOrderVo.state == 1) {//待支付 轮询查询支付状态
            delayQuery(isRenew);
        } else {
            processBuyCardData(getString(isRenew ? R.string.f_card_continue_pay_success : R.string.f_card_pay_success));
        }
    }

    private void processQueryCard(boolean isRenew) {
        //查询购卡状态
        CardOrderV2Vo cardOrderVo = cardStateVo;
        if (cardOrderVo.state == 1) {//待支付
            // Each delayQuery adds one to index before it queries, so with a 1000 ms delay a
            // payment still pending after the 60th reply, about a minute, is reported as failed.
            if (index >= 60) {
                processBuyCardData(isRenew ? "续卡支付失败" : "开卡支付失败");
                index = 0;
            } else delayQuery(isRenew);
        } else {
            processBuyCardData(getString(isRenew ? R.string.f_card_continue_pay_success : R.string.f_card_pay_success));
        }
    }

    private void processTechnicianData(SelectTechnicianVo data) {
        selectTechnicianVo = data;
        showChooseDialog(selectTechnicianVo);
    }

    private void processBuyCardData(String message) {
        // Both success and poll timeout end here and open the member center; the message text is
        // the only difference.
        showToast(message);
        startActivity(MemberCenterActivity.getIntent(mActivity, true));
    }

    private void processChangePasswordConfig(ChangePasswordConfigVo configVo) {
        // When validation is on, buyMemberCard runs only after the password dialog verifies the
        // token; otherwise it runs at once.
        if (configVo.validateStatus) {//开启密码,弹出密码后走后续流程
            showVerifyDialog();
        } else {
            buyMemberCard();
        }
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        // Errors with no URL are ignored; a failed signature upload gets its own toast, and a
        // failed card purchase is dropped without the superclass handler.
        if (responseInfo != null && !TextUtils.isEmpty(responseInfo.getUrl())) {
            if (responseInfo.getUrl().contains("meiyi-web/api/uploadsign.ed")) {
                showToast("上传签名失败");
            } else if (!responseInfo.getUrl().contains("meiyi-web/api/cashierPurchaseCard.ed")) {
                super.onError(responseInfo);
            }
        }
    }

    //#region 数据处理与UI处理

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens and results without data are ignored, so onReturnResult can read
        // extras without a null check.
        if (resultCode != RESULT_OK || null == data) return;
        onReturnResult(requestCode, data);
    }

    @Override
    public void onBackPressedSupport() {
        // Back does not leave at once; the exit dialog asks first.
        showExitPayDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending status polls so no request fires after the screen is gone.
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.tv_receivables, R.id.ll_cashier})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_receivables:
                submitPayFor();
                break;
            case R.id.ll_cashier:
                // The staff list is loaded on first tap; processTechnicianData then opens the
                // dialog.
                if (selectTechnicianVo != null) showChooseDialog(selectTechnicianVo);
                else getTechnicianList();
                break;
            default:
                break;
        }
    }

    private void submitPayFor() {
        //收款
        if (payAdapter.getSelectType() == -1) {
            showToast(getString(R.string.f_collect_money_lab7));
            return;
        }
        // A zero-priced order skips all payment requests and returns to the main screen's tab 1;
        // this checks the stored price, not the text field.
        if (tempPayBean.price == 0) {
            showToast("收银成功");
            startActivity(MainActivity.getIntent(mActivity, 1));
            finish();
            return;
        }
        // Only the open card flow enables etMoney; in other flows the field holds the launch price
        // formatted by initPayType.
        String payPrice = etMoney.getText().toString().trim();
        if (TextUtils.isEmpty(payPrice)) {
            showToast("请输入付款金额");
            return;
        }
        try {
            // For example "88.50" becomes 88.5 and replaces tempPayBean.price; text that does not
            // parse keeps the old price and stops the payment.
            tempPayBean.price = Double.parseDouble(payPrice);
        } catch (NumberFormatException e) {
            showToast("请输入付款金额");
            return;
        }
        //支付
        handlePayType();
    }

    /**
     * 点击支付的操作
     */
    private void handlePayType() {
        // Balance payment needs extra checks and scanning must first return a code, so only cash,
        // bank card, WeChat and Alipay go straight to operateType.
        switch (payAdapter.getSelectType()) {
            //余额支付
            case 1000:
                checkBalancePay();
                break;
            //现金支付
            case 1001:
                operateType(null, null, CASH);
                break;
            //扫码支付
            case 1002:
                startActivityForResult(ZXingActivity.getIntent(mActivity), TYPE_REQUEST_CODE_SCAN);
                break;
            //银行卡 刷卡
            case 1003:
                operateType(null, null, UNIONPAY);
                break;
            //微信
            case 1004:
                operateType(null, null, PWECHATPAY);
                break;
            //支付宝
            case 1005:
                operateType(null, null, PALIPAY);
                break;
        }
    }

    private void operateType(String authCode, String pwd, String payType) {
        // Dispatches by order type; payType is used only by the goods and service branch, since
        // the card branches read the selection again through getPayType.
        switch (tempPayBean.type) {
            case 1:
                openCardCheck(authCode, pwd, tempPayBean.price);
                break;
            case 2:
                memberContinueCard(authCode, pwd);
                break;
            case 3:
            case 4:
                // The password is always null here; balance payments with a password go through
                // needPassPay instead.
                buyShopping(authCode, null, payType);
                break;
            case 5:
                buyMultiCard(authCode);
                break;
            default:
                break;
        }
    }

    /**
     * Returns null when nothing is selected, which only happens if a request is built outside
     * submitPayFor.
     */
    private String getPayType() {
        String payType = null;
        switch (payAdapter.getSelectType()) {
            case 1000:
                payType = WALLET;
                break;
            case 1001:
                payType = CASH;
                break;
            case 1002:
                // Package card orders (type 5) name scan payment "scanpay"; the other flows send
                // "scancode".
                payType = tempPayBean.type == 5 ? "scanpay" : SCANCODE;
                break;
            case 1003:
                payType = UNIONPAY;
                break;
            case 1004:
                payType = PWECHATPAY;
                break;
            case 1005:
                payType = PALIPAY;
                break;
            default:
                break;
        }
        return payType;
    }

    private void delayQuery(boolean isRenew) {
        // One poll per call; the reply reaches processQueryCard, which decides whether to schedule
        // the next one.
        handler.postDelayed(() -> {
            index++;
            if (isRenew) queryRenewStatus();
            else queryBuyStatus();
        }, 1000);
    }

    /**
     * 处理支付回传
     */
    private void onReturnResult(int requestCode, Intent data) {
        // The scanner returns the payment code in the "result" extra.
        String result = data.getStringExtra("result");
        switch (requestCode) {
            case TYPE_REQUEST_CODE_PWD:
                // After a password was set on the reset screen, the local flag is cleared so the
                // next balance payment goes on to the balance check instead of sending the cashier
                // back to reset.
                if (cardOrderVo != null) cardOrderVo.setpasword = 0;
                break;
            case TYPE_REQUEST_CODE_SCAN://扫码支付
                operateType(result, null, SCANCODE);
                break;
            case TYPE_REQUEST_CODE_RECHARGE:
                if (tempPayBean.customerCode > -1) getMemberBalance();
                break;
            default:
                break;
        }
    }

    /**
     * 打印小票
     */
    private void printTicket(SmallTicketVo smallTicketVo) {
        // The print result is only toasted; the screen returns home below without waiting for the
        // printer callback.
        if (MainActivity.IS_CONNECT) {
            MainActivity.myBinder.WriteSendData(new TaskCallback() {
                @Override
                public void OnSucceed() {
                    showToast("打印成功");
                }

                @Override
                public void OnFailed() {
                    showToast("打印失败");
                }
            }, smallTicketVo::toPrintfData);
        } else {
            showToast("请先连接打印机");
        }
        // Both branches end the checkout and open tab 1 of the main screen.
        startActivity(MainActivity.getIntent(mActivity, 1));
        finish();
    }

    /**
     * 验证余额支付
     */
    private void checkBalancePay() {
        // Without a loaded balance or a signed-in employee the tap does nothing, with no message.
        if (cardOrderVo == null || WrapperApplication.getEmployeeVo() == null) return;//获取余额失败时防止操作
        // setpasword 1 means the member has no payment password yet, so a password must be set
        // before balance payment.
        if (cardOrderVo.setpasword == 1) {//没有密码时
            showToast(getString(R.string.f_pay_reset_lab13));
            startActivityForResult(ResetPsdActivity.getIntent(mActivity, tempPayBean.customerCode, getString(R.string.f_pay_reset_lab15)), TYPE_REQUEST_CODE_PWD);
        } else if (tempPayBean.price > cardOrderVo.balance) {//余额不足
            showBalanceNotEnough();
        } else {
            //无需密码时直接支付，否则弹出密码输入框
            if (TextUtils.isEmpty(tempPayBean.pay_type) && !tempPayBean.pwd){
                needPassPay(null);
            } else {
                showPayDialog();
            }
        }
    }

    private void needPassPay(String pwd) {
        // Balance payment by order type; service orders (type 4) and other types do nothing here.
        switch (tempPayBean.type) {
            case 3:
                // Goods orders send the literal "wallet" rather than the WALLET constant that
                // getPayType gives for the card flows.
                buyShopping(null, pwd, "wallet");
                break;
            case 1:
                openCardCheck(null, pwd, tempPayBean.price);
                break;
            case 2:
                memberContinueCard(null, pwd);
                break;
            case 5:
                buyMultiCard(null);
                break;
            default:
                break;
        }
    }


    /**
     * 开卡支付
     */
    private void openCardCheck(String authCode, String pwd, double price) {
        this.authCode = authCode;
        this.pwd = pwd;
        tempPayBean.price = price;
        // Compares the launch price with the amount just entered, for example 100.0 against 80.0;
        // any change needs the server's price-edit check before the card is bought.
        if (tempPayBean.originPrice != tempPayBean.price)
            checkPasswordIsConfig();
        else buyMemberCard();
    }

    //#endregion

    //#region 设置标题

    private void setSpecificTitle(TitleView title) {
        title.setTitle(mActivity.getString(R.string.f_collect_money_title));
        title.setBackgroundColor(ContextCompat.getColor(this, R.color.colorRed));
        title.setImageResource(R.id.iv_title_left, R.drawable.app_back);
    }

    //#endregion

    //#region 设置控件

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        payAdapter = new PayAdapter(mActivity);
        mRecyclerView.setAdapter(payAdapter);
        // Picking a method only moves the adapter's selection; payment starts from the pay button.
        payAdapter.setOnItemClickListener((adapter, view, position) -> {
            PayTypeVo payTypeVo = (PayTypeVo) payAdapter.getItem(position);
            // Scan payment (1002) is selectable only when the shop supports it; otherwise the
            // no-support dialog shows and the selection stays unchanged.
            if (payTypeVo.payType == 1002) {
                if (!WrapperApplication.scanpay) {
                    showNoSupportDialog();
                    return;
                }
            }
            payAdapter.setSelected(position);
        });
    }

    private void initPayType() {
        // Shows the price with two decimals, for example 12.5 as "12.50", and puts the cursor at
        // the end for editing.
        etMoney.setText(String.format("%1$.2f", tempPayBean.price));
        etMoney.setSelection(etMoney.getText().toString().length());
        switch (tempPayBean.type) {
            //开卡
            case 1:
                payAdapter.initOpenData();
                break;
            //续费
            case 2:
                payAdapter.initOpenData();
                break;
            //商品支付
            case 3:
                // Goods orders hide the staff row, and the second argument passes whether the
                // order has a non-zero price.
                payAdapter.initNormalData(true,tempPayBean.price != 0);
                layoutCashier.setVisibility(View.GONE);
                break;
            //服务项目
            case 4:
                payAdapter.initNormalData(false,true);
                layoutCashier.setVisibility(View.GONE);
                break;
            case 5:
                payAdapter.initNormalData(true,true);
                break;
        }
        // Only opening a card allows the amount to be edited, which is what makes the originPrice
        // check in openCardCheck matter.
        if (tempPayBean.type == 1) etMoney.setEnabled(true);
        else etMoney.setEnabled(false);
    }
    //#endregion

    //#region 显示对话框

    /**
     * 选择业绩人
     */
    private void showChooseDialog(SelectTechnicianVo selectTechnicianVo) {
        new ChooseStaffDialog(mActivity) {
            @Override
            public void help(ViewHelper helper) {
                super.help(helper);
                RecyclerView view = (RecyclerView) helper.getView(R.id.mRecyclerView);
                view.setLayoutManager(new LinearLayoutManager(mActivity));
                // The adapter works on the cached list, so checked flags carry over when the
                // dialog is opened again.
                final ChooseStaffAdapter mAdapter = new ChooseStaffAdapter(selectTechnicianVo.data);
                view.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener((adapter1, view1, position) -> {
                    SelectTechnicianVo.DataBean dataBean = mAdapter.getItem(position);
                    // Taps toggle, so several staff members can be credited together.
                    dataBean.checked = !dataBean.checked;
                    mAdapter.notifyDataSetChanged();
                });
                helper.setOnClickListener(v -> {
                    switch (v.getId()) {
                        case R.id.tv_confirm:
                            // Confirm copies the checked names to the label and their IDs to
                            // mCashier; with nothing checked the label is hidden.
                            tvEmploy.setText(mAdapter.getCheckData());
                            mCashier = mAdapter.getCheckDataID();
                            tvEmploy.setVisibility(TextUtils.isEmpty(mAdapter.getCheckData()) ? View.GONE : View.VISIBLE);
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
     * 余额不足的提示
     */
    private void showBalanceNotEnough() {
        new PayToastDialog(mActivity) {
            @Override
            public void help(ViewHelper helper) {
                super.help(helper);
                // Recharging is started for a result so the balance is fetched again when the
                // member returns.
                helper.setOnClickListener(R.id.tv_recharge, v -> {
                    startActivityForResult(RechargeActivity.getIntent(mActivity, tempPayBean.customerCode), TYPE_REQUEST_CODE_RECHARGE);
                    dismiss();
                });
            }
        }.show();
    }

    /**
     * 余额支付输入密码
     */
    private void showPayDialog() {
        new PayForDialog(mActivity) {
            @Override
            public void help(ViewHelper helper) {
                super.help(helper);
                final PwdEditText editText = (PwdEditText) helper.getView(R.id.et_input);
                // The dialog itself listens for input, and its onComplete override below receives
                // the finished password.
                editText.setOnTextInputListener(this);
                PwdKeyboardView keyboardView = (PwdKeyboardView) helper.getView(R.id.key_board);
                helper.setOnClickListener(R.id.tv_reset_pwd, v -> {
                    startActivity(ResetPsdActivity.getIntent(mActivity, tempPayBean.customerCode, mActivity.getString(R.string.f_pay_reset_lab14)));
                    dismiss();
                });
                // Digits come from the dialog's own keyboard view rather than the system keyboard,
                // so input and delete are passed to the field by hand.
                keyboardView.setOnKeyListener(new PwdKeyboardView.OnKeyListener() {
                    @Override
                    public void onInput(String number) {
                        editText.append(number);
                    }

                    @Override
                    public void onDelete() {
                        // Delete removes the last character and does nothing on an empty field.
                        String oldText = editText.getText().toString();
                        if (oldText.length() > 0) {
                            editText.setText(oldText.substring(0, oldText.length() - 1));
                        }
                    }
                });
            }

            @Override
            public void onComplete(String content) {
                super.onComplete(content);
                //密码支付，密码在content中
                needPassPay(content);
                dismiss();
            }
        }.show();
    }

    /**
     * 签名
     */
    private void showSignatureDialog() {
        new WrapperDialog(mActivity) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                // Fixed 700 by 900 size and not cancelable, so the dialog closes only through its
                // buttons.
                setDialogAbsParams(dialog, 700, 900, Gravity.CENTER);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void help(ViewHelper helper) {
                SignatureView mSignatureView = (SignatureView) helper.getView(R.id.signature_view);
                helper.setOnClickListener(v -> {
                    switch (v.getId()) {
                        case R.id.btn_clear:
                            mSignatureView.clearCanvas();
                            break;
                        case R.id.btn_confirm:
                            // Confirm uploads the drawing and shows the success dialog without
                            // waiting for the upload result.
                            Bitmap signatureBitmap = mSignatureView.getSignatureBitmap();
                            updateSignatureBitmap(signatureBitmap);
                            showPayFinish();
                            dismiss();
                            break;
                        // Closing skips the signature, but the success dialog still shows because
                        // the payment has already gone through.
                        case R.id.iv_close:
                            showPayFinish();
                            dismiss();
                            break;
                    }
                }, R.id.btn_clear, R.id.btn_confirm, R.id.iv_close);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_signature;
            }
        }.show();
    }

    /**
     * 改价密码验证
     */
    private void showVerifyDialog() {
        new WrapperDialog(mActivity) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                setDialogParams(dialog, -1, AutoUtils.getPercentHeightSize(500), Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getId() == R.id.tv_confirm) {
                            EditText editText = (EditText) helper.getView(R.id.et_password);
                            // Stored in the field because buyMemberCard sends it after
                            // verification succeeds.
                            editPriceToken = editText.getText().toString().trim();
                            // An empty entry keeps the dialog open; this return skips the dismiss
                            // below.
                            if (TextUtils.isEmpty(editPriceToken)) {
                                showToast("请输入密码");
                                return;
                            }
                            verifyPassword(editPriceToken);
                        }
                        // Cancel and a confirm with text both close the dialog; confirm has
                        // already sent the check.
                        dismiss();
                    }
                }, R.id.tv_cancel, R.id.tv_confirm);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_verify_password;
            }
        }.show();
    }

    /**
     * 完成支付
     */
    private void showPayFinish() {
        new PayToastDialog(mActivity) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                super.setDialogParams(dialog);
                // Cannot be dismissed by back or an outside tap, so the cashier must choose home
                // or print.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
            }

            @Override
            public void help(ViewHelper helper) {
                super.help(helper);
                helper.setText(R.id.tv_title, mActivity.getString(R.string.f_pay_success));
                helper.setText(R.id.tv_recharge, getString(R.string.f_back_home));
                helper.setText(R.id.tv_back, "打印小票");
                // The buttons of the recharge-style dialog are reused: tv_recharge leads home and
                // tv_back prints.
                helper.setOnClickListener(v -> {
                    switch (v.getId()) {
                        case R.id.tv_recharge://返回收银台页面
                            startActivity(MainActivity.getIntent(mActivity, 1));
                            dismiss();
                            finish();
                            break;
                        case R.id.tv_back://打印小票
                            // The dialog stays open here; printTicket finishes the activity once
                            // the ticket data arrives.
                            getSmallTicket();
                            break;
                    }
                }, R.id.tv_recharge, R.id.tv_back);
            }
        }.show();
    }

    /**
     * 退出对话框提示
     */
    private void showExitPayDialog() {
        new PayToastDialog(mActivity) {
            @Override
            public void help(ViewHelper helper) {
                super.help(helper);
                helper.setText(R.id.tv_title, mActivity.getString(R.string.f_are_you_sure_to_cancel_the_payment));
                helper.setText(R.id.tv_back, mActivity.getString(R.string.f_continue_to_pay));
                helper.setText(R.id.tv_recharge, mActivity.getString(R.string.f_confirm_to_leave));
                // Only the leave button gets a listener here; it closes the dialog and the
                // checkout.
                helper.setOnClickListener(R.id.tv_recharge, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                        finish();
                    }
                });
            }
        }.show();
    }

    /**
     * 不支持扫码支付的提示框
     */
    private void showNoSupportDialog() {
        new WrapperDialog(mActivity) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                setDialogAbsParams(dialog, 600, 600, Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both buttons close the dialog; confirm also opens the contact sheet.
                        if (view.getId() == R.id.btn_confirm)
                            contactDialog();
                        dismiss();
                    }
                }, R.id.btn_cancel, R.id.btn_confirm);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_no_support;
            }
        }.show();
    }

    /**
     * 联系代理商
     */
    private void contactDialog() {
        new WrapperDialog(mActivity) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                setDialogParams(dialog, -1, AutoUtils.getPercentHeightSize(820), Gravity.BOTTOM);
            }

            @Override
            public void help(ViewHelper helper) {
                // Greets with the shop name in a highlight color and offers to save the
                // consultant's QR code image.
                helper.setText(R.id.tv_content, Html.fromHtml(String.format("%1$s<font color ='#E3314F'>%2$s</font>%3$s", "哈喽~", WrapperApplication.shopName, "，我是您的专属顾问，加一下我的微信，一对一咨询获取解决方案~")));
                helper.setOnClickListener(R.id.btn_save, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        saveImage(R.drawable.service_qrcode);
                    }
                });
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_contact_agent;
            }
        }.show();
    }

    private void saveImage(final int id) {
        // Decoding and writing the image run off the UI thread; the result code 1 for saved or 0
        // for failed comes back to onSuccess.
        TaskScheduler.execute(new Task<Integer>() {
            @Override
            public Integer doInBackground() throws InterruptedException {
                try {
                    File file = new File(AppConfig.DEFAULT_IMAGE_PATH);
                    // mkdir creates only the last folder of the path, so the parent must already
                    // exist.
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    // Named by the current time in milliseconds, so repeated saves do not
                    // overwrite each other.
                    String filename = System.currentTimeMillis() + ".jpg";
                    File file1 = new File(file, filename);
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id);
                    if (bitmap != null) {
                        FileOutputStream fileOutputStream = new FileOutputStream(file1);
                        try {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                            fileOutputStream.flush();
                        } finally {
                            // Closed in finally so the stream is released even if compress or
                            // flush throws.
                            fileOutputStream.close();
                        }
                        MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), file1.getAbsolutePath(), filename, null);
                        PayActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(new File(file1.getPath()))));
                        // Success is reported after the file is written, added to the gallery and
                        // announced to the media scanner; a decode failure or any exception gives
                        // 0.
                        return 1;
                    }
                    return 0;
                } catch (Exception e) {
                    return 0;
                }
            }

            @Override
            public void onSuccess(Integer result) {
                onStopLoading();
                // Maps the task result to a toast; other values show nothing.
                switch (result) {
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

    //#endregion


}
