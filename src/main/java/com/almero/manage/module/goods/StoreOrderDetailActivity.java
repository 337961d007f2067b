/*
 * Shows one store sale order fetched by its number and lets the user print its receipt, revoke the
 * order, or copy its number. The number arrives as the "orderno" extra written by getIntent and is
 * read in initView. Every request then reuses it, and loadData starts the detail request. All
 * three requests go through the shared presenter, and showContentView routes each reply by
 * matching its action path: a detail reply fills the views, a revoke reply closes the screen, and
 * a ticket reply is sent to the printer. A revoke is only posted from the confirm button of the
 * confirmation dialog.
 */
package com.almero.manage.module.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.listener.OnViewHelper;
import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.CommonTools;
import com.almero.manage.R;
import com.almero.manage.module.basic.MainActivity;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.order.PayToastDialog;
import com.almero.manage.module.order.vo.SmallTicketVo;
import com.almero.manage.module.order.vo.SoldNoteDetailsVo;
import com.almero.manage.utils.OperateUtil;
import com.almero.manage.utils.RequestParams;

import me.winds.widget.usage.TitleView;

import net.posprinter.posprinterface.TaskCallback;

public class StoreOrderDetailActivity extends WrapperStatusActivity<CommonPresenter> {

    /**
     * Builds the launch intent. The extra key must stay the same as the one initView reads, or
     * orderno ends up null and every request is posted without a real order number.
     */
    public static Intent getIntent(Context context, String orderno) {
        return new Intent(context, StoreOrderDetailActivity.class).putExtra("orderno", orderno);
    }

    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.layout_product)
    LinearLayout layoutProduct;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_actual)
    TextView tvActual;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_back)
    LinearLayout llBack;

    /**
     * Order number for this screen. It is set once in initView and used by the detail, ticket,
     * revoke and copy actions.
     */
    private String orderno;

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle("订单详情");
        orderno = intent.getStringExtra("orderno");
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // Relies on initView having already stored orderno from the same intent.
        getOrderDetail(orderno);
    }

    @Override
    public void showContentView(String action, BaseVo vo) {
        // The base handling runs first. The branches below match by substring, so each action path
        // must stay distinct from the others.
        super.showContentView(action, vo);
        if (action.contains("meiyi-web/api/saleorderdetail.ed")) {
            processOrderDetail((SoldNoteDetailsVo) vo);
        } else if (action.contains("meiyi-web/api/reversesaleorder.ed")) {
            showToast("撤单成功！");
            // After a successful revoke the screen is closed rather than reloaded, so the detail
            // shown here is never refreshed after the order changes.
            finish();
        } else if (action.contains("meiyi-web/api/getSmallticket.ed")) {
            printTicket((SmallTicketVo) vo);
        }
    }

    private void getSmallTicket() {
        // The loading-dialog flag is presenter state, so it is set right before each post. The
        // ticket and revoke requests show the dialog; the detail load does not.
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/getSmallticket.ed",
                new RequestParams()
                        .put("orderno", orderno)
                        .putSid()
                        .get(), SmallTicketVo.class);
    }

    final void backOrder() {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/reversesaleorder.ed",
                new RequestParams()
                        .putSid()
                        .put("orderno", orderno)
                        .putWithoutEmpty("reversereason", "")
                        .get(), BaseVo.class);
    }

    private void getOrderDetail(String orderNo) {
        presenter.setNeedDialog(false);
        presenter.postData("meiyi-web/api/saleorderdetail.ed",
                new RequestParams()
                        .put("orderno", orderNo)
                        .putSid()
                        .get(), SoldNoteDetailsVo.class);
    }

    private void printTicket(SmallTicketVo vo) {
        // IS_CONNECT and myBinder are static state on MainActivity. Without a connection nothing
        // is sent, and a toast asks the user to connect a printer.
        if (MainActivity.IS_CONNECT) {
            // The data to print comes from the ticket reply through the lambda passed as the
            // second argument. The callback only reports the outcome with a toast.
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
        } else
            showToast("请先连接打印机");
    }

    private void processOrderDetail(SoldNoteDetailsVo vo) {
        tvStatus.setText(OperateUtil.getInstance().getOrderStatus(vo.orderstate));
        // The revoke button is shown only for order state 4, the same value the order list sends
        // for its second tab.
        llBack.setVisibility(vo.orderstate == 4 ? View.VISIBLE : View.GONE);
        // A null or empty customer name falls back to a fixed guest label.
        tvName.setText(TextUtils.isEmpty(vo.customername) ? "游客下单" : vo.customername);
        tvNo.setText(String.format("%1$s%2$s", "订单号：", vo.orderno));
        // Amounts are shown with two decimals. For example, originalAmount 12.5 gives "￥12.50",
        // and finalDiscount 2 gives "-￥2.00" on the next line.
        tvPrice.setText(String.format("%1$s%2$.2f", "￥", vo.priceMap.originalAmount));
        tvDiscount.setText(String.format("%1$s%2$.2f", "-￥", vo.priceMap.finalDiscount));
        tvActual.setText(String.format("%1$s%2$.2f", "￥", vo.priceMap.actualmoney));
        tvTime.setText(vo.ordertime);
        // Product rows are rebuilt only when the reply has products. With null or empty data the
        // container keeps whatever it already holds.
        if (vo.data != null && vo.data.size() > 0) {
            layoutProduct.removeAllViews();
            for (int i = 0; i < vo.data.size(); i++) {
                layoutProduct.addView(getProductView(vo.data.get(i)));
            }
        }
    }

    /**
     * Inflates one product row from item_store_order_detail against layoutProduct and fills it
     * from the bean. The row is returned, and processOrderDetail adds it.
     */
    private View getProductView(SoldNoteDetailsVo.DataBean bean) {
        return getHelperView(layoutProduct, R.layout.item_store_order_detail, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                helper.setImageManager(mActivity, R.id.iv_image, bean.imgurl, R.drawable.order18);
                helper.setText(R.id.tv_name, bean.piname);
                helper.setText(R.id.tv_employ, String.format("%1$s%2$s", "员工：", bean.empname));
                helper.setText(R.id.tv_price, String.format("%1$s%2$.2f", "￥", bean.price));
                helper.setTextDelete(R.id.tv_original_price, String.format("%1$s%2$.2f", "￥", bean.price));
                // %2$2s right-pads the number to width two, so number 3 gives "x 3" and 12 gives
                // "x12".
                helper.setText(R.id.tv_num, String.format("%1$s%2$2s", "x", bean.number));
            }
        });
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_store_order_detail;
    }

    /**
     * Clicks reach this method through the binding class, which wraps each one in a debouncing
     * listener.
     */
    @OnClick({R.id.ll_print, R.id.ll_back, R.id.ll_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_print:
                getSmallTicket();
                break;
            case R.id.ll_back:
                showConfirmDialog();
                break;
            case R.id.ll_copy:
                // Copy does nothing, with no toast, when no order number was passed.
                if (!TextUtils.isEmpty(orderno)) {
                    CommonTools.copyContent(mActivity, orderno);
                    showToast("复制成功");
                }
                break;
        }
    }

    //撤单
    private void showConfirmDialog() {
        // The anonymous PayToastDialog subclass keeps the base setup, relabels the title and both
        // buttons, and wires only the confirm button. That button posts backOrder and then
        // dismisses the dialog.
        new PayToastDialog(mActivity) {
            @Override
            public void help(ViewHelper helper) {
                super.help(helper);
                helper.setText(R.id.tv_back, "取消");
                helper.setText(R.id.tv_recharge, "确认");
                helper.setText(R.id.tv_title, "是否确认撤单？");
                helper.setOnClickListener(R.id.tv_recharge, view -> {
                    backOrder();
                    dismiss();
                });
            }
        }.show();
    }
}
