/*
 * Shows one member card's details and lets staff start a renewal payment for it. The launching
 * screen passes the card code and the remaining days. initView shows the days at once and stores
 * the code, then loadData posts the detail request. showContentView routes each response by URL:
 * the detail response is kept in detailVo and drawn by processData, which fills the header fields
 * and builds rows for bound items, given items and tickets. Tapping the renewal button posts an
 * order-number request, and its response is combined with the stored detailVo to open PayActivity,
 * so the detail must arrive before a renewal can go ahead.
 */
package com.almero.manage.module.member;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.easyder.wrapper.core.manager.ImageManager;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.UIUtils;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.member.vo.CardOrderVo;
import com.almero.manage.module.member.vo.MemberCardDetailVo;
import com.almero.manage.module.member.vo.SendTicketVo;
import com.almero.manage.module.order.PayActivity;
import com.almero.manage.module.order.vo.TempPayBean;
import com.almero.manage.utils.RequestParams;
import com.almero.manage.widget.GlideRoundTransform;

import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.usage.TitleView;

/*会员卡详情*/
public class MemberCardDetailActivity extends WrapperStatusActivity<CommonPresenter> {
    @BindView(R.id.tv_card_name)
    TextView tvCardName;
    @BindView(R.id.tv_card_type)
    TextView tvCardType;
    @BindView(R.id.tv_card_time)
    TextView tvCardTime;
    @BindView(R.id.tv_effective_time)
    TextView tvEffectiveTime;
    @BindView(R.id.tv_surplus_day)
    TextView tvSurplusDay;
    @BindView(R.id.tv_card_state)
    TextView tvCardState;
    @BindView(R.id.lay_add_project)
    LinearLayout layAddProject;
    @BindView(R.id.lay_add_give)
    LinearLayout layAddGive;
    @BindView(R.id.lay_add_ticket)
    LinearLayout layAddTicket;
    @BindView(R.id.tv_continued_card_type)
    TextView tvContinuedCardType;
    @BindView(R.id.tv_continued_card)
    TextView tvContinuedCard;
    @BindView(R.id.tv_continued_card_num)
    TextView tvContinuedCardNum;
    @BindView(R.id.tv_continued_card_price)
    TextView tvContinuedCardPrice;
    @BindView(R.id.tv_continued_card_next_price)
    TextView tvContinuedCardNextPrice;
    @BindView(R.id.tv_mcd_generalcard)
    TextView tvMcdGeneralcard;

    /**
     * Card code read from the intent in initView; it defaults to 0 if the extra is missing, and it
     * is sent as vipcode in every detail request.
     */
    private int vipcode;
    /**
     * Last detail response; it stays null until the detail request succeeds, and processCardOrder
     * reads it for the price, card code and customer.
     */
    private MemberCardDetailVo detailVo;

    /**
     * Builds the launch intent: code becomes vipcode, and endDay is the remaining-days count,
     * which is shown without waiting for the server.
     */
    public static Intent getIntent(Context context, int code,int endDay) {
        return new Intent(context, MemberCardDetailActivity.class)
                .putExtra("code", code)
                .putExtra("endDay",endDay);
    }

    @Override
    protected void initView(Bundle instanceState, TitleView titleView, Intent intent) {
        super.initView(instanceState, titleView, intent);
        titleView.setTitle(mActivity.getString(R.string.f_member_card_lab5));
        int endDay = intent.getIntExtra("endDay", 0);
        // Remaining days come only from the intent, e.g. endDay 12 shows 12 followed by the
        // day-unit string; the detail response never overwrites this field.
        tvSurplusDay.setText(String.format("%1$s%2$s",endDay,mActivity.getString(R.string.f_card_day)));
        vipcode = intent.getIntExtra("code", 0);
    }

