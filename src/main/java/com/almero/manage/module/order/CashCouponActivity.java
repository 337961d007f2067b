/*
 * Shows the coupons handed in through the launching intent, lets the user pick one and returns the
 * choice to the caller. getIntent packs the coupon list and cart object, and initView reads them
 * back and fills the adapter. When a cart object is present, each tap stores the chosen coupon on
 * it and posts the cart to the price endpoint. The reply reaches showContentView, which reapplies
 * the selection. The title's right button writes the result into the launching intent and
 * finishes.
 */
package com.almero.manage.module.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.view.WrapperSwipeActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.home.vo.ShopCarVo;
import com.almero.manage.module.order.adapter.CashCouponAdapter;
import com.almero.manage.module.order.vo.ConfirmOrderVo;
import com.almero.manage.utils.RequestParams;
import com.almero.manage.utils.ShopCarUtil;

import java.io.Serializable;
import java.util.List;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

public class CashCouponActivity extends WrapperSwipeActivity<CommonPresenter> {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;

    private CashCouponAdapter mAdatper;
    private ShopCarVo shopCarVoV2;

    /**
     * The list is cast to Serializable, so a list type that does not implement it throws
     * ClassCastException here. The keys "list" and "bean" must match the ones initView reads.
     */
    public static Intent getIntent(Context context, List<ConfirmOrderVo.couponBean> mList, ShopCarVo shopCarVo) {
        return new Intent(context, CashCouponActivity.class).putExtra("list", (Serializable) mList).putExtra("bean", shopCarVo);
    }

    /**
     * Nothing is fetched at start, because everything the screen needs comes from the intent
     * extras.
     */
    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        setMiker(titleView, intent);
        mAdatper = new CashCouponAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mAdatper);
        mRecyclerView.setBackgroundResource(R.drawable.shape_bg_write_bottom);
        // A tap always passes the position to the adapter. Recalculating the price needs the cart
        // object as well.
        mAdatper.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mAdatper.setSelectPostion(position);
                // With no "bean" extra, a tap only changes the adapter's selection and sends no
                // request.
                if (shopCarVoV2 != null) {
                    shopCarVoV2.selectedcoupon = mAdatper.getSelectBill(position);
                    getOrderList();
                }
            }
        });
        // The listener above reads shopCarVoV2 only when tapped, so filling it after the listener
        // is set still works for every tap.
        shopCarVoV2 = (ShopCarVo) intent.getSerializableExtra("bean");
        List<ConfirmOrderVo.couponBean> bills = (List<ConfirmOrderVo.couponBean>) intent.getSerializableExtra("list");
        mAdatper.setNewData(bills);
    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        // The URL is matched with contains, so responses from any other request are ignored here.
        if (url.contains("meiyi-web/api/calcsaleorderprice.ed")) {
            // Runs only after the recalculated price has come back, using the position the adapter
            // holds.
            mAdatper.setSelect(mAdatper.getItemPostion());
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.common_refresh;
    }

    /**
     * The intent passed in is the launching intent, and the click handler later writes the result
     * into that same object.
     */
    private void setMiker(TitleView titleView, final Intent intent) {
        titleView.setTitle(mActivity.getString(R.string.f_cash_coupon_title));
        titleView.setBackgroundColor(ContextCompat.getColor(CashCouponActivity.this, R.color.colorRed));
        titleView.setImageResource(R.id.iv_title_left, R.drawable.app_back);
        titleView.setText(R.id.tv_title_right, mActivity.getString(R.string.f_label_lab5));
        titleView.setChildClickListener(R.id.tv_title_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the intent and the adapter must exist, or the click neither sets a result
                // nor finishes.
                if (intent != null && mAdatper != null) {
                    if (shopCarVoV2 != null) {
                        shopCarVoV2.selectedcoupon = mAdatper.getMakeBill();
                        intent.putExtra("bean", shopCarVoV2);
                    }
                    intent.putExtra("billName", mAdatper.billName);
                    // The key "list" carried coupon objects in, but now carries getMakeBill's
                    // string list out, so the caller reads a different type under it.
                    intent.putStringArrayListExtra("list", mAdatper.getMakeBill());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Sends the cart, with the selected coupon already set, as JSON plus the session id. The
     * parsed ConfirmOrderVo reply arrives through showContentView.
     */
    private void getOrderList() {
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/calcsaleorderprice.ed",
                new RequestParams().put("order", ShopCarUtil.getInstance().getJosnData(shopCarVoV2)).putSid().get(),
                ConfirmOrderVo.class);
    }
}
