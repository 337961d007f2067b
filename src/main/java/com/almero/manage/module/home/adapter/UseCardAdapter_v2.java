/*
 * Renders customer cards in a list, each with a collapsible container that holds one child row per
 * bound item. Every row's add and reduce buttons are set from the shared cart singleton
 * ShopCarUtil_v2. convert first resets the reused row through handleCommon and then branches on
 * cardtype. The general, times and number branches fill the container, and each child view is read
 * against the current cart contents. Add and reduce clicks go to OnOperateListener with the row
 * and child indexes. Header clicks go through the adapter's child-click registration. operateData
 * filters incoming cards before they replace or extend the list.
 */
package com.almero.manage.module.home.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.home.vo.ShopCarBean;
import com.almero.manage.module.member.vo.CardListVo;
import com.almero.manage.utils.ShopCarUtil_v2;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per customer card; the nested bound items become child views built on every bind rather
 * than separate adapter rows.
 */
public class UseCardAdapter_v2 extends BaseQuickAdapter<CardListVo.CustomerCardsBean, BaseRecyclerHolder> {

    /**
     * Single receiver for child add and reduce clicks; while it is null those clicks do nothing.
     */
    private OnOperateListener onOperateListener;

    public UseCardAdapter_v2() {
        super(R.layout.item_use_card_v2);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, CardListVo.CustomerCardsBean item) {
        // Holders are recycled, so the shared views must be reset before the switch; each branch
        // then only turns on what its card type needs.
        LinearLayout layout_container = handleCommon(helper, item);
        // A cardtype outside these four cases keeps the reset state from handleCommon with an
        // empty container, and its image is not set.
        switch (item.cardtype) {
            case "general"://通用卡
                helper.setImageResource(R.id.iv_image, R.drawable.general_card);
                handleGeneralCard(helper, item, layout_container);
                break;
            case "stored"://储值卡
                helper.setImageResource(R.id.iv_image, R.drawable.discount_card);
                // In this library setGone(id, true) makes a view visible; a stored card shows
                // recharge and balance but adds no child rows.
                helper.setGone(R.id.tv_recharge, true);
                helper.setGone(R.id.tv_balance, true);
                // The balance is formatted to two decimals inside a coloured span, so a money
                // value of 12.5 shows as 12.50.
                helper.setText(R.id.tv_balance, Html.fromHtml(String.format("%1$s<font color='#E32762'>%2$.2f</font>", "余额:￥", item.money)));
                break;
            case "times"://计次卡
                helper.setImageResource(R.id.iv_image, R.drawable.times_card);
                handleTimeCard(helper, item, layout_container, true);
                break;
            case "number"://计数卡
                helper.setImageResource(R.id.iv_image, R.drawable.number_card);
                handleTimeCard(helper, item, layout_container, false);
                break;
        }
    }

    private LinearLayout handleCommon(BaseRecyclerHolder helper, CardListVo.CustomerCardsBean item) {
        helper.setText(R.id.tv_name, item.cardname);
        helper.getView(R.id.iv_expand).setSelected(item.isExpand);
        // The container is shown only while the card is expanded; the expand icon's selected state
        // mirrors the same flag.
        helper.setGone(R.id.layout_container, item.isExpand);
        helper.setGone(R.id.tv_balance, false);
        helper.setGone(R.id.tv_status, false);
        helper.setGone(R.id.tv_all, false);
        helper.setGone(R.id.tv_recharge, false);
        // These registrations route taps on recharge, all and the expand header to the adapter's
        // item-child click callback, not to OnOperateListener.
        helper.addOnClickListener(R.id.tv_recharge);
        helper.addOnClickListener(R.id.tv_all);
        helper.addOnClickListener(R.id.ll_expand);
        LinearLayout layout_container = helper.getView(R.id.layout_container);
        // Without clearing, a recycled holder would keep child rows from the card it showed
        // before, and rows would pile up on every rebind.
        layout_container.removeAllViews();
        return layout_container;
    }