    @Override
    protected void loadData(Bundle instanceState, Intent intent) {
        getCardData();
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_member_card_detail;
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        // Responses are told apart by a substring of the request URL, so these strings must match
        // the ones posted in getCardData and getCardOrder.
        if (url.contains("meiyi-web/api/customercarddetail.ed")) {
            detailVo = (MemberCardDetailVo) vo;
            processData(detailVo);
        } else if (url.contains("meiyi-web/api/createcontinueno.ed")) {
            processCardOrder((CardOrderVo) vo);
        }
    }

    private void processCardOrder(CardOrderVo cardOrderVo) {
        // If the order response arrives before the detail response, no payment screen opens and
        // the order number is dropped.
        if (null != detailVo) {
            TempPayBean payBean = new TempPayBean();
            // The renewal is priced at the next-card price, not the current one; type 2 and
            // pay_type renew_card go to PayActivity together with the order number.
            payBean.price = detailVo.card.nextcardprice;
            payBean.cardcode = String.valueOf(detailVo.card.vipcode);
            payBean.type = 2;
            payBean.orderno = cardOrderVo.orderno;
            payBean.customerCode = detailVo.card.customercode;
            // Whether a payment password is needed comes from the order response, not from the
            // card detail.
            payBean.pwd = cardOrderVo.ischeckpaypassword;
            payBean.pay_type = "renew_card";
            startActivity(PayActivity.getIntent(mActivity, payBean));
        }
    }

    @OnClick(R.id.tv_continued_card)
    public void onViewClicked() {
        getCardOrder();
    }

    private void getCardData() {
        presenter.postData("meiyi-web/api/customercarddetail.ed", new RequestParams().putSid().put("vipcode", vipcode).get(), MemberCardDetailVo.class);
    }

    private void getCardOrder() {
        // Only the session id is sent; the card and customer are attached to the order number
        // later, from detailVo.
        presenter.postData("meiyi-web/api/createcontinueno.ed", new RequestParams().putSid().get(), CardOrderVo.class);
    }

    private void processData(MemberCardDetailVo card) {
        tvCardName.setText(card.card.cardname);
        /*判断卡类型*/
        tvCardType.setText(getString(card.card.cardtype.equals("number") ? R.string.f_card_lab15 :
                (card.card.cardtype.equals("general") ? R.string.f_card_generalcard : R.string.f_card_lab16)));
        tvCardTime.setText(card.card.purchasetime);
        tvEffectiveTime.setText(card.card.effectivedate);
        // State values 1 to 7 each map to a label; any other value leaves whatever text the layout
        // already holds.
        switch (card.card.state) {
            case 1:
                tvCardState.setText(mActivity.getString(R.string.f_member_card_state1));
                break;
            case 2:
                tvCardState.setText(mActivity.getString(R.string.f_member_card_state2));
                break;
            case 3:
                tvCardState.setText(mActivity.getString(R.string.f_member_card_state3));
                break;
            case 4:
                tvCardState.setText(mActivity.getString(R.string.f_member_card_state4));
                break;
            case 5:
                tvCardState.setText(mActivity.getString(R.string.f_member_card_state5));
                break;
            case 6:
                tvCardState.setText(mActivity.getString(R.string.f_member_card_state6));
                break;
            case 7:
                tvCardState.setText(mActivity.getString(R.string.f_member_card_state7));
                break;
        }
        /*判断续卡类型*/
        switch (card.card.iscontinued) {
            case 0:
                tvContinuedCardType.setText(mActivity.getString(R.string.f_member_continued_card));
                break;
            case 1:
                tvContinuedCardType.setText(mActivity.getString(R.string.f_member_continued_card1));
                break;
            case 2:
                tvContinuedCardType.setText(mActivity.getString(R.string.f_member_continued_card2));
                break;
        }
        // The renewal button shows only when iscontinued is above 0 and state is 5. For example,
        // iscontinued 1 with state 5 shows it, while iscontinued 1 with state 3, or iscontinued 0
        // with any state, hides it.
        tvContinuedCard.setVisibility(card.card.iscontinued <= 0 ? View.GONE :
                (card.card.state == 5 ? View.VISIBLE : View.GONE));
        tvContinuedCardNum.setText(String.valueOf(card.card.continuenum));
        // Prices print with a yuan sign and two decimals, e.g. 88.5 becomes ￥88.50.
        tvContinuedCardPrice.setText(String.format("%1$s%2$.2f", "￥", card.card.nowcardprice));
        tvContinuedCardNextPrice.setText(String.format("%1$s%2$.2f", "￥", card.card.nextcardprice));
        // Remaining uses are total minus used, e.g. svsNum 10 and usenum 3 shows 7; this text is
        // set for every card type.
        tvMcdGeneralcard.setText(String.format("可用次数：%1$d次", (card.card.svsNum - card.card.usenum)));
        // The three builders append rows to their containers without clearing them first, so each
        // detail response adds to the rows already there.
        addBindItem(card.card.cardBindItems, card.card.effectivemonthnum, card.card.cardtype);
        addOtherItem(card.card.cardGiveItems);
        addGiveTicket(card.card.givejson);
    }

