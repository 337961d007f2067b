/*
 * Shows the details of one card offered to a customer and starts paying for it. The card bean and
 * the customer code arrive as intent extras, and initView passes the bean to processData.
 * processData fills in the header views, then adds child rows: bound items and stored-value
 * discounts go into layAddMeal, gifted items into layGiveProject, and coupons parsed from JSON
 * into llSend. Tapping pay posts a request for an order number. The reply comes back in
 * showContentView, which builds a TempPayBean from the stored card and customer code and opens
 * PayActivity.
 */
package com.almero.manage.module.member;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.easyder.wrapper.base.view.WrapperSwipeActivity;
import com.easyder.wrapper.core.manager.ImageManager;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.UIUtils;
import com.almero.manage.R;
import com.almero.manage.WrapperApplication;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.member.vo.CardBindItemsBean;
import com.almero.manage.module.member.vo.CardOrderVo;
import com.almero.manage.module.member.vo.GiveitemsBean;
import com.almero.manage.module.member.vo.OpenCardVo;
import com.almero.manage.module.member.vo.SendTicketVo;
import com.almero.manage.module.order.PayActivity;
import com.almero.manage.module.order.vo.TempPayBean;
import com.almero.manage.utils.RequestParams;
import com.almero.manage.widget.GlideRoundTransform;

import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.usage.TitleView;

