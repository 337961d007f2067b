/*
 * Shows one combination card package passed in the intent and lets the user go on to pay for it
 * for a given customer. loadData first asks the server for an order number, then fills the header
 * from the package and builds a row for every included card and every gift, sorting gifts into
 * four sections. The order number arrives later in showContentView and is kept in orderno. The pay
 * button checks for it and, once it is present, hands a TempPayBean with the package's price and
 * codes to PayActivity.
 */
package com.almero.manage.module.member;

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
import com.easyder.wrapper.base.view.WrapperSwipeActivity;
import com.easyder.wrapper.core.manager.ImageManager;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.R;
import com.almero.manage.WrapperApplication;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.home.vo.OrderNoVo;
import com.almero.manage.module.member.vo.MultiCardVo;
import com.almero.manage.module.order.PayActivity;
import com.almero.manage.module.order.vo.TempPayBean;
import com.almero.manage.utils.RequestParams;
import com.almero.manage.widget.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.usage.TitleView;

/**
 * 描述：组合开卡详情页面
 */

public class MultiDetailActivity extends WrapperSwipeActivity<CommonPresenter> {
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_sale)
    TextView tvSale;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.layout_card)
    LinearLayout layoutCard;
    @BindView(R.id.layout_project)
    LinearLayout layoutProject;
    @BindView(R.id.layout_product)
    LinearLayout layoutProduct;
    @BindView(R.id.layout_cash_ticket)
    LinearLayout layoutCashTicket;
    @BindView(R.id.layout_project_ticket)
    LinearLayout layoutProjectTicket;

    /**
     * Package being shown; read from the intent in initView and used by loadData and the pay
     * click, so the extra must be present.
     */
    private MultiCardVo.ListBean item;
    /**
     * Set only by the order-number reply; it stays null until then, and that blocks payment.
     */
    private String orderno;
    /**
     * Customer code from the intent, 0 when the extra is missing; forwarded to payment as
     * customerCode.
     */
    private int code;

    /**
     * The item travels as a Serializable extra and is cast back in initView.
     */
    public static Intent getIntent(Context context, MultiCardVo.ListBean item, int customercode){
        return new Intent(context, MultiDetailActivity.class).putExtra("item", item).putExtra("code", customercode);
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle("开卡详情");
        item = (MultiCardVo.ListBean)intent.getSerializableExtra("item");
        code = intent.getIntExtra("code",0);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_multi_detail;
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // The request is sent first but answered later, so the view is filled without waiting for
        // the order number.
        getOrderNo();
        // With no image of its own, the package uses the app's default card image, or an empty URL
        // when no default is loaded; order18 is passed for both drawable slots in either branch.
        if (TextUtils.isEmpty(item.imgurl)){
            String url = WrapperApplication.getDefaultPictureVo() != null ? WrapperApplication.getDefaultPictureVo().cardimage : "";
            ImageManager.load(mActivity, ivImage,
                    url, new GlideRoundTransform(mActivity, AutoUtils.getPercentWidthSize(5)),
                    R.drawable.order18, R.drawable.order18);
        }else {
            ImageManager.load(mActivity, ivImage,
                    item.imgurl, new GlideRoundTransform(mActivity, AutoUtils.getPercentWidthSize(5)),
                    R.drawable.order18, R.drawable.order18);
        }
        tvName.setText(item.packagecardname);
        tvType.setText(item.cardtypestr);
        // Price and total both show item.price with a yuan sign and two decimals, for example
        // 199.5 becomes ¥199.50; the discount is shown without the sign.
        tvPrice.setText(String.format("%1$s%2$.2f", "¥", item.price));
        tvTotalPrice.setText(String.format("%1$s%2$.2f", "¥", item.price));
        tvSale.setText(String.format("%1$.2f", item.discountmoney));

        // 添内容
        addTreatCard(item.packageCardDetaileds);
        // Cards and gifts are appended to their containers, so each section's rows keep the
        // server's list order.
        handleGive(item.packageCardGives);
    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        // Only the order-number reply is handled; replies for any other URL are ignored.
        if (url.contains("meiyi-web/api/getPackageCardOrderno.ed")){ // 获取订单号
            orderno = ((OrderNoVo)baseVo).orderno;
        }
    }

    /**
     * 获取订单号
     */
    private void getOrderNo() {
        presenter.setNeedDialog(false);
        presenter.postData("meiyi-web/api/getPackageCardOrderno.ed", new RequestParams()
                .putSid()
                .get(),OrderNoVo.class);
    }

    /**
     * 处理赠送
     */
    private void handleGive(List<MultiCardVo.ListBean.PackageCardGivesBean> pList) {
        // Sorts gifts into four buckets: coupon gifts go to cash or item tickets by
        // givecoupontype, item gifts to services and product gifts to goods; any other type or
        // coupon subtype is dropped. givetype, and for coupons givecoupontype, are compared by
        // calling equals on them, so they must not be null.
        List<MultiCardVo.ListBean.PackageCardGivesBean> cashList = new ArrayList<>();
        List<MultiCardVo.ListBean.PackageCardGivesBean> itemList = new ArrayList<>();
        List<MultiCardVo.ListBean.PackageCardGivesBean> projectList = new ArrayList<>();
        List<MultiCardVo.ListBean.PackageCardGivesBean> productList = new ArrayList<>();

        if (pList != null && pList.size() > 0){
            for (int i = 0; i < pList.size(); i++){
                MultiCardVo.ListBean.PackageCardGivesBean pBean = pList.get(i);
                if (pBean.givetype.equals("coupon")){ // 卡券
                    if (pBean.givecoupontype.equals("cash")){
                        cashList.add(pBean);
                    }else if (pBean.givecoupontype.equals("item")){
                        itemList.add(pBean);
                    }
                }else if (pBean.givetype.equals("item")){ // 卡项
                    projectList.add(pBean);
                }else if (pBean.givetype.equals("product")){ // 商品
                    productList.add(pBean);
                }
            }
        }

        // 赠送服务（卡项）
        for (int i = 0; i < projectList.size(); i++){
            // Service and product rows share the card-detail layout through getOtherView, while
            // both ticket sections use getTicketView.
            MultiCardVo.ListBean.PackageCardGivesBean bean = projectList.get(i);
            layoutProject.addView(getOtherView(layoutProject, bean));
        }
        // Each section is hidden when its bucket is empty, so a package with only cash tickets
        // shows just layoutCashTicket.
        layoutProject.setVisibility(projectList.size() > 0 ? View.VISIBLE : View.GONE);

        // 赠送商品
        for (int i = 0; i < productList.size(); i++){
            MultiCardVo.ListBean.PackageCardGivesBean bean = productList.get(i);
            layoutProduct.addView(getOtherView(layoutProduct, bean));
        }
        layoutProduct.setVisibility(productList.size() > 0 ? View.VISIBLE : View.GONE);

        // 赠送现金券
        for (int i = 0; i < cashList.size(); i++){
            MultiCardVo.ListBean.PackageCardGivesBean bean = cashList.get(i);
            layoutCashTicket.addView(getTicketView(layoutCashTicket, bean));
        }
        layoutCashTicket.setVisibility(cashList.size() > 0 ? View.VISIBLE : View.GONE);

        // 赠送项目券（卡项券）
        for (int i = 0; i < itemList.size(); i++){
            MultiCardVo.ListBean.PackageCardGivesBean bean = itemList.get(i);
            layoutProjectTicket.addView(getTicketView(layoutProjectTicket, bean));
        }
        layoutProjectTicket.setVisibility(itemList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 处理卡内容
     */
    private void addTreatCard(List<MultiCardVo.ListBean.PackageCardDetailedsBean> cList) {
        // A null or empty list hides the card section entirely.
        if (cList != null && cList.size() > 0){
            for (int i = 0; i < cList.size(); i++){
                final MultiCardVo.ListBean.PackageCardDetailedsBean bean = cList.get(i);
                layoutCard.addView(getTreatCardView(bean));
            }
            layoutCard.setVisibility(View.VISIBLE);
        }else {
            layoutCard.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one row inside layoutCard for an included card; bean.card must be non-null because
     * its image, count, term and price are read from it directly.
     */
    private View getTreatCardView(final MultiCardVo.ListBean.PackageCardDetailedsBean bean){
        return getHelperView(layoutCard, R.layout.item_card_detail_context, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                helper.setText(R.id.tv_title, bean.cardname);
                helper.setImageManager(mActivity, R.id.iv_goods, bean.card.imgurl, R.drawable.order18);
                // A card of type times shows the label 不限次数; any other type shows svsNum followed
                // by 次, for example 10次.
                if (bean.cardtype.equals("times")){
                    helper.setText(R.id.tv_count, "不限次数");
                }else {
                    helper.setText(R.id.tv_count, bean.card.svsNum + "次");
                }
                // Card validity is shown in months, whereas gift validity is shown in days.
                helper.setText(R.id.tv_time, "有效期：" + bean.card.effective + "月");
                helper.setTextDelete(R.id.tv_price, "零售价：¥" + bean.card.cardprice + "/次");
            }
        });
    }

    /**
     * Ticket rows pick one of four icons: cash versus any other coupon subtype, each with two
     * variants chosen by whether givecouponsuperposition is exactly 1.
     */
    private View getTicketView(LinearLayout layout, final MultiCardVo.ListBean.PackageCardGivesBean bean){
        return getHelperView(layout, R.layout.item_multi_ticket, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                if (bean.givecoupontype.equals("cash")){ // 现金
                    helper.setImageResource(R.id.iv_goods, bean.givecouponsuperposition == 1 ? R.drawable.orde_2 : R.drawable.order_1);
                }else { // 项目
                    helper.setImageResource(R.id.iv_goods, bean.givecouponsuperposition == 1 ? R.drawable.order_4 : R.drawable.order_3);
                }
                helper.setText(R.id.tv_name, bean.givename);
                // For 30 days and num 2 the label reads 有效期：30天(共2张).
                helper.setText(R.id.tv_limit, "有效期：" + bean.givecouponeffenum + "天" + "(共" + bean.num + "张)");
            }
        });
    }

    /**
     * Shared by service and product gifts: the quantity is always shown with 个, the day count only
     * for item gifts, and the price line is always hidden.
     */
    private View getOtherView(LinearLayout layout, final MultiCardVo.ListBean.PackageCardGivesBean bean){
        return getHelperView(layout, R.layout.item_card_detail_context, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                helper.setText(R.id.tv_title, bean.givename);
                // Falls back to the app's default product image, or to an empty URL if no default
                // is loaded.
                String defaultUrl = WrapperApplication.getDefaultPictureVo() != null ? WrapperApplication.getDefaultPictureVo().productimage : "";
                helper.setImageManager(mActivity,
                        R.id.iv_goods, TextUtils.isEmpty(bean.imgurl) ? defaultUrl : bean.imgurl,
                        R.drawable.order18);
                helper.setText(R.id.tv_count, bean.num + "个");
                helper.setText(R.id.tv_time, "有效期：" + bean.effectivedaynum + "天");
                helper.getView(R.id.tv_time).setVisibility(bean.givetype.equals("item") ? View.VISIBLE : View.GONE);
                helper.setViewGone(R.id.tv_price);
            }
        });
    }

    @OnClick(R.id.ll_pay)
    public void onViewClicked() {
        // Paying is refused until the order-number request has succeeded, because without that
        // number there is no order to pay.
        if (TextUtils.isEmpty(orderno)){
            showToast("订单号没获取到，请退出重试！");
        }else {
            TempPayBean bean = new TempPayBean();
            bean.orderno = orderno;
            bean.customerCode = code;
            // The amount is item.price, the same value shown as price and total in the header.
            bean.price = item.price;
            bean.type = 5; // 5 组合开卡
            bean.packagecardcode = item.packagecardcode;
            // Besides the order number and customer, the package code and the pay_type open_card
            // are passed on to PayActivity.
            bean.pay_type = "open_card";
            startActivity(PayActivity.getIntent(mActivity, bean));
        }
    }
}