    private void addGiveTicket(String giveJson) {
        // A null or empty string hides the ticket section; a parsed empty array leaves the section
        // visible with no rows.
        if (!TextUtils.isEmpty(giveJson)) {
            try {
                // Any parse or binding exception hides the whole section, though rows added before
                // the failure stay inside the hidden container.
                List<SendTicketVo> resumeVo = JSONObject.parseArray(giveJson, SendTicketVo.class);
                for (int i = 0; i < resumeVo.size(); i++) {
                    SendTicketVo sendTicketVo = resumeVo.get(i);
                    View addView = UIUtils.inflate(R.layout.item_card_detail_context, layAddGive);
                    ImageView imageView = addView.findViewById(R.id.iv_goods);
                    TextView tvName = addView.findViewById(R.id.tv_title);
                    TextView tvDate = addView.findViewById(R.id.tv_time);
                    TextView tvNum = addView.findViewById(R.id.tv_count);
                    TextView tvDes = addView.findViewById(R.id.tv_price);
                    tvName.setText(sendTicketVo.name);
                    tvDate.setText(String.format("%1$s%2$s%3$s", getString(R.string.f_card_lab4), sendTicketVo.effenum, getString(R.string.f_card_day)));
                    tvNum.setText("共" + sendTicketVo.number + "张");
                    tvDes.setText(sendTicketVo.effectiverangename);
                    // Tickets with pictype cash get one icon and every other pictype gets the
                    // second; a null pictype throws and lands in the catch.
                    imageView.setImageResource(sendTicketVo.pictype.equals("cash") ? R.drawable.order14 : R.drawable.order12);
                    layAddTicket.addView(addView);
                }
                layAddTicket.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                layAddTicket.setVisibility(View.GONE);
            }
        } else {
            layAddTicket.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定项目
     */
    private void addBindItem(List<MemberCardDetailVo.CardBean.CardBindItemsBean> data,
                             int effectivemonthnum, String cardType) {
        // No bound items hides the section; otherwise one row is inflated for each item.
        if (null == data || data.size() <= 0) {
            layAddProject.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < data.size(); i++) {
                View view = UIUtils.inflate(R.layout.item_card_detail_context, layAddProject);
                ImageView imgProject = view.findViewById(R.id.iv_goods);
                TextView tvProjectName = view.findViewById(R.id.tv_title);
                TextView tvProjectDate = view.findViewById(R.id.tv_time);
                TextView tvProjectPrice = view.findViewById(R.id.tv_price);
                TextView tvProjectCount = view.findViewById(R.id.tv_count);
                if (!TextUtils.isEmpty(data.get(i).imgurl)) {
                    // imgurl may hold several addresses separated by semicolons, and only the
                    // first is loaded, with rounded corners and the same placeholder for loading
                    // and for error. An empty imgurl skips loading and keeps the layout's own
                    // image.
                    String[] img = data.get(i).imgurl.split(";");
                    ImageManager.load(mActivity, imgProject, img[0], new GlideRoundTransform(mActivity,
                                    AutoUtils.getPercentWidthSize(5)),
                            R.drawable.order18, R.drawable.order18);
                }
                tvProjectName.setText(data.get(i).itemname);
                // Every row shows the card-level month count rather than a per-item value, unlike
                // addOtherItem, which uses each item's own day count.
                tvProjectDate.setText(String.format("%1$s%2$s%3$s", mActivity.getString(R.string.f_card_lab4),
                        effectivemonthnum, mActivity.getString(R.string.f_card_lab5)));
                // The strike-through flag is OR-ed into the existing paint flags so that the other
                // flags survive, and the sale price shows crossed out.
                tvProjectPrice.getPaint().setFlags(tvProjectPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvProjectPrice.setText(String.format("%1$s%2$s%3$s", mActivity.getString(R.string.f_card_lab6),
                        data.get(i).saleprice, mActivity.getString(R.string.f_card_lab7)));
                tvProjectCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // Count cards show the used and total counts, e.g. usednum 2 and countnum 10
                // appear as 2 and 10 between the label pieces; other card types show one fixed
                // label instead.
                tvProjectCount.setText(cardType.equals("number") ?
                        String.format("%1$s%2$s%3$s%4$s%5$s",
                                mActivity.getString(R.string.f_member_card_lab21),
                                data.get(i).usednum,
                                mActivity.getString(R.string.f_member_card_lab22),
                                data.get(i).countnum,
                                mActivity.getString(R.string.f_card_lab9)) :
                        mActivity.getString(R.string.f_card_lab11));
                layAddProject.addView(view);
            }
        }
    }

    /**
     * 赠送项目
     */
    private void addOtherItem(List<MemberCardDetailVo.CardBean.CardGiveItemsBean> data) {
        if (null == data || data.size() <= 0) {
            layAddGive.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < data.size(); i++) {
                View view = UIUtils.inflate(R.layout.item_card_detail_context, layAddGive);
                ImageView imgProject = view.findViewById(R.id.iv_goods);
                TextView tvProjectName = view.findViewById(R.id.tv_title);
                TextView tvProjectDate = view.findViewById(R.id.tv_time);
                TextView tvProjectPrice = view.findViewById(R.id.tv_price);
                TextView tvProjectCount = view.findViewById(R.id.tv_count);
                if (!TextUtils.isEmpty(data.get(i).imgurl)) {
                    String[] img = data.get(i).imgurl.split(";");
                    ImageManager.load(mActivity, imgProject, img[0],
                            new GlideRoundTransform(mActivity, AutoUtils.getPercentWidthSize(5)),
                            R.drawable.order18, R.drawable.order18);
                }
                tvProjectName.setText(data.get(i).itemname);
                // Validity here is per item and in days, taken from effectivedaynum.
                tvProjectDate.setText(String.format("%1$s%2$s%3$s", mActivity.getString(R.string.f_card_lab4),
                        data.get(i).effectivedaynum, getString(R.string.f_card_day)));
                tvProjectPrice.getPaint().setFlags(tvProjectPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvProjectPrice.setText(String.format("%1$s%2$s%3$s", mActivity.getString(R.string.f_card_lab6),
                        data.get(i).itemprice, mActivity.getString(R.string.f_card_lab7)));
                // Given items always show the used and total counts, whatever the card type.
                tvProjectCount.setText(String.format("%1$s%2$s%3$s%4$s%5$s",
                        mActivity.getString(R.string.f_member_card_lab21),
                        data.get(i).usednum,
                        mActivity.getString(R.string.f_member_card_lab22),
                        data.get(i).countnum,
                        mActivity.getString(R.string.f_card_lab9)));
                tvProjectCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                layAddGive.addView(view);
            }
        }
    }
}
