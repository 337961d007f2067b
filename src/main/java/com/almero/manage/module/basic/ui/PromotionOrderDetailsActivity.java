/*
 * Displays one promotion order, identified by the order number in the launch intent. initView
 * reads that number and attaches an adapter to each of two lists. loadData posts the number with
 * the session id, and showContentView passes the matching OnLineOrderDetailVo to setData. setData
 * writes the header texts and splits the detailed items into goods and project lists by item type.
 * It hides a section that ends up empty and computes the paid amount from the total, the freight
 * and the discount.
 */
package com.almero.manage.module.basic.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.R;
import com.almero.manage.module.basic.adapter.PromotionOrderDetailsAdapter;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.basic.vo.OnLineOrderDetailVo;
import com.almero.manage.utils.DoubleUtil;
import com.almero.manage.utils.RequestParams;

import me.winds.widget.usage.TitleView;

/**
 * 推广订单详情
 */

public class PromotionOrderDetailsActivity extends WrapperStatusActivity<CommonPresenter> {
    @BindView(R.id.tv_p_order_number)
    TextView tvPOrderNumber;
    @BindView(R.id.tv_p_order_earnings)
    TextView tvPOrderEarnings;
    @BindView(R.id.tv_p_order_status)
    TextView tvPOrderStatus;
    @BindView(R.id.mRecyclerView_goods)
    RecyclerView mRecyclerViewGoods;
    @BindView(R.id.mRecyclerView_preoject)
    RecyclerView mRecyclerViewPreoject;
    @BindView(R.id.et_message)
    TextView etMessage;
    @BindView(R.id.tv_combined)
    TextView tvCombined;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_preferential)
    TextView tvPreferential;
    @BindView(R.id.tv_real_pay)
    TextView tvRealPay;
    @BindView(R.id.tv_place_order_time)
    TextView tvPlaceOrderTime;
    @BindView(R.id.ll_goods)
    LinearLayout llGoods;
    @BindView(R.id.ll_project)
    LinearLayout llProject;

    /**
     * loadData sends whatever initView stored here; the value is null if the launch intent had no
     * "orderno" extra.
     */
    private String mOrderNo;
    /**
     * Two instances of the same adapter class: one lists product lines, the other lists item
     * lines.
     */
    private PromotionOrderDetailsAdapter mPromotionOrderDetailsGoodsAdapter;
    private PromotionOrderDetailsAdapter mPromotionOrderDetailsProjectAdapter;

    public static Intent getIntent(Context context, String orderNo) {
        // The extra key "orderno" must match the key read back in initView.
        return new Intent(context, PromotionOrderDetailsActivity.class).putExtra("orderno", orderNo);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_promotion_order_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView mTitleView, Intent intent) {
        super.initView(savedInstanceState, mTitleView, intent);
        mOrderNo = getIntent().getStringExtra("orderno");
        mTitleView.setTitle(getString(R.string.f_extend_order_detail));

        mPromotionOrderDetailsGoodsAdapter = new PromotionOrderDetailsAdapter();
        mRecyclerViewGoods.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerViewGoods.setAdapter(mPromotionOrderDetailsGoodsAdapter);

        mPromotionOrderDetailsProjectAdapter = new PromotionOrderDetailsAdapter();
        mRecyclerViewPreoject.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerViewPreoject.setAdapter(mPromotionOrderDetailsProjectAdapter);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // The order loads without the presenter's loading dialog.
        presenter.setNeedDialog(false);
        ((CommonPresenter) presenter).postData("meiyi-web/api/onlineOrderDetail.ed", new RequestParams().putSid().put("orderno", mOrderNo).get(), OnLineOrderDetailVo.class);
    }

    @Override
    public void showContentView(String type, BaseVo data) {
        super.showContentView(type, data);
        if (type.contains("meiyi-web/api/onlineOrderDetail.ed")) {
            setData((OnLineOrderDetailVo) data);
        }
    }

    private void setData(OnLineOrderDetailVo data) {
        tvPOrderNumber.setText(String.format("%1$s%2$s", getString(R.string.f_order_numbe), data.orderno));
        tvPOrderEarnings.setText(String.format("%1$s%2$s%3$s", getString(R.string.f_total_revenue_), data.extractmoney, getString(R.string.f_points)));
        // Status codes 1 to 6 each map to their own label; any other value, including 0, falls
        // through to the cancel-applying label.
        tvPOrderStatus.setText(data.orderstate == 1 ? getString(R.string.f_member_order_lab2) : data.orderstate == 2 ? getString(R.string.f_wait_shipments) : data.orderstate == 3 ? getString(R.string.f_wait_receive) : data.orderstate == 4 ? getString(R.string.f_wait_evaluate) : data.orderstate == 5 ? getString(R.string.f_yet_complete) : data.orderstate == 6 ? getString(R.string.f_yet_cancel) : getString(R.string.f_cancel_applying));
        if (data != null && data.detailedList.size() != 0) {
            // The split lists live on the response object and are cleared first, so handling the
            // same object again does not duplicate rows.
            data.mGoodsList.clear();
            data.mProjectList.clear();
            for (int i = 0; i < data.detailedList.size(); i++) {
                // The switch sends "product" entries to goods and "item" entries to projects and
                // drops any other type. A null itemtype would throw NullPointerException, as any
                // string switch on null does.
                switch (data.detailedList.get(i).itemtype) {
                    case "product":
                        data.mGoodsList.add(data.detailedList.get(i));
                        break;
                    case "item":
                        data.mProjectList.add(data.detailedList.get(i));
                        break;
                    default:
                        break;
                }
            }
            if (data.mGoodsList.size() == 0) llGoods.setVisibility(View.GONE);
            if (data.mProjectList.size() == 0) llProject.setVisibility(View.GONE);
            mPromotionOrderDetailsGoodsAdapter.setNewData(data.mGoodsList);
            mPromotionOrderDetailsProjectAdapter.setNewData(data.mProjectList);
        }
        etMessage.setText(data.remark);
        tvCombined.setText(String.format("￥%s", DoubleUtil.formatTwo(data.totalmoney)));
        tvFreight.setText(String.format("￥%s", DoubleUtil.formatTwo(data.expressmoney)));
        // A minus sign is written in front of the discount, so the field holds a positive amount
        // that is subtracted in the paid total below.
        tvPreferential.setText(String.format("-￥%s", DoubleUtil.formatTwo(data.discountmoney)));
        // The paid amount is total plus freight minus discount; for example, a total of 100,
        // freight of 10 and a discount of 15 gives 95, which is then passed to formatTwo.
        tvRealPay.setText(String.format("￥%s", DoubleUtil.formatTwo(data.totalmoney + data.expressmoney - data.discountmoney)));
        tvPlaceOrderTime.setText(data.ordertime);
    }
}
