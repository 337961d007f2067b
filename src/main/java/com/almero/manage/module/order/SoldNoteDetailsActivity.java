/*
 * Shows one sale order, loaded by the order number passed in the intent, and lets staff cancel it,
 * print its ticket or edit each item's commission rates. loadData asks for the detail, and
 * showContentView sorts every reply by URL: a detail reply fills the views through processData, a
 * cancel reply closes the screen with RESULT_OK, a commission edit reloads the detail, and a
 * ticket reply is sent to the printer through MainActivity's shared binder. One action button
 * changes meaning with orderstate, so onViewClicked relies on detailsVo having been set by a
 * detail reply.
 */
package com.almero.manage.module.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.listener.OnViewHelper;
import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.R;
import com.almero.manage.module.basic.MainActivity;
import com.almero.manage.module.basic.event.PrinterDisconnected;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.order.adapter.SalesStaffExtractAdapter;
import com.almero.manage.module.order.adapter.TechnicianExtractAdapter;
import com.almero.manage.module.order.vo.CommissionVo;
import com.almero.manage.module.order.vo.SmallTicketVo;
import com.almero.manage.module.order.vo.SoldNoteDetailsVo;
import com.almero.manage.utils.RequestParams;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

import net.posprinter.posprinterface.TaskCallback;

import org.greenrobot.eventbus.EventBus;

