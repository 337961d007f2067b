/*
 * Shows one stored-value card handed over by the caller and starts its renewal payment. The card
 * arrives as an intent extra, is read in initView and rendered in loadData. Tapping the recharge
 * view posts an order-number request. When the reply comes back through showContentView, the card
 * and the order number are packed into a TempPayBean for PayActivity. The item field is the state
 * shared between the display step and the payment step.
 */
package com.almero.manage.module.member;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easyder.wrapper.base.view.WrapperSwipeActivity;
import com.easyder.wrapper.core.manager.ImageManager;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.UIUtils;
import com.almero.manage.R;
import com.almero.manage.WrapperApplication;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.member.vo.CardListVo;
import com.almero.manage.module.member.vo.CardOrderVo;
import com.almero.manage.module.order.PayActivity;
import com.almero.manage.module.order.vo.TempPayBean;
import com.almero.manage.utils.RequestParams;

import java.util.List;

import me.winds.widget.usage.TitleView;

public class DiscountCardDetailActivity extends WrapperSwipeActivity<CommonPresenter> {
    @BindView(R.id.tv_card_name)
    TextView tvCardName;
    @BindView(R.id.tv_open_time)
    TextView tvOpenTime;
    @BindView(R.id.tv_limit_time)
    TextView tvLimitTime;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.ll_discount)
    LinearLayout layoutDiscount;
    private CardListVo.CustomerCardsBean item;

    /**
     * The card is stored under "item", the type under "code" and endDay under "endDay"; initView
     * reads the card back with getSerializableExtra.
     */
    public static Intent getIntent(Context act, CardListVo.CustomerCardsBean item, int type, int endDay) {
        Intent intent = new Intent(act, DiscountCardDetailActivity.class);
        intent.putExtra("item", item).putExtra("code", type).putExtra("endDay", endDay);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(mActivity.getString(R.string.f_member_card_lab5));
        int endDay = intent.getIntExtra("endDay", 0);
        item = (CardListVo.CustomerCardsBean) intent.getSerializableExtra("item");
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // Without a card extra, the views keep their layout defaults and no discount rows are
        // added.
        if (item != null) {
            processCardData(item);
        }

    }

    @Override
    public void showContentView(String method, BaseVo vo) {
        // Replies are matched by a substring of the request path; the cast holds because
        // getCardOrder passes CardOrderVo.class for that same path.
        if (method.contains("meiyi-web/api/createcontinueno.ed")){
            CardOrderVo cardOrderVo= (CardOrderVo) vo;
            processCardOrder(cardOrderVo);
        }
    }

    private void processCardOrder(CardOrderVo vo) {
        // With no card, there is no price or card code to pay for, so no payment screen opens.
        if (item!=null){
            TempPayBean tempPayBean=new TempPayBean();
            // The price is the card's next-period price, not its balance. Type 2 and pay_type
            // "renew_card" label the payment, and vipcode is joined with an empty string to turn
            // it into text.
            tempPayBean.price=item.nextcardprice;
            tempPayBean.cardcode=item.vipcode+"";
            tempPayBean.type=2;
            tempPayBean.orderno=vo.orderno;
            tempPayBean.customerCode=item.customercode;
            tempPayBean.pwd=vo.ischeckpaypassword;
            tempPayBean.pay_type="renew_card";
            startActivity(PayActivity.getIntent(mActivity,tempPayBean));
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_discount_card_detail;
    }

    @OnClick(R.id.tv_recharge)
    public void onViewClicked() {
        getCardOrder();
    }

    /**
     * Only the session id is sent; the reply supplies the order number and the pay-password flag
     * that processCardOrder uses.
     */
    private void getCardOrder() {

            ((CommonPresenter) presenter).postData("meiyi-web/api/createcontinueno.ed",
                new RequestParams().putSid().get(), CardOrderVo.class);
    }

    private void processCardData(CardListVo.CustomerCardsBean item) {
        tvCardName.setText(item.cardname);
        tvOpenTime.setText(item.newcardtime);
        tvLimitTime.setText("不限");
        // The balance is prefixed with the currency sign and shown to two decimals, so a money
        // value of 12.5 appears as ￥12.50.
        tvBalance.setText(String.format("%1$s%2$.2f", "￥", item.money));
        addDiscountItem(item.customerStoredCardPIConfigs);
    }

    private void addDiscountItem(List<CardListVo.CustomerCardsBean.CustomerStoredCardPIConfigsBean> list) {
        // A null or empty list hides the whole discount block instead of leaving an empty
        // container on screen.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                CardListVo.CustomerCardsBean.CustomerStoredCardPIConfigsBean bean = list.get(i);
                View view = UIUtils.inflate(R.layout.item_card_detail_context, layoutDiscount);
                ImageView ivGoods = view.findViewById(R.id.iv_goods);
                ImageManager.load(mActivity, ivGoods, WrapperApplication.getDefaultPictureVo().cardimage);
                TextView tvTitle = view.findViewById(R.id.tv_title);
                view.findViewById(R.id.tv_time).setVisibility(View.GONE);
                view.findViewById(R.id.tv_price).setVisibility(View.GONE);
                TextView tvCount = view.findViewById(R.id.tv_count);
                // Entries whose pirange is "group" get a fixed suffix after the name; any other
                // value shows the name alone.
                if (bean.pirange.equals("group")) {
                    tvTitle.setText(String.format("%1$s%2$s", bean.name, "(分类)"));
                } else {
                    tvTitle.setText(bean.name);
                }
                tvCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // pidiscount is scaled by ten for display, so 0.85 becomes 8.50 followed by the
                // suffix character.
                tvCount.setText(String.format("%1$.2f%2$s", bean.pidiscount * 10, "折"));
                layoutDiscount.addView(view);
            }
        } else {
            layoutDiscount.setVisibility(View.GONE);
        }
    }
}
