/*
 * Shows the cart as a priced order, lets staff adjust it, and then places it. The cart
 * (shopCarVoV2) is posted to calcsaleorderprice, and each response is rendered by processData and
 * followed by a commission-setting request. Edits to pay types, prices, stored-card amounts and
 * staff change the adapter rows and shopCarVoV2, then call getOrderList again, so the server
 * always sets the displayed totals. Paying may first check an edit-price token, then builds
 * submitVo and creates the order. processCreateOrder then opens PayActivity for a positive amount
 * or a signature dialog otherwise, and both paths finish this screen.
 */
package com.almero.manage.module.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.listener.OnViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.kyanogen.signatureview.SignatureView;
import com.almero.manage.Helper;
import com.almero.manage.R;
import com.almero.manage.module.basic.MainActivity;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.goods.AddEmployActivity;
import com.almero.manage.module.home.vo.ShopCarVo;
import com.almero.manage.module.order.adapter.ConfirmOrderAdapter;
import com.almero.manage.module.order.adapter.ExtractAdapter;
import com.almero.manage.module.order.adapter.ExtractSalesStaffAdapter;
import com.almero.manage.module.order.adapter.SelectHnicianAdapter;
import com.almero.manage.module.order.adapter.SelectSalesStaffAdapter;
import com.almero.manage.module.order.vo.CommissionGlobalSettingVo;
import com.almero.manage.module.order.vo.ConfirmOrderVo;
import com.almero.manage.module.order.vo.OrderSuccessVo;
import com.almero.manage.module.order.vo.SelectTechnicianVo;
import com.almero.manage.module.order.vo.SubmitOrderVo;
import com.almero.manage.module.order.vo.TempPayBean;
import com.almero.manage.utils.OperateUtil;
import com.almero.manage.utils.RequestParams;
import com.almero.manage.utils.SaveImage;
import com.almero.manage.utils.ShopCarUtil;
import com.almero.manage.widget.SimpleTextWatcher;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.usage.TitleView;

/**
 * Description :确认订单
 */