    /**
     * 处理通用卡
     *
     * @param helper
     * @param item
     * @param layout_container
     */
    private void handleGeneralCard(BaseRecyclerHolder helper, CardListVo.CustomerCardsBean item, LinearLayout layout_container) {
        // Remaining uses for the whole card, for example countnum 10 and usenum 3 gives 7.
        int countnum = item.countnum - item.usenum;
        helper.setText(R.id.tv_status, String.format("%1$s%2$s%3$s", "可用次数:", countnum, "次"));
        helper.setGone(R.id.tv_status, true);
        // The remaining count is one budget shared by all bound items: with 7 left and the cart
        // holding 4 and 3 across two items, 7 - 7 = 0, so every add button is disabled.
        boolean canAdd = countnum - getYetUseNumber(item) > 0;
        if (item.cardBindItems != null && item.cardBindItems.size() > 0) {
            for (int i = 0; i < item.cardBindItems.size(); i++) {
                layout_container.addView(getGeneralCardView(canAdd, item.cardBindItems.get(i), helper.getAdapterPosition(), i));
            }
        }
    }

    /**
     * 获取已经使用的次数
     *
     * @param item
     * @return
     */
    private int getYetUseNumber(CardListVo.CustomerCardsBean item) {
        // Sums the cart quantities drawn from this card, keyed by each bound item's itemcode and
        // vipcode.
        int yetUseNum = 0;
        if (item.cardBindItems != null && item.cardBindItems.size() > 0) {
            for (int i = 0; i < item.cardBindItems.size(); i++) {
                CardListVo.CustomerCardsBean.CardBindItemsBean cardItem = item.cardBindItems.get(i);
                ShopCarBean shopCarBean = ShopCarUtil_v2.getInstance().getCarItem(cardItem.itemcode);
                // consumelist is only read once isExitTicket confirms an entry for this vipcode on
                // the cart item.
                if (ShopCarUtil_v2.getInstance().isExitTicket(shopCarBean, cardItem.vipcode)) {
                    yetUseNum += shopCarBean.consumelist.get(cardItem.vipcode).consumenum;
                }
            }
        }

        return yetUseNum;
    }