public class CardDetailActivity extends WrapperSwipeActivity<CommonPresenter> {
    @BindView(R.id.iv_goods)
    ImageView ivGoods;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_card_type)
    TextView tvCardType;
    @BindView(R.id.tv_new_price)
    TextView tvNewPrice;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_sale)
    TextView tvSale;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_context_name)
    TextView tvContextName;
    @BindView(R.id.lay_add_meal)
    LinearLayout layAddMeal;
    @BindView(R.id.iv_lab)
    ImageView ivLab;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.lay_give_project)
    LinearLayout layGiveProject;
    @BindView(R.id.tv_generalcard_number)
    TextView tvGeneralCardNumber;
    @BindView(R.id.ll_send)
    LinearLayout llSend;

    /**
     * The card being shown, read in initView and used again when the order-number reply arrives.
     */
    private OpenCardVo.NumCardBean mNumCardBean;
    /**
     * The customer whose card is opened; it falls back to 0 when the extra is absent, and that 0
     * is then sent in both the request and the payment bean.
     */
    private int mCustomerCode;

    /**
     * Callers should build the launch intent here so the "bean" and "code" keys match the ones
     * initView reads back.
     */
    public static Intent getIntent(Context packageContext, OpenCardVo.NumCardBean cardBean, int customerCode) {
        Intent intent = new Intent(packageContext, CardDetailActivity.class);
        intent.putExtra("bean", cardBean);
        intent.putExtra("code", customerCode);
        return intent;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_card_detail;
    }

    /**
     * Left empty because nothing is fetched when the screen opens; every value shown comes from
     * the intent extras.
     */
    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        setMultiTitle(titleView);
        // The bean extra must be present, since processData reads its fields without a null check.
        mNumCardBean = (OpenCardVo.NumCardBean) getIntent().getSerializableExtra("bean");
        mCustomerCode = intent.getIntExtra("code", 0);
        processData(mNumCardBean);
    }

    @Override
    public void showContentView(String url, BaseVo result) {
        // Only the order-number reply is handled; replies for any other URL are ignored.
        if (url.contains("meiyi-web/api/createNewCardOrderno.ed")) {
            CardOrderVo cardOrderVo = (CardOrderVo) result;
            if (mNumCardBean != null) {
                TempPayBean tempPayBean = new TempPayBean();
                tempPayBean.price = mNumCardBean.cardactual;
                tempPayBean.cardcode = String.valueOf(mNumCardBean.cardcode);
                // Type 1 with pay_type "open_card" tags the payment as opening a card.
                // isHaveDiscount is true only when the card type is exactly "stored".
                tempPayBean.type = 1;
                tempPayBean.orderno = cardOrderVo.orderno;
                tempPayBean.customerCode = mCustomerCode;
                tempPayBean.pwd = cardOrderVo.ischeckpaypassword;
                tempPayBean.pay_type = "open_card";
                tempPayBean.isHaveDiscount = mNumCardBean.cardtype.equals("stored");
                startActivity(PayActivity.getIntent(mActivity, tempPayBean));
            }
        }
    }

    private void getOrderNo() {
        // Shows a progress dialog while the request runs; the result arrives later, in
        // showContentView.
        presenter.setNeedDialog(true);
        // Sends the customer code plus the session id added by putSid, and asks for the reply to
        // be parsed as CardOrderVo.
        presenter.postData("meiyi-web/api/createNewCardOrderno.ed", new RequestParams().put("customercode", mCustomerCode).putSid().get(), CardOrderVo.class);
    }

    private void processData(OpenCardVo.NumCardBean cardBean) {
        // imgurl can hold several URLs separated by ';' and only the first one is shown, so
        // "a.jpg;b.jpg" loads a.jpg. With no URL, the application's default card image is used, or
        // "" when there is none, and order18 serves as the placeholder and the error image.
        if (!TextUtils.isEmpty(cardBean.imgurl)) {
            String[] s = cardBean.imgurl.split(";");
            ImageManager.load(mActivity, ivGoods, s[0], new GlideRoundTransform(mActivity, AutoUtils.getPercentWidthSize(5)), R.drawable.order18, R.drawable.order18);
        } else {
            String imageUrl = WrapperApplication.getDefaultPictureVo() != null ? WrapperApplication.getDefaultPictureVo().cardimage : "";
            ImageManager.load(mActivity, ivGoods, imageUrl, new GlideRoundTransform(mActivity, AutoUtils.getPercentWidthSize(5)), R.drawable.order18, R.drawable.order18);
        }
        // The label depends on the type's suffix: a type ending in "number" gets lab15, one ending
        // in "general" gets the general-card label, and anything else, such as "stored", gets
        // lab16.
        tvCardType.setText(cardBean.cardtype.endsWith("number") ? getString(R.string.f_card_lab15) : cardBean.cardtype.endsWith("general") ? getString(R.string.f_card_generalcard) : getString(R.string.f_card_lab16));
        // The format gives the label, the yuan sign and the price to two decimals, so 128.5 shows
        // as label plus "￥128.50".
        tvNewPrice.setText(String.format("%1$s%2$s%3$.2f", mActivity.getString(R.string.f_card_lab2), "￥", cardBean.cardactual));
        tvPrice.setText(String.format("%1$s%2$s%3$.2f", mActivity.getString(R.string.f_card_lab3), "￥", cardBean.cardprice));
        // The strike-through flag is ORed into the existing paint flags, so flags already set stay
        // on.
        tvPrice.getPaint().setFlags(tvPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        tvSale.setText(String.format("%1$s%2$s", mActivity.getResources().getString(R.string.f_open_card_lab), cardBean.salenum));
        tvTitle.setText(cardBean.cardname);
        // The label shows only when bindsale is exactly 1; any other value leaves the text blank.
        tvContextName.setText(cardBean.bindsale == 1 ? mActivity.getString(R.string.f_card_lab10) : "");

        // This test is an exact match, while the label above matched on the suffix. The remaining
        // count is svsNum minus usenum, so 10 and 3 show 7.
        if (cardBean.cardtype.equals("general")) {
            tvGeneralCardNumber.setText(String.format("可用次数：%1$d次", cardBean.svsNum - cardBean.usenum));
        }

        // Bound items are added before the stored-value rows, and both go into layAddMeal, so the
        // bound items always come first there.
        addBindItem(cardBean.cardBindItems, cardBean.effective, cardBean.cardtype);
        addOtherItem(cardBean.giveitems);
        addGiveTicket(cardBean.givejson);//获赠优惠券
        addStoreItem(cardBean.storedCardPIConfigList);
    }

    @SuppressWarnings("all")
    private void addGiveTicket(String givejson) {
        // An empty givejson hides llSend. So does any exception thrown while parsing or inflating,
        // but rows added before the failure stay inside the hidden container.
        if (!TextUtils.isEmpty(givejson)) {
            try {
                List<SendTicketVo> array = JSONObject.parseArray(givejson, SendTicketVo.class);
                for (int i = 0; i < array.size(); i++) {
                    SendTicketVo ticket = array.get(i);
                    View view = UIUtils.inflate(R.layout.item_card_detail_context, llSend);

                    ImageView ivGoods = view.findViewById(R.id.iv_goods);
                    TextView tvTitle = view.findViewById(R.id.tv_title);
                    tvTitle.setText(ticket.name);
                    TextView tvTime = view.findViewById(R.id.tv_time);
                    tvTime.setText(String.format("%1$s%2$s%3$s", getString(R.string.f_card_lab4), ticket.effenum, getString(R.string.f_card_day)));
                    TextView tvCount = view.findViewById(R.id.tv_count);
                    // The count text is built as "共" + number + "张" around the coupon's number.
                    tvCount.setText("共" + ticket.number + "张");
                    TextView tvPrice = view.findViewById(R.id.tv_price);
                    // Concatenating with "" turns a null name into the text "null" rather than
                    // throwing.
                    tvPrice.setText("" + ticket.effectiverangename);

                    // A pictype of "cash" and a null pictype both get order14, and any other
                    // pictype gets order12.
                    if (ticket.pictype != null) {
                        ivGoods.setImageResource(ticket.pictype.equals("cash") ? R.drawable.order14 : R.drawable.order12);
                    } else ivGoods.setImageResource(R.drawable.order14);
                    llSend.addView(view);
                }
                // This runs even when the JSON array is empty, so "[]" leaves llSend visible with
                // no rows in it.
                llSend.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                llSend.setVisibility(View.GONE);
            }
        } else llSend.setVisibility(View.GONE);

    }

    /**
     * Bound to the pay button by the view binding; each tap starts a new order-number request.
     */
    @OnClick(R.id.tv_pay_for)
    public void onViewClicked() {
        getOrderNo();
    }

    private void addBindItem(List<CardBindItemsBean> list, int effective, String type) {
        // A null or empty list adds nothing and, unlike addOtherItem, leaves layAddMeal's
        // visibility alone.
        if (list != null && list.size() > 0) {
            for (CardBindItemsBean bean : list) {
                layAddMeal.addView(getBindItemView(bean, effective, type));
            }
        }
    }

    private View getBindItemView(CardBindItemsBean bean, int effective, String type) {
        // getHelperView inflates the shared row layout against layAddMeal and lets the lambda fill
        // it in; the caller adds the returned view.
        return getHelperView(layAddMeal, R.layout.item_card_detail_context, viewHelper -> {
            if (!TextUtils.isEmpty(bean.imgurl)) {
                String[] s = bean.imgurl.split(";");
                viewHelper.setImageManager(mActivity, R.id.iv_goods, s[0], new GlideRoundTransform(mActivity, AutoUtils.getPercentWidthSize(5)), R.drawable.order18);
            } else {
                String imageUrl = WrapperApplication.getDefaultPictureVo() != null ? WrapperApplication.getDefaultPictureVo().cardimage : "";
                viewHelper.setImageManager(mActivity, R.id.iv_goods, imageUrl, new GlideRoundTransform(mActivity, AutoUtils.getPercentWidthSize(5)), R.drawable.order18);
            }
            viewHelper.setText(R.id.tv_title, bean.itemname);
            viewHelper.setText(R.id.tv_time, String.format("%1$s%2$s%3$s", mActivity.getString(R.string.f_card_lab4), effective, getString(R.string.f_card_lab5)));
            viewHelper.setTextDelete(R.id.tv_price, String.format("%1$s%2$s%3$s", getString(R.string.f_card_lab6), bean.saleprice, getString(R.string.f_card_lab7)));
            // An exact "number" type shows the item's countnum followed by lab9; every other type
            // shows the lab11 text.
            viewHelper.setText(R.id.tv_count, type.equals("number") ? String.format("%1$s%2$s", bean.countnum, getString(R.string.f_card_lab9)) : getString(R.string.f_card_lab11));
        });
    }


    private void addOtherItem(List<GiveitemsBean> list) {
        if (list != null && list.size() > 0) {
            for (GiveitemsBean iScard : list) {
                layGiveProject.addView(getOtherItem(iScard));
            }
            // Unlike the bound items, this section hides itself when there is nothing to list.
            layGiveProject.setVisibility(View.VISIBLE);
        } else {
            layGiveProject.setVisibility(View.GONE);
        }
    }

    private View getOtherItem(GiveitemsBean giveitemsBean) {
        return getHelperView(layGiveProject, R.layout.item_card_detail_context, viewHelper -> {
            if (!TextUtils.isEmpty(giveitemsBean.itemimgurl)) {
                String[] s = giveitemsBean.itemimgurl.split(";");
                viewHelper.setImageManager(mActivity, R.id.iv_goods, s[0], new GlideRoundTransform(mActivity, AutoUtils.getPercentWidthSize(5)), R.drawable.order18);
            } else {
                String imageUrl = WrapperApplication.getDefaultPictureVo() != null ? WrapperApplication.getDefaultPictureVo().cardimage : "";
                viewHelper.setImageManager(mActivity, R.id.iv_goods, imageUrl, new GlideRoundTransform(mActivity, AutoUtils.getPercentWidthSize(5)), R.drawable.order18);
            }
            viewHelper.setText(R.id.tv_title, giveitemsBean.itemname);
            // Each gifted item shows its own effective value, while a bound-item row shows the
            // card's effective value passed in by the caller.
            viewHelper.setText(R.id.tv_time, String.format("%1$s%2$s%3$s", getString(R.string.f_card_lab4), giveitemsBean.effective, getString(R.string.f_card_day)));
            viewHelper.setTextDelete(R.id.tv_price, String.format("%1$s%2$s%3$s", getString(R.string.f_card_lab6), giveitemsBean.itemprice, getString(R.string.f_card_lab7)));
            viewHelper.setText(R.id.tv_count, String.format("%1$s%2$s", giveitemsBean.number, getString(R.string.f_card_lab9)));
        });
    }

    /**
     * These rows share layAddMeal with the bound items and come after them.
     */
    private void addStoreItem(List<OpenCardVo.NumCardBean.storedCardPIConfigBean> storedCardPIConfigList) {
        if (storedCardPIConfigList != null && storedCardPIConfigList.size() > 0) {
            for (OpenCardVo.NumCardBean.storedCardPIConfigBean storeItem : storedCardPIConfigList) {
                layAddMeal.addView(getStoreItemView(storeItem));
            }
        }
    }

    private View getStoreItemView(OpenCardVo.NumCardBean.storedCardPIConfigBean storeItem) {
        return getHelperView(layAddMeal, R.layout.item_card_detail_context, viewHelper -> {
            if (!TextUtils.isEmpty(storeItem.imgurl)) {
                String[] s = storeItem.imgurl.split(";");
                viewHelper.setImageManager(mActivity, R.id.iv_goods, s[0], new GlideRoundTransform(mActivity, AutoUtils.getPercentWidthSize(5)), R.drawable.order18);
            } else {
                String imageUrl = WrapperApplication.getDefaultPictureVo() != null ? WrapperApplication.getDefaultPictureVo().cardimage : "";
                viewHelper.setImageManager(mActivity, R.id.iv_goods, imageUrl, new GlideRoundTransform(mActivity, AutoUtils.getPercentWidthSize(5)), R.drawable.order18);
            }
            viewHelper.setText(R.id.tv_title, storeItem.name);
            // Stored-value rows have no validity or price, so those two views are hidden and only
            // the name and the discount remain.
            viewHelper.setVisible(R.id.tv_time, false);
            viewHelper.setVisible(R.id.tv_price, false);
            // The discount factor is multiplied by 10 and shown to two decimals, so 0.85 reads
            // "8.50折".
            viewHelper.setText(R.id.tv_count, String.format("%1$.2f%2$s", storeItem.pidiscount * 10.0,"折"));
        });
    }

    /**
     * Sets the title text, a red title bar and the back icon on the left title image.
     */
    private void setMultiTitle(TitleView titleView) {
        titleView.setTitle(mActivity.getString(R.string.f_card_title));
        titleView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorRed));
        titleView.setImageResource(R.id.iv_title_left, R.drawable.app_back);
    }
}