public class ConfirmOrderActivity extends WrapperStatusActivity<CommonPresenter> {
    /**
     * Request code for both the coupon picker and PayActivity; onActivityResult does not check it,
     * so any OK result carrying data is read as a coupon and cart update.
     */
    protected static final int TYPE_ACTIVITY_RESULT_BILL = 1;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_originalactual_price)
    TextView tvOriginalactualPrice;
    @BindView(R.id.tv_count_price)
    TextView tvCountPrice;
    /**
     * Rows come from confirmOrderVo.detailedlist; edits made through the dialogs are written both
     * to these rows and to the matching entries in shopCarVoV2.
     */
    ConfirmOrderAdapter mAdapter;
    //原始下单信息
    ShopCarVo shopCarVoV2;
    //提交订单信息
    private SubmitOrderVo submitVo;
    /**
     * Set from the coupon picker result and only shown when the footer is rebuilt by the next
     * processData.
     */
    private String billName;
    /**
     * Latest priced order; null until the first calcsaleorderprice response, and the pay and
     * edit-price buttons do nothing before then.
     */
    private ConfirmOrderVo confirmOrderVo;
    /**
     * 1 when staff are chosen from the header for all selected rows, 2 when chosen from a single
     * row; chooseType in the commission dialog branches on it.
     */
    private int selectType;
    /**
     * Filled from clone() of each employee, so the sales-staff grid works on separate entries from
     * dataVo.data used by the technician grid.
     */
    private List<SelectTechnicianVo.DataBean> salesStaffList = new ArrayList<>();//销售人员数据源
    /**
     * Cached employee list; once set, staff dialogs open without another getemployeebysid request.
     */
    private SelectTechnicianVo selectTechnicianVo;
    /**
     * With the next field, holds the preselection strings while the first employee request is in
     * flight, so the response handler can open the dialog with them.
     */
    private String pendingTechnicianString;
    private String pendingSalesStaffString;
    /**
     * Makes processData keep the item list from the first price response and reuse it for every
     * later one.
     */
    private boolean isFirst = true;//判断是不是第一次的数据
    /**
     * Edit-price token typed in the verify dialog; copied into submitVo.editPriceToken, and stays
     * null when no verification was required.
     */
    private String password;
    /**
     * True only when the commission setting's empObject is "all"; stays false until that response
     * arrives and hides the sales-staff sections.
     */
    private boolean empObject;//判断显示不显示销售人员提成布局

    /**
     * Carries no "bean" extra, so shopCarVoV2 starts null and the first price request sends the
     * serialized null cart.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, ConfirmOrderActivity.class);
    }

    /**
     * requirePwd is later forwarded as TempPayBean.pwd; when the extra is missing
     * processCreateOrder falls back to true.
     */
    public static Intent getIntent(Context context, ShopCarVo shopCarVo, boolean requirePwd) {
        return new Intent(context, ConfirmOrderActivity.class).putExtra("bean", shopCarVo).putExtra("pwd", requirePwd);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        setMulti(titleView);
        // The cart passed in by the caller; it is the payload of every price recalculation and is
        // modified in place by the edit dialogs.
        shopCarVoV2 = (ShopCarVo) intent.getSerializableExtra("bean");
        mAdapter = new ConfirmOrderAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Records the tapped row first, because the price dialogs later read
                // mAdapter.getPostion() to know which cart entry to change.
                mAdapter.setSelectPostion(position);
                final ConfirmOrderVo.DetailedlistBean detailedlistBean = (ConfirmOrderVo.DetailedlistBean) mAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_select:
                        mAdapter.setItemSelect(position);
                        break;
                    case R.id.tv_pay_type:
                        showPayDialog(position);
                        break;
                    case R.id.tv_technician_select:
                        // Passes the row's current technician and sales-staff strings so the staff
                        // dialog opens with them preselected.
                        setTechnicianType(2, ((ConfirmOrderVo.DetailedlistBean) mAdapter.getItem(position)).achieemp, ((ConfirmOrderVo.DetailedlistBean) mAdapter.getItem(position)).saleemp);
                        break;
                    case R.id.tv_edit_price:
                        // A null edited price is shown as 0, which leaves the input empty; the
                        // row's original actual amount is the upper limit a new price may reach.
                        showEditPriceDialog(detailedlistBean.editactualmoney == null ? 0 : detailedlistBean.editactualmoney, detailedlistBean.originalactualmoney, 1);
                        break;
                    case R.id.tv_discount_price:
                        // Type 3 edits the stored-card amount, using the current amount both as
                        // the prefilled value and as the ceiling, so it can only be lowered.
                        showEditPriceDialog(detailedlistBean.storedcardusemoney, detailedlistBean.storedcardusemoney, 3);
                        break;
                    default:
                        break;
                }
            }
        });
        // Created once and reused; the footer remark watcher, coupon results and confirmPayFor all
        // write into this same object.
        submitVo = new SubmitOrderVo();
    }

    private void setMulti(TitleView titleView) {
        titleView.setTitle(mActivity.getString(R.string.f_order_title));
        titleView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorRed));
        titleView.setImageResource(R.id.iv_title_left, R.drawable.app_back);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // Starts the chain: price calculation, then rendering, then the commission setting.
        getOrderList();
    }

    @Override
    public void showContentView(String pos, BaseVo result) {
        super.showContentView(pos, result);
        // Responses are told apart by a substring of the request path; paths not listed here, such
        // as the signature upload, only get the base handling.
        if (pos.contains("meiyi-web/api/calcsaleorderprice.ed")) {
            ConfirmOrderVo vo = (ConfirmOrderVo) result;
            processData(vo);
            // Requested after every price calculation, so empObject is refreshed each time the
            // order is re-priced.
            presenter.postData("meiyi-web/api/getCommissionGlobalSetting.ed", new RequestParams().putSid().get(), CommissionGlobalSettingVo.class);
        } else if (pos.contains("meiyi-web/api/getCommissionGlobalSetting.ed")) {
            CommissionGlobalSettingVo vo = (CommissionGlobalSettingVo) result;
            // Any value other than "all" turns off the sales-staff sections in both staff dialogs.
            empObject = vo.empObject.equals("all");
        } else if (pos.contains("meiyi-web/api/getemployeebysid.ed")) {
            selectTechnicianVo = (SelectTechnicianVo) result;
            // Appends a clone of each employee to salesStaffList; the request runs only while
            // selectTechnicianVo is null.
            for (int i = 0; i < selectTechnicianVo.data.size(); i++) {
                salesStaffList.add((SelectTechnicianVo.DataBean) selectTechnicianVo.data.get(i).clone());
            }
            // Opens the dialog that setTechnicianType deferred, using the preselection strings it
            // stored.
            showTechnicianDialog(selectTechnicianVo, pendingTechnicianString, pendingSalesStaffString);
        } else if (pos.contains("meiyi-web/api/createsaleorderfrompad.ed")) {
            OrderSuccessVo orderSuccessVo = (OrderSuccessVo) result;
            processCreateOrder(orderSuccessVo);
        } else if (pos.contains("meiyi-web/api/verifyEditPriceToken.ed")) {
            // Reached only after the server accepts the token, so confirmPayFor sends the verified
            // password with the order.
            confirmPayFor();
        }
    }

    private void processCreateOrder(OrderSuccessVo orderSuccessVo) {
        // An amount of zero or less skips payment and goes straight to the customer signature.
        if (orderSuccessVo.actualmoney <= 0) {
            showSignatureDialog();
            return;
        }
        // -1 marks a walk-in without member info; it sets the payment type to 4 instead of 3 and
        // is also passed on as the customer code.
        int customerCode = Helper.getMemberInfo() != null ? Helper.getMemberInfo().baseinfo.customercode : -1;
        TempPayBean tempPayBean = new TempPayBean();
        tempPayBean.orderno = submitVo.orderno;
        tempPayBean.type = customerCode == -1 ? 4 : 3;
        tempPayBean.price = orderSuccessVo.actualmoney;
        tempPayBean.customerCode = customerCode;
        tempPayBean.pwd = getIntent().getBooleanExtra("pwd", true);
        // Opens payment with the new order number and amount, then reports OK to the caller and
        // closes this screen.
        startActivityForResult(PayActivity.getIntent(mActivity, tempPayBean), TYPE_ACTIVITY_RESULT_BILL);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results with data are used; a returned cart replaces shopCarVoV2 and is
        // re-priced, and the chosen coupons and bill name are stored for submission and the
        // footer.
        if (resultCode == RESULT_OK && data != null) {
            shopCarVoV2 = (ShopCarVo) data.getSerializableExtra("bean");
            if (shopCarVoV2 != null && mAdapter != null) {
                mAdapter.updateShopCar(shopCarVoV2);
                getOrderList();
            }
            if (submitVo != null)
                submitVo.selectedcoupon = data.getStringArrayListExtra("list");
            billName = data.getStringExtra("billName");
        }
    }

    @OnClick({R.id.tv_pay_for, R.id.tv_edit_price})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_edit_price:
                // Whole-order price edit (type 2): the prefill is the order's edited price, and
                // the ceiling is the priced actual amount.
                if (confirmOrderVo == null) return;
                showEditPriceDialog(confirmOrderVo.editactualmoney == null ? 0 : confirmOrderVo.editactualmoney, confirmOrderVo.priceMap.actualmoney, 2);
                break;
            case R.id.tv_pay_for:
                if (confirmOrderVo == null) return;
                // When the server requires a token, the order is created only after verifyPassword
                // succeeds.
                if (confirmOrderVo.needEditPriceToken) {
                    showVerifyDialog();
                } else {
                    confirmPayFor();
                }
                break;
            default:
                break;
        }
    }

    /**
     * description ：获取订单信息列表
     */
    final void getOrderList() {
        // Recalculation runs without a progress dialog, because it is triggered after every small
        // edit.
        presenter.setNeedDialog(false);
        // Sends the whole cart as JSON; the server returns prices, coupons, the order number and
        // the item list.
        presenter.postData("meiyi-web/api/calcsaleorderprice.ed", new RequestParams()
                .put("order", ShopCarUtil.getInstance().getJosnData(shopCarVoV2))
                .putSid()
                .get(), ConfirmOrderVo.class);
    }

    /**
     * description ：获取员工信息
     */
    private void getTechnicianList() {
        // Unlike recalculation, the employee request shows a progress dialog, since the user is
        // waiting for the staff dialog.
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/getemployeebysid.ed", new RequestParams()
                .putSid().get(), SelectTechnicianVo.class);
    }

    /**
     * description ：创建订单
     */
    private void createOrder(String order) {
        presenter.setNeedDialog(true);
        // The submitted order JSON is tagged with ordersource "android" alongside the session id.
        presenter.postData("meiyi-web/api/createsaleorderfrompad.ed", new RequestParams()
                .put("order", order)
                .put("ordersource", "android")
                .putSid().get(), OrderSuccessVo.class);
    }

    private void verifyPassword(String password) {
        presenter.setNeedDialog(true);
        // Uses getData, unlike the other calls here; a successful reply is routed to confirmPayFor
        // through showContentView.
        presenter.getData("meiyi-web/api/verifyEditPriceToken.ed", new RequestParams()
                .putSid()
                .put("editPriceToken", password)
                .get(), BaseVo.class);
    }

    private void updateSignatureBitmap(Bitmap bitmap) {
        // Saves the signature to a file named from the local time down to the second, then uploads
        // it against submitVo.orderno.
        File file = SaveImage.save(mActivity, bitmap, new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date()));
        presenter.setNeedDialog(true);
        // No result class is given and showContentView has no branch for this path, so nothing
        // here reacts to the upload reply.
        presenter.postData("meiyi-web/api/uploadsign.ed", new RequestParams()
                .putSid()
                .put("orderno", submitVo.orderno)
                .put("signimg", file)
                .get(), null);
    }

    private void confirmPayFor() {
        // Nothing is submitted without rows, submitVo or a priced order.
        if (mAdapter == null || mAdapter.getData().size() <= 0 || submitVo == null || confirmOrderVo == null)
            return;
        // Copies the current rows, with their pay types, prices and staff, and the latest server
        // totals into the submission.
        submitVo.detailedlist = mAdapter.getOrderData();
        submitVo.orderno = confirmOrderVo.orderno;
        submitVo.actualmoney = confirmOrderVo.priceMap.actualmoney;
        submitVo.birthdaydiscount = confirmOrderVo.birthdaydiscount;
        submitVo.deptcode = confirmOrderVo.deptcode;
        submitVo.editPriceToken = password;
        // The customer code is attached only when member info is present; otherwise submitVo keeps
        // whatever it held.
        if (Helper.getMemberInfo() != null) {
            submitVo.customercode = confirmOrderVo.customercode;
        }
        submitVo.editactualmoney = confirmOrderVo.editactualmoney;
        // Serializes submitVo and sends it only if the JSON text is non-empty.
        if (!TextUtils.isEmpty(ShopCarUtil.getInstance().getJosnData(submitVo))) {
            createOrder(ShopCarUtil.getInstance().getJosnData(submitVo));
        }
    }

    /**
     * description ：处理订单数据
     */
    private void processData(ConfirmOrderVo vo) {
        // The first response supplies the item list; later responses get the previous list
        // instead, so the adapter keeps showing the same row objects.
        if (isFirst) {
            isFirst = false;
        } else {
            vo.detailedlist = confirmOrderVo.detailedlist;
        }
        confirmOrderVo = vo;
        // Header and footer are removed before new ones are added; without this every
        // recalculation would stack another copy.
        if (mAdapter.getHeaderLayoutCount() > 0) {
            mAdapter.removeAllHeaderView();
            mAdapter.notifyDataSetChanged();
        }
        if (mAdapter.getFooterLayoutCount() > 0) {
            mAdapter.removeAllFooterView();
            mAdapter.notifyDataSetChanged();
        }
        // The original-price label is hidden whenever actualmoney differs from editactualmoney
        // (always when editactualmoney is null) and is shown with priceMap.originalAmount when
        // they are equal.
        if (!Double.valueOf(confirmOrderVo.actualmoney).equals(confirmOrderVo.editactualmoney)) {
            tvOriginalactualPrice.setVisibility(View.GONE);
        } else {
            tvOriginalactualPrice.setVisibility(View.VISIBLE);
            tvOriginalactualPrice.setText(String.format("%1$s%2$s%3$.2f%4$s", "(", mActivity.getResources().getString(R.string.f_order_lab22), confirmOrderVo.priceMap.originalAmount, ")"));
        }
        // Total falls back step by step: edited price, then priced actual amount, then original
        // actual amount; e.g. edited null and actual 120.5 show 120.50, while edited and actual
        // both 0 show the original amount.
        double countPrice = confirmOrderVo.editactualmoney == null ? 0 : confirmOrderVo.editactualmoney;
        if (countPrice == 0) {
            countPrice = confirmOrderVo.priceMap.actualmoney;
        }
        if (countPrice == 0) {
            countPrice = confirmOrderVo.originalactualmoney;
        }
        tvCountPrice.setText(String.format("%1$s%2$.2f", mActivity.getString(R.string.f_order_lab15), countPrice));
        // The header is rebuilt each time, so its select-all checkbox starts unchecked again after
        // every recalculation.
        mAdapter.addHeaderView(getHeaderView());
        mAdapter.addFooterView(getFooterView(confirmOrderVo));
        mAdapter.setNewData(confirmOrderVo.detailedlist);
    }

    /**
     * description ：添加头部布局
     */
    private View getHeaderView() {
        // Builds the header showing the member name, or a visitor label when no member info
        // exists, plus the select-all switch.
        return getHelperView(mRecyclerView, R.layout.header_order, new OnViewHelper() {
            private CheckBox checkBox;

            @Override
            public void help(final ViewHelper viewHelper) {
                // Retail roles see a plain goods label instead of the layout's default text.
                if (OperateUtil.getInstance().isRetailRole()) {
                    viewHelper.setText(R.id.tv_lab2, "商品：");
                }
                checkBox = (CheckBox) viewHelper.getView(R.id.tv_select);
                final TextView tvHnician = (TextView) viewHelper.getView(R.id.tv_technician_select);
                viewHelper.setText(R.id.tv_member_message, Helper.getMemberInfo() == null ? mActivity.getString(R.string.f_order_visitor) : Helper.getMemberInfo().baseinfo.customername);
                // Checking select-all shows the header staff button and marks all rows; unchecking
                // hides it and clears the rows.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        checkBox.setText(isChecked ? mActivity.getString(R.string.f_order_header_lab3) : mActivity.getString(R.string.f_order_header_lab2));
                        tvHnician.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                        if (mAdapter != null)
                            mAdapter.setAllSelect(isChecked ? 1 : 0);
                    }
                });
                tvHnician.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The header staff button needs at least one selected row; otherwise it
                        // only shows a toast.
                        if (mAdapter == null || mAdapter.getData().size() <= 0 || mAdapter.getSelectItemNum() <= 0) {
                            showToast(mActivity.getString(R.string.f_order_lab19));
                            return;
                        }
                        setTechnicianType(1, null, null);
                    }
                });
            }
        });
    }

    /**
     * Uses the passed order rather than the field, so the coupon picker gets the coupon list of
     * the response being rendered.
     */
    private View getFooterView(final ConfirmOrderVo confirmOrderVo) {
        return getHelperView(mRecyclerView, R.layout.footer_order, new OnViewHelper() {
            @Override
            public void help(final ViewHelper helper) {
                ((LinearLayout) helper.getView(R.id.lay_bill)).setVisibility(confirmOrderVo.couponlist == null || confirmOrderVo.couponlist.size() <= 0 ? View.GONE : View.VISIBLE);
                // Shows the original amount; the next line shows the discount with a leading
                // minus, e.g. 15.5 becomes -￥15.50.
                helper.setText(R.id.tv_price, String.format("%1$s%2$.2f", "￥", confirmOrderVo.priceMap.originalAmount));
                helper.setText(R.id.tv_bill_price, String.format("-%1$s%2$.2f", "￥", confirmOrderVo.priceMap.finalDiscount));
                helper.setText(R.id.tv_bill, TextUtils.isEmpty(billName) ? "" : billName);
                helper.setOnClickListener(R.id.lay_bill, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the coupon picker with the available coupons and the current cart;
                        // its result comes back through onActivityResult.
                        startActivityForResult(CashCouponActivity.getIntent(mActivity, confirmOrderVo.couponlist, shopCarVoV2), TYPE_ACTIVITY_RESULT_BILL);
                    }
                });
                final EditText etRemark = (EditText) helper.getView(R.id.et_remark);
                // Keeps submitVo.remark equal to the trimmed remark text on every change, so no
                // step at submission reads the field.
                etRemark.addTextChangedListener(new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        super.afterTextChanged(s);
                        submitVo.remark = etRemark.getText().toString().trim();
                    }
                });
            }
        });
    }

    /**
     * description ：设置技师
     */
    private void setTechnicianType(int position, String technicianString, String salesStaffString) {
        // Remembers where the staff choice came from, then shows the dialog at once if employees
        // are cached, or fetches them first.
        this.selectType = position;
        if (selectTechnicianVo != null) {
            showTechnicianDialog(selectTechnicianVo, technicianString, salesStaffString);
        } else {
            pendingTechnicianString = technicianString;
            pendingSalesStaffString = salesStaffString;
            getTechnicianList();
        }
    }

    /**
     * description ：选择技师对话框
     */
    private void showTechnicianDialog(final SelectTechnicianVo dataVo, final String technicianString, final String salesStaffString) {
        // Builds the staff picker: technicians in one four-column grid and sales staff in another,
        // each with its own selection.
        new SelectTechnicianDialog(mActivity) {
            @Override
            public void help(ViewHelper helper) {
                super.help(helper);
                // For retail roles the technician grid is removed and its title hidden, leaving
                // only the sales-staff grid.
                if (OperateUtil.getInstance().isRetailRole()) {
                    helper.setViewGone(R.id.recyclerView);
                    helper.setViewInVisible(R.id.tv_title);
                }
                RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recyclerView);
                final SelectHnicianAdapter selectHnicianAdapter = new SelectHnicianAdapter();
                recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
                ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                recyclerView.setAdapter(selectHnicianAdapter);
                selectHnicianAdapter.setNewData(dataVo.data);
                // Preselects the technicians named in the passed string; the sales grid below does
                // the same with its own string.
                selectHnicianAdapter.updateTechnician(technicianString);
                selectHnicianAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        selectHnicianAdapter.setSelect(position);
                    }
                });
                //参与提成
                RecyclerView recyclerView1 = (RecyclerView) helper.getView(R.id.sales_taff_recyclerView);
                final SelectSalesStaffAdapter selectSalesStaffAdapter = new SelectSalesStaffAdapter();
                recyclerView1.setLayoutManager(new GridLayoutManager(mActivity, 4));
                ((SimpleItemAnimator) recyclerView1.getItemAnimator()).setSupportsChangeAnimations(false);
                recyclerView1.setAdapter(selectSalesStaffAdapter);
                // The grid is fed the cloned list, so its selections do not touch the technician
                // grid's entries.
                selectSalesStaffAdapter.setNewData(salesStaffList);
                selectSalesStaffAdapter.updateTechnician(salesStaffString);
                selectSalesStaffAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        selectSalesStaffAdapter.setSelect(position);
                    }
                });

                // Sales staff are shown only when at least one employee exists and the setting is
                // "all".
                boolean isShow = !(salesStaffList.size() == 0 || !empObject);
                helper.setVisible(R.id.tv_aa, isShow);
                helper.setVisible(R.id.sales_taff_recyclerView, isShow);
                // Confirm and set differ only in the isSet flag: confirm applies the choice at
                // once, while set opens the percentage dialog.
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_confirm:
                                // With both grids empty the button does nothing and the dialog
                                // stays open.
                                if (selectHnicianAdapter.getData().size() <= 0 && selectSalesStaffAdapter.getData().size() <= 0)
                                    return;
                                // With no technician selected, null is passed for the technician
                                // list, so only sales staff go to the commission step.
                                if (selectHnicianAdapter.getSelectCount() <= 0) {
                                    showExtratDialog(null, selectSalesStaffAdapter.getSelectTechnician(), false);
                                    selectHnicianAdapter.clearSelect();
                                    selectSalesStaffAdapter.clearSelect();
                                    dismiss();
                                } else {
                                    showExtratDialog(selectHnicianAdapter.getSelectTechnician(), selectSalesStaffAdapter.getSelectTechnician(), false);
                                    selectHnicianAdapter.clearSelect();
                                    selectSalesStaffAdapter.clearSelect();
                                    dismiss();
                                }
                                break;
                            // Cancel clears selections on non-empty grids so the reused employee
                            // entries do not carry marks into the next dialog.
                            case R.id.tv_cancle:
                                if (selectHnicianAdapter.getData().size() != 0) {
                                    selectHnicianAdapter.clearSelect();
                                }
                                if (selectSalesStaffAdapter.getData().size() != 0) {
                                    selectSalesStaffAdapter.clearSelect();
                                }
                                dismiss();
                                break;
                            // Opens employee creation; the cached employee list is not reloaded
                            // afterwards.
                            case R.id.tv_add_employee:
                                startActivity(AddEmployActivity.getIntent(mActivity));
                                dismiss();
                                break;
                            case R.id.tv_set:
                                if (selectHnicianAdapter.getData().size() <= 0 && selectSalesStaffAdapter.getData().size() <= 0)
                                    return;
                                if (selectHnicianAdapter.getSelectCount() <= 0) {
                                    showExtratDialog(null, selectSalesStaffAdapter.getSelectTechnician(), true);
                                    selectHnicianAdapter.clearSelect();
                                    selectSalesStaffAdapter.clearSelect();
                                    dismiss();
                                } else {
                                    showExtratDialog(selectHnicianAdapter.getSelectTechnician(), selectSalesStaffAdapter.getSelectTechnician(), true);
                                    selectHnicianAdapter.clearSelect();
                                    selectSalesStaffAdapter.clearSelect();
                                    dismiss();
                                }
                                break;
                        }
                    }
                }, R.id.tv_confirm, R.id.tv_cancle, R.id.tv_add_employee, R.id.tv_set);
            }
        }.show();
    }

    /**
     * description ：提成百分比
     */
    private void showExtratDialog(final List<SelectTechnicianVo.DataBean> list, final List<SelectTechnicianVo.DataBean> salesStaffList, final boolean isSet) {
        // Builds the commission dialog from the selected technicians and sales staff; in this
        // method salesStaffList means the parameter, not the field.
        ExtractDialog dialog = new ExtractDialog(mActivity) {
            @Override
            public void help(ViewHelper helper) {
                super.help(helper);
                RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recyclerView);
                final ExtractAdapter extracAdapter = new ExtractAdapter();
                recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                recyclerView.setAdapter(extracAdapter);
//                设置数据
                extracAdapter.setNewData(list);
                RecyclerView recyclerView1 = (RecyclerView) helper.getView(R.id.sales_staff_recyclerView);
                final ExtractSalesStaffAdapter extractSalesStaffAdapter = new ExtractSalesStaffAdapter();
                recyclerView1.setLayoutManager(new LinearLayoutManager(mActivity));
                recyclerView1.setAdapter(extractSalesStaffAdapter);
//                设置数据
                extractSalesStaffAdapter.setNewData(salesStaffList);

                // Uses the selected sales staff (the parameter), so the section is hidden when
                // none were picked or the setting is not "all".
                boolean isShow = !(salesStaffList.size() == 0 || !empObject);
                helper.setVisible(R.id.tv_sales_staff_commission, isShow);
                helper.setVisible(R.id.sales_staff_recyclerView, isShow);

                // Without isSet, help passes the lists to chooseType directly and wires no confirm
                // button.
                if (!isSet) {
                    chooseType(extracAdapter, extractSalesStaffAdapter);
                } else {
                    helper.setOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each group's percentages must total 100 or less; e.g. 60 and 50 give
                            // 110 and are rejected with a toast.
                            if (extracAdapter.getAllExtrac() > 100) {
                                showToast(mActivity.getString(R.string.f_order_lab17));
                                return;
                            } else if (extractSalesStaffAdapter.getAllExtrac() > 100) {
                                showToast(mActivity.getString(R.string.f_order_sales_staff));
                                return;
                            }
                            chooseType(extracAdapter, extractSalesStaffAdapter);
                        }
                    });
                }
            }

            private void chooseType(ExtractAdapter extracAdapter, ExtractSalesStaffAdapter extractSalesStaffAdapter) {
                // Type 1 applies staff and percentages to all selected rows; type 2 applies them
                // to the row saved by setSelectPostion.
                switch (selectType) {
                    case 1:
                        mAdapter.setAllProject(extracAdapter.getData(),extractSalesStaffAdapter.getData(), extracAdapter.getTechnician(),extractSalesStaffAdapter.getTechnician());
                        break;
                    case 2:
                        mAdapter.getTechnicianData(extracAdapter.getData(),extractSalesStaffAdapter.getData(), extracAdapter.getTechnician(),extractSalesStaffAdapter.getTechnician());
                        break;
                }
                dismiss();
            }
        };
        // The dialog is shown only in set mode.
        if (isSet) {
            dialog.show();
        }
    }

    /**
     * description ：编辑支付金额对话框
     */
    private void showEditPriceDialog(final double newPrice, final double price, final int editactualType) {
        // Reused for row price (1), whole-order price (2) and stored-card amount (3); the type
        // decides which cart field confirm or reset writes.
        new EditOrderPriceDialog(mActivity) {
            @Override
            public void help(ViewHelper helper) {
                super.help(helper);
                final EditText etPrice = (EditText) helper.getView(R.id.et_price);
                // A preset of 0 or less leaves the input empty; otherwise it is filled with two
                // decimals and the cursor placed at the end.
                if (newPrice > 0) {
                    etPrice.setText(String.format("%1$.2f", newPrice));
                    etPrice.setSelection(etPrice.getText().length());
                }
                // Stored-card edits show the current discount amount and hide the reset button;
                // the other types show the original price and offer reset.
                if (editactualType == 3) {
                    helper.setText(R.id.tv_price, String.format("%1$s%2$.2f", "原折扣价：￥", price));
                    helper.setViewGone(R.id.tv_reduction);
                } else {
                    helper.setText(R.id.tv_price, String.format("%1$s%2$.2f", ConfirmOrderActivity.this.getString(R.string.f_order_lab22), price));
                    helper.setViewVisible(R.id.tv_reduction);
                }
                // Reset clears the cart's edited value for the chosen type and re-prices; the
                // dialog closes even when nothing was changed.
                helper.setOnClickListener(R.id.tv_reduction, view -> {
                    if (mAdapter != null && mAdapter.getData().size() > 0 && shopCarVoV2 != null) {
                        mAdapter.sendAchieemp(shopCarVoV2);
                        switch (editactualType) {
                            case 1:
                                // The row is changed only while cart entries and adapter rows line
                                // up one to one, because the same position indexes both lists.
                                if (shopCarVoV2.detailedlist.size() == mAdapter.getData().size()) {
                                    shopCarVoV2.detailedlist.get(mAdapter.getPostion()).editactualmoney = null;
                                }
                                break;
                            case 2:
                                shopCarVoV2.editactualmoney = null;
                                break;
                            case 3:
                                if (shopCarVoV2.detailedlist.size() == mAdapter.getData().size()) {
                                    shopCarVoV2.detailedlist.get(mAdapter.getPostion()).storedcardusemoney = 0;
                                    shopCarVoV2.detailedlist.get(mAdapter.getPostion()).storedcardusemoneychange = 0;
                                }
                                break;
                            default:
                                break;
                        }
                        getOrderList();
                    }
                    dismiss();
                });
                // Confirm checks the input, writes the rounded value into the adapter row and the
                // cart, then re-prices.
                helper.setOnClickListener(R.id.tv_confirm, view -> {
                    String s = etPrice.getText().toString().trim();
                    if (TextUtils.isEmpty(s)) {
                        showToast(mActivity.getString(R.string.f_order_lab23));
                        return;
                    }
                    double newprice;
                    try {
                        // Both empty and unparsable input show the same toast and keep the dialog
                        // open.
                        newprice = Double.valueOf(s);
                    } catch (NumberFormatException e) {
                        showToast(mActivity.getString(R.string.f_order_lab23));
                        return;
                    }
                    // The value must be between 0 and the ceiling given to the dialog; with a
                    // ceiling of 100, 120 is rejected and 80 accepted.
                    if (newprice > price || newprice < 0) {
                        showToast(mActivity.getString(R.string.f_order_lab24));
                        return;
                    }
                    hideKeyboard(etPrice);
                    if (mAdapter == null || shopCarVoV2 == null) return;
                    // sendAchieemp runs on the cart before each change, as it does in reset.
                    mAdapter.sendAchieemp(shopCarVoV2);
                    switch (editactualType) {
                        case 1:
                            if (shopCarVoV2.detailedlist.size() == mAdapter.getData().size()) {
                                // Rounds to two decimals by formatting and parsing back, e.g.
                                // 19.999 becomes "20.00" and is stored as 20.0.
                                mAdapter.getItem(mAdapter.getPostion()).editactualmoney = Double.parseDouble(String.format("%1$.2f", newprice));
                                shopCarVoV2.detailedlist.get(mAdapter.getPostion()).editactualmoney = Double.parseDouble(String.format("%1$.2f", newprice));
                            }
                            break;
                        case 2:
                            shopCarVoV2.editactualmoney = Double.parseDouble(String.format("%1$.2f", newprice));
                            break;
                        // Besides the amount, the change flag is set to 1 on both the row and the
                        // cart entry; reset sets both back to 0.
                        case 3:
                            if (shopCarVoV2.detailedlist.size() == mAdapter.getData().size()) {
                                mAdapter.getItem(mAdapter.getPostion()).storedcardusemoney = Double.parseDouble(String.format("%1$.2f", newprice));
                                shopCarVoV2.detailedlist.get(mAdapter.getPostion()).storedcardusemoney = Double.parseDouble(String.format("%1$.2f", newprice));
                                mAdapter.getItem(mAdapter.getPostion()).storedcardusemoneychange = 1;
                                shopCarVoV2.detailedlist.get(mAdapter.getPostion()).storedcardusemoneychange = 1;
                            }
                            break;
                        default:
                            break;
                    }
                    // Re-pricing brings new totals; processData keeps the current item list.
                    getOrderList();
                    dismiss();
                });
            }
        }.show();
    }

    /**
     * description ：选择支付方式
     */
    private void showPayDialog(final int position) {
        // Pay-type picker for one row; tapping outside does not close it.
        new WrapperDialog(this) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                setDialogParams(dialog, AutoUtils.getPercentWidthSize(654), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                dialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_pay_type;
            }

            @Override
            public void help(ViewHelper helper) {
                // The row is read when the dialog is built, and the chosen constant is written
                // straight onto it.
                final ConfirmOrderVo.DetailedlistBean item = mAdapter.getItem(position);
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_mei:
                                item.paytype = ConfirmOrderAdapter.PAY_MEI;
                                break;
                            case R.id.tv_kou:
                                item.paytype = ConfirmOrderAdapter.PAY_KOU;
                                break;
                            case R.id.tv_other:
                                item.paytype = ConfirmOrderAdapter.PAY_OTHER;
                                break;
                            default:
                                break;
                        }
                        // Redraws the rows, then refreshPrice copies the adapter state into the
                        // cart and re-prices.
                        mAdapter.notifyDataSetChanged();
                        refreshPrice();
                        dismiss();
                    }
                }, R.id.tv_mei, R.id.tv_kou, R.id.tv_other);
            }
        }.show();
    }

    /**
     * Asks for the edit-price token before the order is created.
     */
    private void showVerifyDialog() {
        new WrapperDialog(mActivity) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                setDialogParams(dialog, -1, AutoUtils.getPercentHeightSize(500),
                        Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_verify_password;
            }

            @Override
            public void help(final ViewHelper helper) {
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_confirm:
                                EditText editText = (EditText) helper.getView(R.id.et_password);
                                // An empty password returns before dismiss, so the dialog stays
                                // open; cancel closes it without a request.
                                password = editText.getText().toString().trim();
                                if (TextUtils.isEmpty(password)) {
                                    showToast("请输入密码");
                                    return;
                                }
                                verifyPassword(password);
                                break;
                            default:
                                break;
                        }
                        dismiss();
                    }
                }, R.id.tv_cancel, R.id.tv_confirm);
            }
        }.show();
    }

    /**
     * Signature is asked for when the order total is zero or less; the dialog cannot be closed by
     * back or an outside tap.
     */
    private void showSignatureDialog() {
        new WrapperDialog(mActivity) {
            @Override
            protected void setDialogParams(Dialog dialog) {
                // Fixed size of 700 by 900 through setDialogAbsParams, unlike the percentage-based
                // sizes of the other dialogs.
                setDialogAbsParams(dialog, 700, 900, Gravity.CENTER);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_signature;
            }

            @Override
            public void help(final ViewHelper helper) {
                final SignatureView mSignatureView = (SignatureView) helper.getView(R.id.signature_view);
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.btn_clear:
                                mSignatureView.clearCanvas();
                                break;
                            case R.id.btn_confirm:
                                // Confirm uploads the drawn bitmap and finishes at once, without
                                // waiting for the upload reply.
                                Bitmap bitmap = mSignatureView.getSignatureBitmap();
                                updateSignatureBitmap(bitmap);
                                showPayFinish();
                                dismiss();
                                break;
                            case R.id.iv_close:
                                // Closing skips the upload but still runs the same finish path as
                                // confirm.
                                showPayFinish();
                                dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                }, R.id.btn_clear, R.id.btn_confirm, R.id.iv_close);
            }
        }.show();
    }

    /**
     * Opens the main screen at index 1, reports OK to the caller and closes this screen.
     */
    private void showPayFinish() {
        showToast(getString(R.string.f_pay_success));
        startActivity(MainActivity.getIntent(mActivity, 1));
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Copies the adapter's row changes into the cart before re-pricing, since the cart is what the
     * server prices.
     */
    private void refreshPrice() {
        mAdapter.updateShopCar(shopCarVoV2);
        getOrderList();
    }

}