    /**
     * 通用卡的view
     *
     * @param canAdd
     * @param item
     * @param position
     * @param childPosition
     */
    private View getGeneralCardView(boolean canAdd, CardListVo.CustomerCardsBean.CardBindItemsBean item, int position, int childPosition) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_card, null);
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.itemname);
        // General cards show their remaining count once in tv_status, so the per-item remaining
        // line is hidden.
        view.findViewById(R.id.tv_last).setVisibility(View.GONE);
        ImageView iv_add = view.findViewById(R.id.iv_add);
        ImageView iv_reduce = view.findViewById(R.id.iv_reduce);
        TextView tv_number = view.findViewById(R.id.tv_number);
        ShopCarBean shopCarBean = ShopCarUtil_v2.getInstance().getCarItem(item.itemcode);
        // Three cases: the item is not in the cart; the item is in the cart with an entry for this
        // card; or it is in the cart through other entries only. Just the middle case shows a
        // count.
        if (shopCarBean == null) {
            iv_add.setEnabled(canAdd);
            iv_reduce.setVisibility(View.GONE);
            tv_number.setVisibility(View.GONE);
        } else if (ShopCarUtil_v2.getInstance().isExitTicket(shopCarBean, item.vipcode)) {
            ShopCarBean.ConsumelistBean apipara = shopCarBean.consumelist.get(item.vipcode);
            tv_number.setText(apipara.consumenum + "");
            iv_add.setEnabled(canAdd);
            // The reduce button and count appear only when this card already contributes at least
            // one use.
            iv_reduce.setVisibility(apipara.consumenum > 0 ? View.VISIBLE : View.GONE);
            tv_number.setVisibility(iv_reduce.getVisibility());
        } else {
            iv_add.setEnabled(canAdd);
            iv_reduce.setVisibility(View.GONE);
            tv_number.setVisibility(View.GONE);
        }
        // The clicked ImageView is passed through, so the receiver tells add from reduce by view
        // identity; position and childPosition are captured at bind time.
        iv_add.setOnClickListener(v -> {
            if (onOperateListener != null) {
                onOperateListener.onOperate(iv_add, position, childPosition);
            }

        });

        iv_reduce.setOnClickListener(v -> {
            if (onOperateListener != null) {
                onOperateListener.onOperate(iv_reduce, position, childPosition);
            }
        });
        return view;
    }

    /**
     * 处理计次卡和计数卡
     *
     * @param helper
     * @param item
     * @param layout_container
     * @param isTime
     */
    private void handleTimeCard(BaseRecyclerHolder helper, CardListVo.CustomerCardsBean item, LinearLayout layout_container, boolean isTime) {
        // tv_all is offered while something is still unused, and the "all used" status replaces it
        // once every item is fully in the cart.
        boolean isAll = isAllUse(item);
        helper.setGone(R.id.tv_all, !isAll);
        helper.setGone(R.id.tv_status, isAll);
        // The text is set in every case; only the visibility decided above controls whether it is
        // seen.
        helper.setText(R.id.tv_status, "已全部使用");
        if (item.cardBindItems != null && item.cardBindItems.size() > 0) {
            for (int i = 0; i < item.cardBindItems.size(); i++) {
                CardListVo.CustomerCardsBean.CardBindItemsBean cardItem = item.cardBindItems.get(i);
                if (isTime) {
                    layout_container.addView(getTimeCardView(cardItem, helper.getAdapterPosition(), i));
                } else {
                    layout_container.addView(getNumberCardView(cardItem, helper.getAdapterPosition(), i));
                }
            }
        }
    }

    /**
     * 计数卡的view
     *
     * @param item
     * @param position
     * @param childPosition
     */
    private View getNumberCardView(CardListVo.CustomerCardsBean.CardBindItemsBean item, int position, int childPosition) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_card, null);
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.itemname);
        // Per-item remaining uses, for example countnum 5 and usednum 2 gives 3.
        int last = item.countnum - item.usednum;
        TextView tv_last = view.findViewById(R.id.tv_last);
        tv_last.setText(String.format("%1$s%2$s%3$s", "剩余", last, "次"));
        ImageView iv_add = view.findViewById(R.id.iv_add);
        ImageView iv_reduce = view.findViewById(R.id.iv_reduce);
        TextView tv_number = view.findViewById(R.id.tv_number);
        ShopCarBean shopCarBean = ShopCarUtil_v2.getInstance().getCarItem(item.itemcode);
        if (shopCarBean == null) {
            // With nothing in the cart, add is allowed only while the item has uses left; at 0 it
            // is disabled.
            iv_add.setEnabled(last > 0);
            iv_reduce.setVisibility(View.GONE);
            tv_number.setVisibility(View.GONE);
        } else if (ShopCarUtil_v2.getInstance().isExitTicket(shopCarBean, item.vipcode)) {
            ShopCarBean.ConsumelistBean apipara = shopCarBean.consumelist.get(item.vipcode);
            tv_number.setText(apipara.consumenum + "");
            // Add stays enabled only below the remaining count: with last 3 and 3 already in the
            // cart it turns off.
            iv_add.setEnabled(apipara.consumenum < last);
            iv_reduce.setVisibility(apipara.consumenum > 0 ? View.VISIBLE : View.GONE);
            tv_number.setVisibility(iv_reduce.getVisibility());
        } else {
            iv_add.setEnabled(last > 0);
            iv_reduce.setVisibility(View.GONE);
            tv_number.setVisibility(View.GONE);
        }
        iv_add.setOnClickListener(v -> {
            if (onOperateListener != null) {
                onOperateListener.onOperate(iv_add, position, childPosition);
            }

        });

        iv_reduce.setOnClickListener(v -> {
            if (onOperateListener != null) {
                onOperateListener.onOperate(iv_reduce, position, childPosition);
            }
        });
        return view;
    }

    /**
     * 计次卡的view
     *
     * @param item
     * @param position
     * @param childPosition
     */
    private View getTimeCardView(CardListVo.CustomerCardsBean.CardBindItemsBean item, int position, int childPosition) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_card, null);
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.itemname);
        int last = item.countnum - item.usednum;
        TextView tv_last = view.findViewById(R.id.tv_last);
        // The remaining count is displayed, but unlike the number card it never limits the add
        // button.
        tv_last.setText(String.format("%1$s%2$s%3$s", "剩余", last, "次"));
        ImageView iv_add = view.findViewById(R.id.iv_add);
        ImageView iv_reduce = view.findViewById(R.id.iv_reduce);
        TextView tv_number = view.findViewById(R.id.tv_number);
        ShopCarBean shopCarBean = ShopCarUtil_v2.getInstance().getCarItem(item.itemcode);
        if (shopCarBean == null) {
            // Times-card rows keep add enabled in every branch.
            iv_add.setEnabled(true);
            iv_reduce.setVisibility(View.GONE);
            tv_number.setVisibility(View.GONE);
        } else if (ShopCarUtil_v2.getInstance().isExitTicket(shopCarBean, item.vipcode)) {
            ShopCarBean.ConsumelistBean apipara = shopCarBean.consumelist.get(item.vipcode);
            tv_number.setText(apipara.consumenum + "");
            iv_add.setEnabled(true);
            iv_reduce.setVisibility(apipara.consumenum > 0 ? View.VISIBLE : View.GONE);
            tv_number.setVisibility(iv_reduce.getVisibility());
        } else {
            iv_add.setEnabled(true);
            iv_reduce.setVisibility(View.GONE);
            tv_number.setVisibility(View.GONE);
        }
        iv_add.setOnClickListener(v -> {
            if (onOperateListener != null) {
                onOperateListener.onOperate(iv_add, position, childPosition);
            }

        });

        iv_reduce.setOnClickListener(v -> {
            if (onOperateListener != null) {
                onOperateListener.onOperate(iv_reduce, position, childPosition);
            }
        });
        return view;
    }

    /**
     * 判断是否已经全部使用
     *
     * @param item
     * @return
     */
    private boolean isAllUse(CardListVo.CustomerCardsBean item) {
        // Returns true only when each bound item has a cart entry under the card's vipcode whose
        // quantity equals its remaining uses; a null or empty item list returns false.
        if (item.cardBindItems != null && item.cardBindItems.size() > 0) {
            for (int i = 0; i < item.cardBindItems.size(); i++) {
                CardListVo.CustomerCardsBean.CardBindItemsBean cardBindItemsBean = item.cardBindItems.get(i);
                ShopCarBean shopCarBean = ShopCarUtil_v2.getInstance().getCarItem(cardBindItemsBean.itemcode);
                if (shopCarBean == null) {
                    return false;
                } else {
                    if (!ShopCarUtil_v2.getInstance().isExitTicket(shopCarBean, item.vipcode)) {
                        return false;
                    } else {
                        ShopCarBean.ConsumelistBean apipara = shopCarBean.consumelist.get(item.vipcode);
                        // For countnum 5 and usednum 2, a cart quantity of 3 passes this check and
                        // 2 ends the check with false.
                        if (cardBindItemsBean.countnum - cardBindItemsBean.usednum != apipara.consumenum) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Set before clicks can reach a receiver; replacing it affects rows bound earlier too, since
     * the lambdas read the field at click time.
     */
    public void setOnOperateListener(OnOperateListener onOperateListener) {
        this.onOperateListener = onOperateListener;
    }

    /**
     * The view is the add or reduce image, position is the adapter position, and childPosition
     * indexes cardBindItems.
     */
    public interface OnOperateListener {
        void onOperate(View view, int position, int childPosition);
    }

    /**
     * 添加或者更新数据
     *
     * @param isRefresh
     * @param newData
     */
    public void operateData(boolean isRefresh, List<CardListVo.CustomerCardsBean> newData) {
        // Stored cards are always kept, and times cards need state 1. Every other type needs
        // freenum > 0 and state 1.
        List<CardListVo.CustomerCardsBean> operateData = new ArrayList<>();
        for (CardListVo.CustomerCardsBean item : newData) {
            if (TextUtils.equals(item.cardtype, "stored")) {
                operateData.add(item);
            } else if (TextUtils.equals(item.cardtype, "times")) {
                if (item.state == 1) {
                    operateData.add(item);
                }
            } else {
                //通用卡和计数卡的情况
                if (item.freenum > 0 && item.state == 1) {
                    operateData.add(item);
                }
            }
        }
        // A refresh replaces the whole list, while paging appends the filtered batch after
        // existing rows.
        if (isRefresh) {
            setNewData(operateData);
        } else {
            addData(operateData);
        }
    }
}