public class SoldNoteDetailsActivity extends WrapperStatusActivity<CommonPresenter> {
    /**
     * Order state codes; processData switches on the same numbers 1 to 5.
     */
    public static final int TYPE_ORDER_UNPAID = 1; //待付款
    public static final int TYPE_ORDER_finish = 2; //已完成
    public static final int TYPE_ORDER_CANCEL = 3; //已取消
    public static final int TYPE_ORDER_COLLECT_GOODS = 4; //待收货
    public static final int TYPE_ORDER_RETURN = 5; //已退货
    @BindView(R.id.tv_member_nickname)
    TextView tvMemberNickname;
    @BindView(R.id.tv_count_price)
    TextView tvCountPrice;
    @BindView(R.id.tv_discount_price)
    TextView tvDiscountPrice;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_real_pay)
    TextView tvRealPay;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_bill)
    TextView tvBill;
    @BindView(R.id.lay_add)
    LinearLayout layAdd;
    @BindView(R.id.lay_bill)
    RelativeLayout layBill;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_cancel_order)
    TextView tvCancelOrder;
    @BindView(R.id.lay_pay_type)
    RelativeLayout layPayType;


    /**
     * Latest detail reply, read by onViewClicked to choose between cancelling and printing.
     */
    private SoldNoteDetailsVo detailsVo;
    /**
     * Order number taken from the intent; it keys the detail, cancel and ticket requests.
     */
    private String OrderNo;

    /**
     * The order number travels under the "orderNo" extra that initView reads back.
     */
    public static Intent getIntent(Context context, String orderNo) {
        return new Intent(context, SoldNoteDetailsActivity.class).putExtra("orderNo", orderNo);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_sold_note_detail;
    }


    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent data) {
        super.initView(savedInstanceState, titleView, data);
        titleView.setTitle(mActivity.getString(R.string.f_order_detail_title));
        titleView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorRed));
        titleView.setImageResource(R.id.iv_title_left, R.drawable.app_back);
        OrderNo = data.getStringExtra("orderNo");
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent data) {
        // The first load runs without the progress dialog; the reload after a commission edit
        // passes true to show it.
        getOrderData(OrderNo, false);
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        if (url.contains("meiyi-web/api/saleorderdetail.ed")) {
            processData((SoldNoteDetailsVo) vo);
        } else if (url.contains("meiyi-web/api/cancelsaleorder.ed")) {
            // After a successful cancel, the launching screen receives RESULT_OK and this screen
            // closes.
            setResult(Activity.RESULT_OK);
            finish();
        } else if (url.contains("meiyi-web/api/editSaleOrderAchievementEmployee.ed")) {
            showToast("修改成功");
            // Reloads the detail so the edited commission rates show up in the item rows.
            getOrderData(OrderNo, true);
        } else if (url.contains("meiyi-web/api/getSmallticket.ed")) {
            printTicket((SmallTicketVo) vo);
        }
    }


    private void getOrderData(String orderNo, boolean isActive) {
        presenter.setNeedDialog(isActive);
        presenter.postData("meiyi-web/api/saleorderdetail.ed", new RequestParams().putSid().put("orderno", orderNo).get(), SoldNoteDetailsVo.class);
    }

    private void cancelOrder(String orderNo) {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/cancelsaleorder.ed", new RequestParams().putSid().put("orderno", orderNo).get(), SoldNoteDetailsVo.class);
    }

    private void printTicket(SmallTicketVo vo) {
        // Prints only when MainActivity's static IS_CONNECT flag is set; the ticket content comes
        // from vo.toPrintfData, wrapped in a lambda handed to the binder.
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
            }, () -> vo.toPrintfData());
        } else {
            showToast("请先连接打印机");
        }
    }

    private void getSmallTicket() {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/getSmallticket.ed", new RequestParams().put("orderno", OrderNo).putSid().get(), SmallTicketVo.class);
    }

    private void processData(SoldNoteDetailsVo vo) {
        detailsVo = vo;
        tvMemberNickname.setText(vo.customername);
        // The format puts the prefix before the amount with two decimals, so 12.5 shows as ¥12.50;
        // the discount uses a -¥ prefix.
        tvCountPrice.setText(String.format("%1$s%2$.2f", "¥", vo.priceMap.originalAmount));
        tvDiscountPrice.setText(String.format("%1$s%2$.2f", "-¥", vo.priceMap.finalDiscount));
        tvRealPay.setText(String.format("%1$s%2$.2f", "¥", vo.priceMap.actualmoney));
        tvOrderTime.setText(vo.ordertime);
        tvOrderNo.setText(vo.orderno);
        tvPayType.setText(vo.paytype);
        // The button is reset to cancel text and hidden on every load, so only states 1 and 2
        // below show it again.
        tvCancelOrder.setText("取消订单");
        tvCancelOrder.setVisibility(View.GONE);
        String state = "";
        // State 1 hides the payment type row and offers cancel; state 2 turns the same button into
        // print; states 3 to 5 leave it hidden, and any other code leaves the state text empty.
        switch (vo.orderstate) {
            case 1:
                state = mActivity.getString(R.string.f_order_state1);
                layPayType.setVisibility(View.GONE);
                tvCancelOrder.setVisibility(View.VISIBLE);
                break;
            case 2:
                state = mActivity.getString(R.string.f_order_state2);
                tvCancelOrder.setVisibility(View.VISIBLE);
                tvCancelOrder.setText("打印订单");
                break;
            case 3:
                state = mActivity.getString(R.string.f_order_state3);
                break;
            case 4:
                state = mActivity.getString(R.string.f_order_state4);
                break;
            case 5:
                state = mActivity.getString(R.string.f_order_state5);
                break;
        }
        tvState.setText(state);
        // Coupon names are joined with commas and the last comma is cut off, so coupons A and B
        // show as "A,B".
        if (vo.coupon != null && vo.coupon.size() > 0) {
            layBill.setVisibility(View.VISIBLE);
            String s = "";
            for (SoldNoteDetailsVo.couponBean couponBean : vo.coupon) {
                s = s + couponBean.couponname + ",";
            }
            s = s.substring(0, s.length() - 1);
            tvBill.setText(s);
        } else {
            layBill.setVisibility(View.GONE);
        }
        // Rows are rebuilt through addItem only when the reply carries items.
        if (vo.data != null && vo.data.size() > 0) {
            addItem(vo.data, vo.editachievement);
        }
    }


    /**
     * Inflates one item row with layAdd as parent and fills in title, price, quantity with
     * consumed cards, technicians and optional sales staff. The modify commission link is shown
     * only when editachievement is true and opens showExtraDialog for this item.
     */
    private View getItemView(SoldNoteDetailsVo.DataBean dataBean, boolean editachievement) {
        return getHelperView(layAdd, R.layout.item_sold_note_detail, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                helper.setText(R.id.tv_title, dataBean.piname);
                helper.setText(R.id.tv_price, String.format("%1$s%2$.2f", "¥", dataBean.price));
                helper.setText(R.id.tv_num, Html.fromHtml(getBillInfo(dataBean.consumelist, dataBean.number)));
                // Technician names and rates are merged by getAllTechnician and shown in a colored
                // bracket after the label.
                helper.setText(R.id.tv_technician, Html.fromHtml(String.format("%1$s<font color='#E32762'> (%2$s)</font>", getString(R.string.f_order_item_name), getAllTechnician(dataBean.empname, dataBean.achierate))));
                // The sales staff line appears only when the item has sales staff names; otherwise
                // it is removed from the layout.
                if(!TextUtils.isEmpty(dataBean.saleempnames)){
                    helper.setText(R.id.tv_sales_staff, Html.fromHtml(String.format("%1$s<font color='#E32762'> (%2$s)</font>", getString(R.string.f_order_item_sales_staff_name), getAllTechnician(dataBean.saleempnames, dataBean.salerate))));
                    helper.setViewVisible(R.id.tv_sales_staff);
                }else {
                    helper.setViewGone(R.id.tv_sales_staff);
                }
                helper.setVisible(R.id.tv_modify_the_commission, editachievement);
                helper.setOnClickListener(R.id.tv_modify_the_commission, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showExtraDialog(dataBean);
                    }
                });
            }
        });
    }

    private void addItem(List<SoldNoteDetailsVo.DataBean> list, boolean editAchievement) {
        // Clears rows from an earlier load so the reload after a commission edit does not add the
        // items twice.
        if (layAdd.getChildCount() > 0) {
            layAdd.removeAllViews();
        }
        for (int i = 0; i < list.size(); i++) {
            SoldNoteDetailsVo.DataBean dataBean = list.get(i);
            layAdd.addView(getItemView(dataBean, editAchievement));
        }
    }

    /**
     * Pairs each name with the rate at the same position as name, rate, a percent sign and a
     * full-width comma, then drops the final comma, so "A,B" with "30,70" gives "A30%，B70%". If
     * either string is empty or the two counts differ, names is returned unchanged.
     */
    private String getAllTechnician(String names, String number) {
        if (!TextUtils.isEmpty(names) && !TextUtils.isEmpty(number)) {
            String[] strings1 = names.split(",");
            String[] strings2 = number.split(",");
            if (strings1.length == strings2.length) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < strings1.length; i++) {
                    stringBuilder.append(strings1[i]);
                    stringBuilder.append(strings2[i]);
                    stringBuilder.append("%，");
                }
                names = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
            }
        }

        return names;
    }

    /**
     * With consumed cards, lists each card name and count between two string resources, joined by
     * full-width commas, in a colored bracket after the quantity; with a null or empty list,
     * returns only the quantity between two other labels.
     */
    private String getBillInfo(List<SoldNoteDetailsVo.DataBean.ConsumelistBean> consumelist, int number) {
        if (consumelist != null && consumelist.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < consumelist.size(); i++) {
                stringBuilder.append(consumelist.get(i).vipcodeorvipitemname);
                stringBuilder.append(mActivity.getString(R.string.f_order_lab12));
                stringBuilder.append(String.valueOf(consumelist.get(i).consumenum));
                stringBuilder.append(mActivity.getString(R.string.f_order_lab13));
                stringBuilder.append("，");
            }
            return String.format("%1$s%2$s%3$s<font color='#E32762'> (%4$s)</font>", mActivity.getString(R.string.f_order_lab14), number, mActivity.getString(R.string.f_order_lab13), stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1));
        }
        return String.format("%1$s%2$s%3$s", mActivity.getString(R.string.f_order_lab11), number, mActivity.getString(R.string.f_order_labs11));
    }

    /**
     * Splits the comma-separated technician and sales staff names and rates into CommissionVo
     * lists, then opens ModifyCommissionDialog with one adapter for each list.
     */
    private void showExtraDialog(SoldNoteDetailsVo.DataBean dataBean) {
        List<CommissionVo> technician = new ArrayList<>();
        List<CommissionVo> salesStaffLists = new ArrayList<>();
        String[] rates = dataBean.achierate.split(",");
        String[] names = dataBean.empname.split(",");
        // Loops over the rate count and reads the name at the same index, so each rate needs a
        // matching name.
        for (int i = 0; i < rates.length; i++) {
            // Spaces are removed and an empty rate becomes 0.0, so " 30" parses to 30.0 and "" to
            // 0.0.
            rates[i] = rates[i].replaceAll(" ", "");
            names[i] = names[i].replaceAll(" ", "");
            CommissionVo commissionVo = new CommissionVo();
            if (rates[i] != null && !TextUtils.isEmpty(rates[i])) {
                commissionVo.rate = Double.valueOf(rates[i]);
            } else {
                commissionVo.rate = 0.0;
            }
            commissionVo.name = names[i];
            technician.add(commissionVo);
        }

        //销售人员
        if(!TextUtils.isEmpty(dataBean.salerate)){
            String[] saleratesArr = dataBean.salerate.split(",");
            String[] salesnamesArr = dataBean.saleempnames.split(",");
            for(int i = 0; i< saleratesArr.length; i++){
                CommissionVo commissionVo = new CommissionVo();
                commissionVo.rate = Double.valueOf(saleratesArr[i]);
                commissionVo.name = salesnamesArr[i];
                salesStaffLists.add(commissionVo);
            }
        }

        new ModifyCommissionDialog(mActivity) {
            @Override
            public void help(ViewHelper helper) {
                super.help(helper);
                RecyclerView recyclerView = helper.getView(R.id.recyclerView);
                TechnicianExtractAdapter extracAdapter = new TechnicianExtractAdapter();
                recyclerView.setLayoutManager(new LinearLayoutManager(SoldNoteDetailsActivity.this.mActivity));
                recyclerView.setAdapter(extracAdapter);
                extracAdapter.setNewData(technician);

                RecyclerView salesStaffExtractRcy = helper.getView(R.id.sales_staff_recyclerView);
                SalesStaffExtractAdapter extractSalesStaffAdapter = new SalesStaffExtractAdapter();
                salesStaffExtractRcy.setLayoutManager(new LinearLayoutManager(SoldNoteDetailsActivity.this.mActivity));
                salesStaffExtractRcy.setAdapter(extractSalesStaffAdapter);
                extractSalesStaffAdapter.setNewData(salesStaffLists);
                // The sales staff heading and list are shown only when at least one sales staff
                // entry exists.
                boolean hasSalesStaff = salesStaffLists.size() == 0 ? false : true;
                helper.setVisible(R.id.tv_sales_staff_commission, hasSalesStaff);
                helper.setVisible(R.id.sales_staff_recyclerView, hasSalesStaff);


                // One listener serves back, confirm and cancel; every path except a rejected
                // confirm ends in dismiss.
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.iv_back:
                                break;
                            case R.id.tv_confirm:
                                // Confirm needs the technician adapter to report updated rates,
                                // and the sales staff adapter too when it has rows; otherwise a
                                // toast is shown and the dialog stays open.
                                if (!extracAdapter.getIsUpdateExtrac()) {
                                    SoldNoteDetailsActivity.this.showToast(SoldNoteDetailsActivity.this.getString(R.string.s_technicians_proportion));
                                    return;
                                } else {
                                    if (extractSalesStaffAdapter.getData().size() !=0 & !extractSalesStaffAdapter.getIsUpdateExtrac()) {
                                        SoldNoteDetailsActivity.this.showToast(SoldNoteDetailsActivity.this.getString(R.string.s_proportion_sales_staff));
                                        return;
                                    } else {
                                        SoldNoteDetailsActivity.this.presenter.setNeedDialog(true);
                                        // Sends both adapters' getTechnician results with the item
                                        // id and order number; the reply reaches showContentView,
                                        // which reloads the detail.
                                        SoldNoteDetailsActivity.this.presenter.postData("meiyi-web/api/editSaleOrderAchievementEmployee.ed", new RequestParams().put("achierate", extracAdapter.getTechnician()).put("detailedid", dataBean.id).put("orderno", dataBean.orderno).put("salerate", extractSalesStaffAdapter.getTechnician()).putSid().get(), BaseVo.class);
                                    }
                                }
                                break;
                            case R.id.tv_cancle:
                                break;
                        }
                        dismiss();
                    }
                }, R.id.iv_back, R.id.tv_confirm, R.id.tv_cancle);
            }
        }.show();

    }


    @OnClick(R.id.tv_cancel_order)
    public void onViewClicked() {
        // Any state other than 2 sends a cancel when an order number is present; state 2 prints,
        // but with no printer connected it shows a toast, posts PrinterDisconnected on the default
        // EventBus and stops.
        if (detailsVo.orderstate != 2) {
            if (!TextUtils.isEmpty(OrderNo))
                cancelOrder(OrderNo);
        } else {
            if (!MainActivity.IS_CONNECT) {
                showToast("打印机未连接,正在尝试重连……");
                EventBus.getDefault().post(new PrinterDisconnected());
                return;
            }
            // The ticket is fetched first; its reply reaches printTicket through showContentView.
            getSmallTicket();
        }
    }
}
